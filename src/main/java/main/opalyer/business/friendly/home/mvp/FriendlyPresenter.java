/*
 * Presenter for the friend profile screen, attached to a FriendlyActivity. Each load method wraps
 * one blocking FriendlyHttpApi call in an Observable.just("") chain: map runs the call on the io
 * scheduler, and the result is delivered on the Android main thread. There it is sorted into the
 * view's success or failure callback using the sentinel values the API returns. isOnDestroy, set
 * in detachView, and a null view check drop replies that arrive after the screen has gone.
 */
package main.opalyer.business.friendly.home.mvp;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;

import rx.functions.Func1;
import rx.Observable;

public class FriendlyPresenter extends BasePresenter {
    private FriendlyHttpApi api = new FriendlyHttpApi();

    @Override
    public void attachView(BaseView view) {
        // The cast means only a FriendlyActivity can be attached; any other BaseView throws
        // ClassCastException here.
        attachFriendlyView((FriendlyActivity) view);
    }

    @Override
    public BaseView getMvpView() {
        return getFriendlyView();
    }

    public void attachFriendlyView(FriendlyActivity friendlyActivity) {

        super.attachView(friendlyActivity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach; every subscriber below checks it first, so replies still in
        // flight after this are ignored.
        isOnDestroy = true;
    }

    public FriendlyActivity getFriendlyView() {
        // Casts whatever the base presenter holds; may return null once detached, which the
        // subscribers check.
        return (FriendlyActivity) super.getMvpView();
    }

    public void loadUserInfo(final String uid) {
        Observable.just("")
                .map(new Func1<String, UserInfoBean>() {
                    public UserInfoBean call(String str) {
                        UserInfoBean userInfoBean = null;
                        if (api != null) {
                            userInfoBean = api.getUserInfo(uid);
                        }
                        return userInfoBean;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean userInfoBean) {
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }
                        // Three paths: a null bean (request missing or threw) gives the generic
                        // network message; a bean with userInfo is a success; a bean without it
                        // fails with the server's msgError, or the generic message if that is
                        // empty.
                        if (userInfoBean != null) {
                            if (userInfoBean.userInfo != null) {
                                getFriendlyView().onGetUserInfo(userInfoBean);
                            } else {

                                if (!TextUtils.isEmpty(userInfoBean.msgError)) {
                                    getFriendlyView().onGetUserInfoFail(userInfoBean.msgError);
                                } else {
                                    getFriendlyView().onGetUserInfoFail(ResourceUtil.getString2(R.string.network_abnormal));
                                }
                            }


                        } else {
                            getFriendlyView().onGetUserInfoFail(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });

    }

    public void loadAdornBadge(final String uid) {
        Observable.just("")
                .map(new Func1<String, List<AdornBadgeEntrty>>() {
                    @Override
                    public List<AdornBadgeEntrty> call(String s) {
                        List<AdornBadgeEntrty> adornBadgeEntrtyList = null;
                        if (api != null) {
                            adornBadgeEntrtyList = api.getAdornBadgeList(uid);
                        }
                        return adornBadgeEntrtyList;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<AdornBadgeEntrty>>() {
                    @Override
                    public void call(List<AdornBadgeEntrty> adornBadgeEntrties) {
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }
                        // An empty list goes to the failure callback just like null, so a user
                        // with no badges receives onGetAdronBadgeFail with the network message.
                        if (adornBadgeEntrties != null && !adornBadgeEntrties.isEmpty()) {
                            getFriendlyView().onGetAdronBadge(adornBadgeEntrties);
                        } else {
                            getFriendlyView().onGetAdronBadgeFail(ResourceUtil.getString3(getFriendlyView(), R.string.network_abnormal));
                        }
                    }
                });
    }

    public void loadPushGameCount(final int page, final String uid) {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // -1 is both the default when api is null and the API's failure value, so
                        // both lead to the failure callback.
                        Integer integer = -1;
                        if (api != null) {
                            integer = api.getMakeGameCount(page, uid);
                        }
                        return integer;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }
                        // Zero counts as success, so a user with no games shows 0 instead of an
                        // error.
                        if (i >= 0) {
                            getFriendlyView().onGetPushGameCount(i);
                        } else {
                            getFriendlyView().onGetPushGameCountFail(ResourceUtil.getString3(getFriendlyView(), R.string.network_abnormal));
                        }
                    }
                });
    }

    public void loadPlayGameCount(final int page, final String uid) {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        Integer integer = -1;
                        if (api != null) {
                            integer = api.getPlayGameCount(page, uid);
                        }
                        return integer;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }
                        // Same rule as the make count: any value of 0 or more is shown, -1 means
                        // failure.
                        if (i >= 0) {
                            getFriendlyView().onGetPlayGameCount(i);
                        } else {
                            getFriendlyView().onGetPlayGameCountFail(ResourceUtil.getString3(getFriendlyView(), R.string.network_abnormal));
                        }
                    }
                });
    }

    public void loadAttentionStatus(final String uid) {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // Only -999 marks failure here; other values, including the 33 the API
                        // returns for status -201, are passed to onGetAttentionStatus.
                        Integer integer = -999;
                        if (api != null) {
                            integer = api.getFollowStatus(uid);
                        }
                        return integer;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }
                        if (i != -999) {
                            getFriendlyView().onGetAttentionStatus(i);
                        } else {
                            getFriendlyView().onGetAttentionStatusFail(ResourceUtil.getString3(getFriendlyView(), R.string.network_abnormal));
                        }
                    }
                });
    }

    public void payAttention(final String targetUid, final int follow) {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // The default is 0, not -999, so if api were null the subscriber would
                        // report onPayAttention(0) rather than a failure.
                        Integer integer = 0;
                        if (api != null) {
                            integer = api.changeFollow(targetUid, follow);
                        }
                        return integer;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }
                        // A successful call delivers 11 (followed) or 22 (unfollowed) from
                        // changeFollow; only -999 reaches the failure callback.
                        if (i != -999) {
                            getFriendlyView().onPayAttention(i);
                        } else {
                            getFriendlyView().onPayAttentionFail(ResourceUtil.getString3(getFriendlyView(), R.string.network_abnormal));
                        }
                    }
                });
    }

    public void loadJoinWork(final String uid, final int page){
        Observable.just("")
                .map(new Func1<String, JoinWorkBean>() {
                    @Override
                    public JoinWorkBean call(String s) {
                        JoinWorkBean joinWorkBean = null;
                        if(api != null){
                            joinWorkBean = api.getHeatGames(uid,page);
                        }
                        return joinWorkBean;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<JoinWorkBean>() {
                    @Override
                    public void call(JoinWorkBean integer) {
                        // There is no failure branch: a null JoinWorkBean from a failed request is
                        // passed straight to onGetJoinWorkData, so the view must handle null.
                        if (isOnDestroy || getFriendlyView() == null) {
                            return;
                        }

                            getFriendlyView().onGetJoinWorkData(integer);

                    }
                });
    }

}
