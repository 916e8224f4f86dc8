/*
 * Declares the callbacks a view implements to receive follow lists, fan lists, follow status and
 * the outcome of follow and unfollow requests. List callbacks take an isRefresh flag, and the
 * per-user callbacks take the item position they were requested for.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowStatus;

public interface ConcernPeopleView extends BaseView{
    /**
     * 显示关注列表
     */
    void showFollowList(FollowListResponse followList,boolean isRefresh);

    /**
     * The FanList's fans may be null when the server omits that key.
     */
    void showFanList(FanList fanList, boolean isRefresh);

    /**
     * position is the value given to the status request, passed back unchanged.
     */
    void showFollowStatus(FollowStatus followStatus,int position);

    /**
     * 显示加载粉丝列表失败界面
     */
    void showFanListError(boolean isRefresh);

    /**
     * 关闭加载弹窗
     */
    void hideLoadingDialog();

    /**
     * 显示加载关注列表错误
     */
    void showFollowListError(boolean isRefresh);

    /**
     * 显示删除关注成功
     */
    void showDeleteFollowSuccess(int position);

    /**
     * 显示关注好友成功
     */
    void showCreateFollowSuccess(int position);

    /**
     * 显示删除关注失败
     */
    void showDeleteFollowFailed();

    /**
     * 显示关注好友失败
     */
    void showCreateFollowFailed();
}
