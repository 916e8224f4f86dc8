/*
 * loadRelatedGames builds the action, gindex, page and token parameters and sends a blocking GET
 * to the api base on an io thread. A successful reply is then parsed into a RelatedGameBean on the
 * main thread.
 */
package main.opalyer.business.gamedetail.relategame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;
import main.opalyer.business.gamedetail.support.ApiConstants;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the games related to a game, a page at a time (action get_related_game_list), off the
 * main thread; the view gets the page, or the server's message, or the no-network text.
 */
public class RelatedGamePresenter extends BasePresenter<RelatedGameView> {

    public void loadRelatedGames(final String gindex, final int page) {
        Observable.just(ApiConstants.getRelatedGameListPath).map(new Func1<String, DResult>() {
            @Override
            public DResult call(String action) {
                // Any exception while building or sending the request, including one from reading
                // the login token, is printed and turned into a null result, which the subscriber
                // shows as the no_net text.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(ApiConstants.actionKey, action);
                    params.put(ApiConstants.gindexKey, gindex);
                    // The page number is sent as text, so page 2 becomes "2".
                    params.put(ApiConstants.pageKey, page + "");
                    params.put(ApiConstants.tokenKey, MyApplication.userData.login.token);
                    return new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                            .setParam(params).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                // Replies that arrive after the view is detached or gone are dropped.
                if (isOnDestroy || getMvpView() == null) return;
                if (result == null) {
                    getMvpView().showError(ResourceUtil.getString2(R.string.no_net));
                } else if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // getData is serialised back to JSON and parsed again, so Gson can map
                    // whatever object it holds onto RelatedGameBean.
                    RelatedGameBean bean = gson.fromJson(gson.toJson(result.getData()), RelatedGameBean.class);
                    // A null parse becomes an empty bean, so onRelatedLoaded never receives null
                    // and check always runs.
                    if (bean == null) {
                        bean = new RelatedGameBean();
                    }
                    bean.check();
                    getMvpView().onRelatedLoaded(bean);
                } else {
                    getMvpView().showError(result.getMsg());
                }
            }
        });
    }
}
