/*
 * View contract for the paged games screen: load-more completion callbacks plus loading dialog and
 * message display.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import main.opalyer.business.base.view.ivew.BaseView;

public interface MyGamesOthersView extends BaseView {

    void finishLoadMore();
    void stopLoadMore();

    @Override
    void cancelLoadingDialog();
    @Override
    void showLoadingDialog();

    @Override
    void showMsg(String msg);
}
