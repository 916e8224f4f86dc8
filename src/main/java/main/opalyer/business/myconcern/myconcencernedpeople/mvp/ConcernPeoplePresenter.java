/*
 * Runs the follow and fan requests for a ConcernWithPeople view off the main thread and hands the
 * results back to that view. Each public method first sets the view's isRefreshing flag to true,
 * then wraps a ConcernApi call in Observable.just("").map so it runs on Schedulers.io(), and
 * receives the result on the Android main thread. Each result handler first checks that detachView
 * has not run and that a view is attached, then sets isRefreshing back to false and calls the
 * matching show method. A view must be attached before any load method is called, because each one
 * uses getMvpView() before the request starts.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.myconcern.myconcencernedpeople.ConcernWithPeople;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowStatus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConcernPeoplePresenter extends BasePresenter {

    /**
     * Set when the presenter is created, so requests go through the HTTP implementation; the api
     * != null checks below fall back to null or false, which the handlers treat as failures.
     */
    private ConcernApi api = new ConcernHttpApi();

    @Override
    public void attachView(BaseView mvpView) {
        // The cast means that attaching a BaseView that is not a ConcernWithPeople throws
        // ClassCastException.
        attachPeopleView((ConcernWithPeople) mvpView);
    }

    public void attachPeopleView(ConcernWithPeople concernWithPeople) {
        super.attachView(concernWithPeople);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach, so a response that arrives later finds this flag and is
        // dropped without touching the view.
        isOnDestroy = true;
    }


    /**
     * 加载关注列表
     */
    public void loadFollowList(final int page, final boolean isRefresh, boolean showDialog) {

        // 仅在非刷新加载且需要时显示加载弹窗
        if (!isRefresh) {
            // Example: loadFollowList(2, false, true) shows the dialog and fetches page 2, while
            // loadFollowList(1, true, true) skips the dialog because it is a refresh.
            if (showDialog)
                ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        }
        ((ConcernWithPeople) getMvpView()).isRefreshing = true;
        // The emitted string only starts the chain; the network call runs inside map, on the io
        // thread chosen by subscribeOn.
        Observable.just("").map(new Func1<String, FollowListResponse>() {
            @Override
            public FollowListResponse call(String s) {
                if (api != null) {
                    return api.fetchFollowList(page);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object followListResponse) {
                        // The subscriber is a raw Action1, so the result arrives as Object and is
                        // cast back to the type map produced.
                        handleFollowList((FollowListResponse) followListResponse);
                    }

                    public void handleFollowList(FollowListResponse response) {
                        // isOnDestroy covers a detached presenter and the null check covers a
                        // missing view; both must pass before any view field or method is touched.
                        if (!isOnDestroy && getMvpView() != null) {
                            ((ConcernWithPeople) getMvpView()).isRefreshing = false;
                            // null stands for both a failed request and an exception inside the
                            // api, so both end in showFollowListError with the same isRefresh.
                            if (response != null) {
                                ((ConcernWithPeople) getMvpView()).showFollowList(response, isRefresh);
                            } else {
                                ((ConcernWithPeople) getMvpView()).showFollowListError(isRefresh);
                            }
                        }
                    }
                });
    }

    /**
     * 删除关注
     */
    public void deleteFollow(final int position, final String uid) {
        ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        ((ConcernWithPeople) getMvpView()).isRefreshing = true;
        // Unlike the list loads, a delete always shows the loading dialog before the request
        // starts.
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String o) {
                if (api != null) {
                    return api.deleteFollow(position, uid);
                }
                return false;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object b) {
                        handleResult((Boolean) b);
                    }

                    public void handleResult(Boolean b) {
                        if (!isOnDestroy && getMvpView() != null) {
                            ((ConcernWithPeople) getMvpView()).isRefreshing = false;
                            // The Boolean comes from a primitive boolean return or the false
                            // fallback, so unboxing it here can't meet null; position is passed to
                            // the view unchanged.
                            if (b) {
                                ((ConcernWithPeople) getMvpView()).showDeleteFollowSuccess(position);
                            } else {
                                ((ConcernWithPeople) getMvpView()).showDeleteFollowFailed();
                            }
                        }
                    }
                });
    }

    /**
     * 关注好友
     */
    public void createFollow(final int position, final String uid) {
        ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        ((ConcernWithPeople) getMvpView()).isRefreshing = true;
        // Same flow as deleteFollow, with createFollow as the call and showCreateFollowSuccess or
        // showCreateFollowFailed as the outcome.
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String o) {
                if (api != null) {
                    return api.createFollow(position, uid);
                }
                return false;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object b) {
                        handleResult((Boolean) b);
                    }

                    public void handleResult(Boolean b) {
                        if (!isOnDestroy && getMvpView() != null) {
                            ((ConcernWithPeople) getMvpView()).isRefreshing = false;
                            if (b) {
                                ((ConcernWithPeople) getMvpView()).showCreateFollowSuccess(position);
                            } else {
                                ((ConcernWithPeople) getMvpView()).showCreateFollowFailed();
                            }
                        }
                    }
                });
    }

    /**
     * 加载关注状态
     */
    public void loadFollowStatus(final String uid, final int position) {
        ((ConcernWithPeople) getMvpView()).isRefreshing = true;
        // No loading dialog here; only isRefreshing marks the request as running.
        Observable.just("").map(new Func1<String, FollowStatus>() {
            @Override
            public FollowStatus call(String o) {
                if (api != null) {
                    return api.fetchFollowStatus(position, uid);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object b) {
                        handleStatus((FollowStatus) b);
                    }

                    public void handleStatus(FollowStatus status) {
                        if (!isOnDestroy && getMvpView() != null) {
                            ((ConcernWithPeople) getMvpView()).isRefreshing = false;
                            // A null status calls no view method, so the only visible effect is
                            // isRefreshing going back to false.
                            if (status != null) {
                                ((ConcernWithPeople) getMvpView()).showFollowStatus(status, position);
                            }
                        }
                    }
                });
    }

    /**
     * 加载粉丝列表
     */
    public void loadFanList(final int page, final boolean isRefresh, boolean showDialog) {
        // 仅在非刷新加载且需要时显示加载弹窗
        if (!isRefresh) {
            // Same dialog rule as loadFollowList: the dialog shows only for a non-refresh load
            // that asked for it.
            if (showDialog)
                ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        }
        ((ConcernWithPeople) getMvpView()).isRefreshing = true;
        Observable.just("").map(new Func1<String, FanList>() {
            @Override
            public FanList call(String o) {
                if (api != null) {
                    return api.fetchFanList(page);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object list) {
                        handleFanList((FanList) list);
                    }

                    public void handleFanList(FanList fanList) {
                        if (!isOnDestroy && getMvpView() != null) {
                            ((ConcernWithPeople) getMvpView()).isRefreshing = false;
                            // A null FanList covers both a failed request and a caught exception,
                            // and leads to showFanListError.
                            if (fanList != null) {
                                ((ConcernWithPeople) getMvpView()).showFanList(fanList, isRefresh);
                            } else {
                                ((ConcernWithPeople) getMvpView()).showFanListError(isRefresh);
                            }
                        }
                    }
                });
    }
}
