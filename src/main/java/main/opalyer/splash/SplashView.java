/*
 * Screen callbacks for the splash flow: go on to the main box, show a startup advert or intro
 * movie, handle the custom-channel result, plus BaseView's loading-dialog and message methods.
 */
package main.opalyer.splash;

import android.content.Context;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startup.AdvPresenter;
import main.opalyer.splash.firstin.data.GirlLableBean;

public interface SplashView extends BaseView {

    Context getBaseContext();

    void onChannelCustFinish(DResult result);

    void startBox();

    void startAdv(DAdvSummary advSummary, AdvPresenter advPresenter);

    void startPlayMovie(GirlLableBean mGirlLableBean);

    @Override
    public void showLoadingDialog();

    @Override
    public void cancelLoadingDialog();

    @Override
    public void showMsg(String msg);

}
