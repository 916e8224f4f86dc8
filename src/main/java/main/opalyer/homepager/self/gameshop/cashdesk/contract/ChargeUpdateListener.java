package main.opalyer.homepager.self.gameshop.cashdesk.contract;

import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;

/**
 * The cash desk as the shop presenter sees it: the answer to a friend's nickname lookup.
 */
public interface ChargeUpdateListener {
    void cancelLoadingDialog();

    void showMsg(String msg);

    void onNicknameWrong();

    void onFriendFound(UserInfo message, int ret);
}
