package main.opalyer.business.friendly.home.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;

/**
 * Callbacks arrive from FriendlyPresenter only while it is not destroyed and still has a view.
 * Follow status may be 33 (server status -201). A follow change reports 11 after following and 22
 * after unfollowing.
 */
public interface FriendlyView extends BaseView {
    /**
     * 获取用户信息成功
     * @param userInfoBean
     */
    void onGetUserInfo(UserInfoBean userInfoBean);

    /**
     * 获取用户信息失败
     * @param error
     */
    void onGetUserInfoFail(String error);

    /**
     * 获取到徽章列表
     * @param adornBadgeEntrty
     */
    void onGetAdronBadge(List<AdornBadgeEntrty> adornBadgeEntrty);

    /**
     * 获取徽章列表失败
     * @param error
     */
    void onGetAdronBadgeFail(String error);

    /**
     * 获取制作作品量成功
     * @param postp
     */
    void onGetPushGameCount(int postp);

    /**
     * 获取制作作品量失败
     * @param error
     */
    void onGetPushGameCountFail(String error);

    /**
     * 获取玩过游戏量成功
     * @param postp
     */
    void onGetPlayGameCount(int postp);

    /**
     * 获取玩过游戏量失败
     * @param error
     */
    void onGetPlayGameCountFail(String error);

    /**
     * 获取关注状态成功
     * @param postp
     */
    void onGetAttentionStatus(int postp);

    /**
     * 获取关注状态失败
     * @param error
     */
    void onGetAttentionStatusFail(String error);

    /**
     * 关注或取消关注
     * @param postp
     */
    void onPayAttention(int postp);

    /**
     * 关注或取消关注失败
     * @param error
     */
    void onPayAttentionFail(String error);


    /**
     * Receives the result unchanged, including null when the request failed. There is no separate
     * failure callback.
     */
    void onGetJoinWorkData(JoinWorkBean joinWorkBean);
}
