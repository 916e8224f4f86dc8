/*
 * View contract for the H5 player screen; gameDataFinish gets the presenter's play data, or null
 * after showMsg when loading failed.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import main.opalyer.business.base.view.ivew.BaseView;

public interface IH5GameView extends BaseView{
    void gameDataFinish(H5GamePresenter.H5PlayData h5PlayData);
    @Override void showMsg(String msg);
    @Override void showLoadingDialog();
    @Override void cancelLoadingDialog();
}
