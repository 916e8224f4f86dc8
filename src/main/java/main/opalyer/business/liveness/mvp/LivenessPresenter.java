/*
 * Connects the liveness pager to the remote data source. Each request method wraps one blocking
 * data-source call in an RxJava Observable. It runs the call on the IO scheduler and hands the
 * result to a LivenessPager callback on the Android main thread. Every subscriber first checks
 * isOnDestroy and that a pager is attached, so results that arrive after detachView are dropped.
 * The task, value, config and reward handlers turn a null result into a network-error message, and
 * the orange-count handler ignores a null result. The sign-in, free-game, sign-info, game-list and
 * exchange-record handlers pass a possibly null result straight to the pager.
 */
package main.opalyer.business.liveness.mvp;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LivenessPresenter extends BasePresenter {

    /**
     * One source serves every request, and several requests can run at once on IO threads. Each of
     * its methods builds its own parameter map and DefaultHttp, so overlapping requests share no
     * request objects.
     */
    private LivenessRemoteDataSource dataSource = new LivenessRemoteDataSource();

    @Override
    public void attachView(BaseView mvpView) {
        // The view is cast, so attaching any BaseView that is not a LivenessPager throws
        // ClassCastException.
        attachPager((LivenessPager) mvpView);
    }

    @Override
    public BaseView getMvpView() {
        // Returns the same object the base class holds, typed as the pager.
        return getPager();
    }

    public void attachPager(LivenessPager pager) {
        // This must call super.attachView. The overridden attachView forwards to this method, so
        // calling it here would recurse without end.
        super.attachView(pager);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The flag is set after detaching, and every subscriber below reads it. A response still
        // in flight when the screen goes away is then dropped instead of reaching the old pager.
        this.isOnDestroy = true;
    }

    public LivenessPager getPager() {
        // This must use super.getMvpView(), because this class's getMvpView delegates back to
        // getPager.
        return (LivenessPager) super.getMvpView();
    }

    public void requestTaskList() {
        // just("") emits a single placeholder value only to start the chain. Because of
        // subscribeOn(Schedulers.io()), the map below does the blocking network call off the main
        // thread. observeOn then moves delivery back to the main thread for the UI callbacks.
        Observable.just("")
                .map(new Func1<String, List<LivenessTaskBean>>() {
                    @Override
                    public List<LivenessTaskBean> call(String s) {
                        List<LivenessTaskBean> list = null;
                        if (dataSource != null) {
                            list = dataSource.getTaskList();
                        }
                        return list;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LivenessTaskBean>>() {
                    @Override
                    public void call(List<LivenessTaskBean> list) {
                        // The pager may have been detached while the request ran, so every
                        // callback repeats this guard before touching it.
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // An empty list still counts as success and goes to the pager. Only null,
                        // meaning no response, a failed status or an exception, shows the
                        // network-error message.
                        if (list != null) {
                            getPager().onGetLivenessTask(list);
                        } else {
                            getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

    public void requestReward(final int taskType) {
        Observable.just("")
                .map(new Func1<String, LivenessReward>() {
                    @Override
                    public LivenessReward call(String s) {
                        LivenessReward reward = null;
                        if (dataSource != null) {
                            reward = dataSource.getTaskReward(taskType);
                        }
                        return reward;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivenessReward>() {
                    @Override
                    public void call(LivenessReward reward) {
                        // This whole handler is wrapped in a try, so an exception thrown by a
                        // pager callback is printed instead of escaping into the subscriber.
                        try {
                            if (isOnDestroy || getPager() == null) {
                                return;
                            }

                            if (reward != null) {
                                // An empty errorMsg means the server reported status 1. Suppose
                                // the server answers with another status and a message. The remote
                                // source copies that message into errorMsg, so the message is
                                // shown here and refreshPager is then called instead of granting
                                // the reward.
                                if(TextUtils.isEmpty(reward.errorMsg)){
                                    getPager().onGetLivenessReward(reward);
                                }else {
                                    getPager().showMsg(reward.errorMsg);
                                    getPager().refreshPager();
                                }
                            } else {
                                // A null reward means there was no response or the request threw,
                                // which is different from an error the server reported.
                                getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
    }

    public void requestLivenessValue() {
        Observable.just("")
                .map(new Func1<String, LivenessValueBean>() {
                    @Override
                    public LivenessValueBean call(String s) {
                        LivenessValueBean bean = null;
                        if (dataSource != null) {
                            bean = dataSource.getLivenessValue();
                        }
                        return bean;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivenessValueBean>() {
                    @Override
                    public void call(LivenessValueBean bean) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // A null bean is reported as a network error and the pager's value is left
                        // unchanged.
                        if (bean != null) {
                            getPager().onGetLivenessValue(bean);
                        } else {
                            getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

    public void requestLivenessConfig() {
        Observable.just("")
                .map(new Func1<String, LivenessConfig>() {
                    @Override
                    public LivenessConfig call(String s) {
                        LivenessConfig config = null;
                        if (dataSource != null) {
                            config = dataSource.getLivenessConfig();
                        }
                        return config;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivenessConfig>() {
                    @Override
                    public void call(LivenessConfig config) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // A null config is reported as a network error and the pager is not called
                        // with it.
                        if (config != null) {
                            getPager().onGetLivenessConfig(config);
                        } else {
                            getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }


    public void requestOrangeCount(){
        Observable.just("")
                .map(new Func1<String, OrangeBean>() {
                    @Override
                    public OrangeBean call(String s) {
                        OrangeBean bean = null;
                        if (dataSource != null) {
                            bean = dataSource.getOrangeCount();
                        }
                        return bean;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrangeBean>() {
                    @Override
                    public void call(OrangeBean bean) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // Unlike the other requests, a failed orange-count request is ignored
                        // silently with no message. The pager keeps whatever count it showed
                        // before.
                        if (bean != null) {
                            getPager().onGetCurrentOrange(bean);
                        }
                    }
                });
    }


    /**
     * isRefresh is not used by the request itself. It is captured and handed back unchanged with
     * the result.
     */
    public void requestSignInfo(final boolean isRefresh){
        Observable.just("")
                .map(new Func1<String, SignInfoBean>() {
                    @Override
                    public SignInfoBean call(String s) {
                        SignInfoBean bean = null;
                        if (dataSource != null) {
                            bean = dataSource.getSignInfo();
                        }
                        return bean;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignInfoBean>() {
                    @Override
                    public void call(SignInfoBean bean) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // The bean is passed even when it is null, so the pager must handle a
                        // failed sign-info request itself.
                        getPager().onGetSignInfoSucess(bean,isRefresh);
                    }
                });
    }

    public void requestSignInGameList(final boolean isRefresh){
        Observable.just("")
                .map(new Func1<String, SignInfoGameList>() {
                    @Override
                    public SignInfoGameList call(String s) {
                        SignInfoGameList info = null;
                        if (dataSource != null) {
                            info = dataSource.getSignInGameList();
                        }
                        return info;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignInfoGameList>() {
                    @Override
                    public void call(SignInfoGameList info) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // info can be null on failure and is forwarded as it is, together with the
                        // caller's isRefresh flag.
                        getPager().onGetSignInfoGameListSucess(info,isRefresh);
                    }
                });
    }

    /**
     * No retry or duplicate check happens here, so each call sends a new sign-in request.
     */
    public void requestSignIn() {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        DResult result = null;
                        if (dataSource != null) {
                            result = dataSource.signIn();
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        // result is the server's DResult whatever its status, or null if the
                        // request threw. The pager has to check which case it got.
                        getPager().onSignInFinish(result);
                    }
                });
    }


    /**
     * The four ints are forwarded unchanged. The remote source turns them into request parameters.
     */
    public void requestStartFreeGame(final int gid, final int id, final int integral, final int limittime){
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        DResult result = null;
                        if (dataSource != null) {
                            result = dataSource.startFreeGame(gid,id,integral,limittime);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }

                        getPager().onStartFreeGameFinish(result);
                    }
                });
    }

    /**
     * page is forwarded without checks. The remote source fixes the page size at 10 records.
     */
    public void requestExchangeRecord(final int page,final boolean isRefresh){
        Observable.just("")
                .map(new Func1<String, ExchangeRecordInfo>() {
                    @Override
                    public ExchangeRecordInfo call(String s) {
                        ExchangeRecordInfo info = null;
                        if (dataSource != null) {
                            info = dataSource.getExchangeRecord(page);
                        }
                        return info;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExchangeRecordInfo>() {
                    @Override
                    public void call(ExchangeRecordInfo info) {
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }
                        // info is null when the request or parsing failed. It is passed on
                        // together with isRefresh.
                        getPager().onExchanegeGameListFinish(info,isRefresh);
                    }
                });
    }



}
