/*
 * Callbacks that DubModListPresenter makes on the main thread. There is a success and fail pair
 * for each of the three loads, plus cancelVoice. Only the audio failure carries a message.
 */
package main.opalyer.business.dubmodlist.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

public interface DubModListView extends BaseView {
    void getIntentData();
    void onGetRoleModListSuccess(DubRoleModData data);

    void onGetRoleModListFail();

    void onGetAudioDataSuccess(DRandAudioData audioData);

    void onGetAudioDataFail(String s);

    void onGetModDatasSuccess(DDubModData getModDatas);

    void onGetModDatasFail();

    void cancelVoice();
}
