/*
 * Declares the callbacks a channel-type screen receives, with names matching the calls
 * ChannelTypePresenter makes on its view: one success callback per response type, separate failure
 * callbacks for the monthly index and diligent updates, and the CMS config callback used when no
 * rank tags arrive.
 */
package main.opalyer.business.channeltype.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DSortAll;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankData;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.CmsConfigResponse;

public interface ChannelTypeView extends BaseView {

    void onGetTagTplTypeSuccess(DTagTplType response);

    void loadTidFiinsh(ChannelRankData response);

    void onGetSortAllSuccess(DSortAll response);

    void onGetSecondTplTagGameSuccess(DSecondTplTagGame response);

    void onGetAutoMonthlyIndexSuccess(DAutoMonthlyIndex response);

    void onGetAutoMonthlyIndexFail();

    void onGetDiligentUpdataSuccess(DDiligentUpdatas response);

    void onGetDiligentUpdataFail();

    void onGetChannelRankTag(ChannelRankTag response);

    /**
     * May receive null, since the presenter forwards the CMS reply without a null check.
     */
    void onGetCmsUrl(CmsConfigResponse response);
}
