/*
 * Declares the data calls the channel-type presenter makes, one per kind of reply, most keyed by a
 * channel tid. Each call returns its parsed result directly, so an implementation may block, and
 * the presenter runs every call on a background scheduler. The remote implementation returns null
 * from most calls when the request or its parsing fails.
 */
package main.opalyer.business.channeltype.mvp;

import java.util.List;

import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DSortAll;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankData;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.CmsConfigResponse;

public interface ChannelTypeDataSource {

    DTagTplType getTagTplType(String tid);

    ChannelRankData getChannelRank();

    DSortAll getSortAll();

    /**
     * The remote implementation sends page as text and treats mode 2 as the level-template
     * request.
     */
    DSecondTplTagGame getSecondTplTagGame(int page, String tid, String tplId, String screen, int mode);

    DAutoMonthlyIndex getAutoMonthlyIndex(String tid);

    DDiligentUpdatas getDiligentUpdatas(String tid);

    ChannelRankTag getChannelRankTag(String tid);

    CmsConfigResponse getCmsChannel(String tid);

    ShareInfoChannel getShareInfoChannel(String tid);

    List<TagBean> getFreeChannelTagList(String tid);

    String getSpellPictureTips(String tid);
}
