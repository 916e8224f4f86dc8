/*
 * Each load method starts its own one-item Observable: the blocking SelfApi call runs inside map
 * on an io thread, and the result is delivered on the main thread to the matching HomeSelfView
 * callback. The methods share only the api instance and the view check, need no call order among
 * themselves, and their results reach the view in whatever order the requests finish. A delivery
 * is dropped once the presenter is destroyed or the view is detached.
 */
package main.opalyer.homepager.self.api;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.business.aigift.data.AiGiftData;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.homepager.self.data.FirstChargeData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs the self page's requests on an io thread and hands each result to the view on the main
 * thread, as long as a view is attached.
 */
public class HomeSelfPresenter extends BasePresenter<HomeSelfView> {
    /**
     * One instance serves every load, so when loads overlap it may be called from several io
     * threads at the same time.
     */
    private SelfApi api = new SelfApiImpl();

    /**
     * Checked on the main thread at delivery, not when the request starts, because the page can be
     * destroyed while a request is still running.
     */
    private boolean hasView() {
        return !isOnDestroy && getMvpView() != null;
    }

    /**
     * Awarded badge count, then the badges the user wears.
     */
    public void loadBadgeData() {
        // The seed item only triggers map; its value is never read. This stream and the one below
        // run side by side, so the awarded count and the worn badges may reach the view in either
        // order.
        Observable.just("").map(new Func1<String, DMyBadgeList>() {
            @Override
            public DMyBadgeList call(String s) {
                return api.getMyBadgeList();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DMyBadgeList>() {
            @Override
            public void call(DMyBadgeList data) {
                if (hasView()) {
                    // Passed on even when null, unlike the worn badges below, so
                    // onAwardedCountLoaded has to cope with a null answer.
                    getMvpView().onAwardedCountLoaded(data);
                }
            }
        });
        Observable.just("").map(new Func1<String, DAdornBadge>() {
            @Override
            public DAdornBadge call(String s) {
                return api.getAdornBadge();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DAdornBadge>() {
            @Override
            public void call(DAdornBadge data) {
                if (hasView() && data != null) {
                    getMvpView().onAdornBadgeLoaded(data);
                }
            }
        });
    }

    /**
     * Refreshes the login's user info, then whether the account is still unnamed.
     */
    public void loadUserInfo() {
        Observable.just("").map(new Func1<String, DUnnamedInfo>() {
            @Override
            public DUnnamedInfo call(String s) {
                // The refresh runs first on the same io thread and its result is not used; the
                // unnamed check starts only after it has returned.
                api.refreshUserInfo();
                return api.checkUnnamedUser();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DUnnamedInfo>() {
            @Override
            public void call(DUnnamedInfo data) {
                if (hasView() && data != null) {
                    getMvpView().onUnnamedInfoLoaded(data);
                }
            }
        });
    }

    public void loadNewInfo() {
        Observable.just("").map(new Func1<String, DNewInfo>() {
            @Override
            public DNewInfo call(String s) {
                return api.getNewInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DNewInfo>() {
            @Override
            public void call(DNewInfo data) {
                // No null filter here, nor in the gift, first charge and liveness loads: the view
                // callback receives null whenever the api returns it.
                if (hasView()) {
                    getMvpView().onNewInfoLoaded(data);
                }
            }
        });
    }

    public void loadRealNameStatus() {
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                // checkRealName returns a primitive int, so the boxed status is never null when it
                // is unboxed for onRealNameStatus.
                return api.checkRealName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                if (hasView()) {
                    getMvpView().onRealNameStatus(status);
                }
            }
        });
    }

    public void loadAiGift() {
        Observable.just("").map(new Func1<String, AiGiftData>() {
            @Override
            public AiGiftData call(String s) {
                return api.getGiftPackEntrance();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AiGiftData>() {
            @Override
            public void call(AiGiftData data) {
                if (hasView()) {
                    getMvpView().onAiGiftLoaded(data);
                }
            }
        });
    }

    public void loadFirstCharge() {
        Observable.just("").map(new Func1<String, FirstChargeData>() {
            @Override
            public FirstChargeData call(String s) {
                return api.getFirstChargeData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FirstChargeData>() {
            @Override
            public void call(FirstChargeData data) {
                if (hasView()) {
                    getMvpView().onFirstChargeLoaded(data);
                }
            }
        });
    }

    public void loadLivenessTasks() {
        Observable.just("").map(new Func1<String, List<LivenessTaskBean>>() {
            @Override
            public List<LivenessTaskBean> call(String s) {
                return api.getLivenessTasks();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<LivenessTaskBean>>() {
            @Override
            public void call(List<LivenessTaskBean> data) {
                if (hasView()) {
                    getMvpView().onLivenessTasksLoaded(data);
                }
            }
        });
    }

    /**
     * Offers the register gift, which needs a real-name account.
     */
    public void showRegisterGift() {
        // Runs at once on the calling thread with no request; it relies on the user data already
        // loaded and shows nothing while MyApplication.userData is null.
        if (hasView() && MyApplication.userData != null) {
            getMvpView().showRealNameDialog(MyApplication.userData.registerGifInfo);
        }
    }
}
