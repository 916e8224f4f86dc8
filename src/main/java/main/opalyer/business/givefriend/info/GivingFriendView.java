/*
 * Callbacks the presenter uses to report a loaded page or a failed load.
 */
package main.opalyer.business.givefriend.info;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.givefriend.data.GivingFriendsInfo;

public interface GivingFriendView extends BaseView{
    void onGetGivingFriendInfoSucess(GivingFriendsInfo info);

    void onGetGivingFriendInfoFail();
}
