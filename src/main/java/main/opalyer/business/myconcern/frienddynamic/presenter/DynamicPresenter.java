/*
 * Loads the follow page's data: the header editors, a user's feed and the recommended people, and
 * follows or unfollows a user. Every load builds a fresh parameter map with an action key and
 * passes it to request. request adds the token when the user is signed in, runs a blocking GET
 * against the new API base on the io scheduler, converts the response data into the wanted class
 * and delivers it on the main thread through the given callback. Follow changes go through
 * changeFollow, which reports only success or failure. Both paths drop the result once detachView
 * has set isOnDestroy or the view is gone.
 */
package main.opalyer.business.myconcern.frienddynamic.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.myconcern.frienddynamic.data.BannerResponse;
import main.opalyer.business.myconcern.frienddynamic.data.BestListResponse;
import main.opalyer.business.myconcern.frienddynamic.data.FollowParams;
import main.opalyer.business.myconcern.frienddynamic.data.ViewListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs the follow page's requests on the io scheduler and hands each result to the view on the
 * main thread, unless the view was detached meanwhile. A failed request (no response, a failed
 * status or a parse error) shows the network message.
 */
public class DynamicPresenter extends BasePresenter<DynamicView> {

    /**
     * Setting the flag after the base detach makes any pending subscriber on the main thread
     * return early instead of calling into a view that is going away.
     */
    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    /**
     * The header's editors; startKey and startValue, when set, pick where the list starts.
     */
    public void getBanners(final String startKey, final String startValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", FollowParams.EDITOR_KEY);
        if (!TextUtils.isEmpty(startKey)) {
            // The caller's key is used as the parameter name as given, so the request gains one
            // extra parameter; an empty startKey adds none and startValue is then ignored.
            params.put(startKey, startValue);
        }
        request(params, BannerResponse.class, new Action1<BannerResponse>() {
            @Override
            public void call(BannerResponse response) {
                getMvpView().onBannerData(response);
            }
        });
    }

    /**
     * The feed of the user whose id is given (the signed-in user's own when empty), from lastPage.
     */
    public void getFollowUsers(final String lastId, final String lastPage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", FollowParams.VIEW_LIST_KEY);
        if (!TextUtils.isEmpty(lastId)) {
            // Without a target uid, no uid parameter is sent; page is sent in every case.
            params.put(FollowParams.TARGET_UID_KEY, lastId);
        }
        params.put("page", lastPage);
        request(params, ViewListResponse.class, new Action1<ViewListResponse>() {
            @Override
            public void call(ViewListResponse response) {
                getMvpView().onFollowUserData(response);
            }
        });
    }

    /**
     * The editors' picks of people to follow.
     */
    public void getRecommendations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", FollowParams.BEST_LIST_KEY);
        request(params, BestListResponse.class, new Action1<BestListResponse>() {
            @Override
            public void call(BestListResponse response) {
                getMvpView().onFollowGameData(response);
            }
        });
    }

    public void follow(String uid) {
        changeFollow(FollowParams.CREATE_FOLLOW_KEY, uid, true);
    }

    public void cancelFollow(String uid) {
        changeFollow(FollowParams.DELETE_FOLLOW_KEY, uid, false);
    }

    /**
     * follow only picks which success callback runs, while action chooses the server operation.
     * The map runs once, on the io thread, because the source emits a single value.
     */
    private void changeFollow(final String action, final String uid, final boolean follow) {
        Observable.just(action)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("action", action);
                            params.put(FollowParams.TARGET_UID_KEY, uid);
                            params.put("platform", "2");
                            // The token is read here without a login check, unlike in request; any
                            // exception, including one thrown while reading it, turns into false.
                            params.put("token", MyApplication.userData.login.token);
                            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                                    .setParam(params).getResultSyn();
                            // A null result counts as a failure just like a failed status, so the
                            // view sees the network message in both cases.
                            return result != null && result.isSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (!success) {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        } else if (follow) {
                            getMvpView().onFollowSuccess();
                        } else {
                            getMvpView().onFollowCancel();
                        }
                    }
                });
    }

    /**
     * Generic loader shared by the three fetches. T is fixed by type, so deliver always receives
     * an object of the requested class and never null.
     */
    private <T> void request(final HashMap<String, String> params, final Class<T> type, final Action1<T> deliver) {
        Observable.just("")
                .map(new Func1<String, T>() {
                    @Override
                    public T call(String s) {
                        try {
                            if (MyApplication.userData.login.isLogin) {
                                // The map is changed on the worker thread; each caller builds a
                                // new one, so no two requests share it.
                                params.put("token", MyApplication.userData.login.token);
                            }
                            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                                    .setParam(params).getResultSyn();
                            if (result != null && result.isSuccess()) {
                                Gson gson = new Gson();
                                // result.getData() is serialized back to JSON and parsed into
                                // type, so the data ends up as the requested class whatever form
                                // DResult holds it in; a mismatch throws and falls through to
                                // null.
                                return gson.fromJson(gson.toJson(result.getData()), type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // null is the only failure signal: no result, a failed status or any
                        // exception all end here, and the subscriber turns them into the network
                        // message.
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T response) {
                        // This is checked on the main thread at delivery time, because the view
                        // may have been detached while the request was running.
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (response == null) {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        } else {
                            deliver.call(response);
                        }
                    }
                });
    }
}
