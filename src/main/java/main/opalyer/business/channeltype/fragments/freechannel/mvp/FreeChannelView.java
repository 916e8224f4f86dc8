/*
 * Callbacks the presenter invokes on the main thread: showTags or showTagError after a tag load,
 * and showRankList or showRankError after either rank load.
 */
package main.opalyer.business.channeltype.fragments.freechannel.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

public interface FreeChannelView extends BaseView{
    void showRankList(RankListResponse responses);

    void showTagError();

    void showTags(List<TagBean> list);

    void showRankError();
}
