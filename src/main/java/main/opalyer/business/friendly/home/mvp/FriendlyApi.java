package main.opalyer.business.friendly.home.mvp;

import java.util.List;

import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;

/**
 * FriendlyPresenter treats a negative count, a follow code of -999, and a null or empty result as
 * failure. Implementations must signal errors with those values.
 */
public interface FriendlyApi {
    /**
     * 获取用户信息
     * @param uid
     * @return
     */
    UserInfoBean getUserInfo(String uid);

    /**
     * 获取徽章列表
     * @param uid
     * @return
     */
    List<AdornBadgeEntrty> getAdornBadgeList(String uid);

    /**
     * 获取制作作品数
     * @param page
     * @param uid
     * @return
     */
    int getMakeGameCount(int page,String uid);

    /**
     * 获取玩过的游戏数量
     * @param page
     * @param uid
     * @return
     */
    int getPlayGameCount(int page,String uid);

    /**
     * 获取关注状态
     * @param targetUid
     * @return
     */
    int getFollowStatus(String targetUid);

    /**
     * 改变关注状态
     * @param targetUid
     * @param follow
     * @return
     */
    int changeFollow(String targetUid,int follow);

    /**
     * 获取参与的作品(热度游戏)
     * @param uid
     * @param page
     * @return
     */
    JoinWorkBean getHeatGames(String uid,int page);
}
