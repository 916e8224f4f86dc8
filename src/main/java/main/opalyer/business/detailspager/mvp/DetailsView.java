/*
 * Callbacks that DetailsPresenter invokes on the main thread once a load finishes. Most successes
 * are paired with a failure method, but the download-config, comment-count and quality-dialog
 * results have only one callback.
 */
package main.opalyer.business.detailspager.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.data.DataPawn;

public interface DetailsView extends BaseView {

    void setCommentCount(int commentCount);

    void  ongetDownPaySuccess();

    void ongetDownPayFial();

    void openClairyDialog(DataPawn dataPawn, boolean isFromUpdate);

    void onGetWmodDialogMessageSuccess(WmodDialogMessageData data );

    void onGetWmodDialogMessageFail();


    void onGetWmodMessageSuccess(WmodManagementData data);

    void onGetWmodMessageFail();

    void onGetOfficialEventsSuccess(DiscountActivity data);

    void onGetOfficialEventsFail();

    /**
     * operationStatus and isShow are echoed back from loadDownConfig, with isShow false when the
     * call came from loadOfficialAudio.
     */
    void onGetDownConfigSuccess(GroupData data, int operationStatus, boolean isShow);
}
