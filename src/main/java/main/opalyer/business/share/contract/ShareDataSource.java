package main.opalyer.business.share.contract;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.share.model.ShareAwardData;
import main.opalyer.business.share.model.ShareAwardInfo;

/**
 * Implementations return null when a request fails. The presenter then drops the result instead of
 * calling the view.
 */
public interface ShareDataSource {

    /**
     * 分享游戏
     *
     * @param gIndex          游戏 index
     * @param shareChannel    分享渠道
     * @return 分享结果
     */
    DResult shareGame(String gIndex, String shareChannel, String shareMsgId);

    /**
     * 查询游戏分享奖励文案
     *
     * @param gIndex 游戏 index
     * @return shareAwardInfo
     */
    ShareAwardInfo getShareAwardConf(String gIndex);

    /**
     * 查询所有类型的奖励提示语
     *
     * @return shareAwardData
     */
    ShareAwardData getAllShareAwardConf();

}
