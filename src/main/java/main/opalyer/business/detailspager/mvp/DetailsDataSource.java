/*
 * Contract for the detail page's server calls. DetailsPresenter calls each method on an io thread
 * and treats a null result, or 0 from getCommentCount, as failure. DetailsRemoteSource is the
 * implementation the presenter builds.
 */
package main.opalyer.business.detailspager.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

public  interface  DetailsDataSource {

    DResult payForGame (final int  gindex);

    WmodDialogMessageData getDownloadMark(final int gindex ,final int  type);

   /**
    * wid receives the presenter's operationStatus, which loadOfficialAudio fills with the mod id
    * taken from WmodIsOpenData.
    */
   GroupData createGroup(final int gindex, final int wid, final String  globlemd5, final int version );

    WmodIsOpenData  checkOfficialAudio(final int gindex );

    WmodManagementData getAudioManage( final  int gindex );

    DiscountActivity  getActTip  (final int gindex);

    int getCommentCount( int gindex);

}
