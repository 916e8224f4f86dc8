/*
 * Fetches two things for the game page on an IO thread and hands the outcome to the view on the
 * main thread. loadGameDetail sends a synchronous GET for one game and turns the reply into a
 * GameDetailBean, the server's message, or null. loadDownloadInfo asks DetailsRemoteSource for
 * payment and, on success, tells the view to restart the download. Neither load depends on the
 * other, so they may be called in any order.
 */
package main.opalyer.business.gamedetail.detail.ui.mvp;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.detailspager.mvp.DetailsRemoteSource;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.support.ApiConstants;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads what the game page needs beside its detail tab: the game itself (game_info) and the
 * permission to download it (pay_for_game, as DetailsPresenter.loadPayForGame asks it). Results
 * reach the view on the main thread, and only while it is attached.
 */
public class GameDetailPresenter extends BasePresenter<GameDetailContract> {

    private DetailsRemoteSource dataSource = new DetailsRemoteSource();

    public void loadGameDetail(final int gindex) {
        // The mapper returns Object so one stream can carry three outcomes: a GameDetailBean, the
        // server's refusal message as a String, or null for no reply or any thrown exception.
        // RxJava 1 passes that null through to the subscriber.
        Observable.just(ApiConstants.gameInfoKey).map(new Func1<String, Object>() {
            @Override
            public Object call(String action) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(ApiConstants.actionKey, action);
                    params.put(ApiConstants.gindexKey, gindex + "");
                    params.put(ApiConstants.tokenKey, MyApplication.userData.login.token);
                    // getResultSyn blocks until the reply arrives, which works here only because
                    // subscribeOn moves this work onto the IO scheduler.
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                            .setParam(params).getResultSyn();
                    if (result == null) {
                        return null;
                    }
                    if (!result.isSuccess()) {
                        return result.getMsg();
                    }
                    // The data object holds the game under its index.
                    JSONObject data = new JSONObject(new Gson().toJson(result.getData()));
                    // getJSONObject throws when the key is absent, for example gindex 57 with no
                    // "57" entry. The catch below turns that into null, which the subscriber shows
                    // as the no-network message.
                    GameDetailBean bean = new GameDetailBean(data.getJSONObject(String.valueOf(gindex)), "");
                    bean.check();
                    return bean;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
                if (isOnDestroy || getMvpView() == null) return;
                if (result instanceof GameDetailBean) {
                    getMvpView().onGameDetailLoaded((GameDetailBean) result, true);
                } else {
                    getMvpView().showMsg(result == null ? ResourceUtil.getString2(R.string.no_net) : (String) result);
                }
            }
        });
    }

    public void loadDownloadInfo(final int gindex) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return dataSource.payForGame(gindex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (isOnDestroy || getMvpView() == null) return;
                // Three outcomes: no result shows the generic pay-for-game failure text, success
                // restarts the download, and any other reply shows the server's own message.
                if (result == null) {
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.pay_for_game_fail));
                } else if (result.isSuccess()) {
                    getMvpView().restartDownload();
                } else {
                    getMvpView().showMsg(result.getMsg());
                }
            }
        });
    }
}
