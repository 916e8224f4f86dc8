/*
 * Contract the presenter calls on a worker thread: each method returns data directly, and a null
 * return makes the presenter show an error.
 */
package main.opalyer.business.channeltype.fragments.freechannel.mvp;

import java.util.List;

import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

public interface FreeChannelSource {
    List<TagBean> loadTags(String tid);

    RankListResponse loadFreeRank(int rankId, String type, String tid, int page);

    RankListResponse loadChannelRank(int titleType, String choseType, String rankType, int page, String tid);
}
