/*
 * Holds string constants: three action names for share-reward requests and the key under which a
 * game's gindex is passed.
 */
package main.opalyer.business.share.orgmenushare.data;

public class OrgMenuShareConstant {

    /**
     * 获取游戏可领取的鲜花数和积分数
     */
    public static final String ACTION_SHARE_GAME = "share_game";
    //享游可得鲜花和积分数
    public static final String ACTION_SHARE_AWARD_CONF = "share_award_conf";

    //获取所有游戏分享的总获取数
    public static final String ACTION_ALL_SHARE_AWARD_CONF = "all_share_award_conf";

    /**
     * 当前游戏专属
     */
    public static final String KEY_GINDEX = "gindex";
}
