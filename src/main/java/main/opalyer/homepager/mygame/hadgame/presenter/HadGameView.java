/*
 * Callbacks through which HadGamePresenter delivers gift-game pages, recycle-bin pages and
 * status-change results, each as a success and failure pair.
 */
package main.opalyer.homepager.mygame.hadgame.presenter;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;

public interface HadGameView extends BaseView {
    public void onGetDataSucess(HadGameData data);
    public void onGetDataFail();
    public void onChangeStatusSuccess(String msg);
    public void onChangeStatusFail(String msg);
    public void onGetRecycleDataSucess(HadGameData data);
    public void onGetRecycleDataFail();
}
