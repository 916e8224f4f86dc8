/*
 * Loads each channel page section by running the matching ChannelFineSource call on an RxJava IO
 * thread and handing the result to the ChannelFineView on the Android main thread. Each loader
 * emits one placeholder value with Observable.just and maps it to the blocking data-source call.
 * The subscriber then skips the view once isOnDestroy is set. On a null result, some loaders show
 * a no-data message and others stay silent. A successful voucher purchase chains into checkLogin,
 * which refreshes user info before the view hears about it. The subscriptions are not stored, so
 * the isOnDestroy flag is what keeps late results away from a finished view.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChannelFinePresenter extends BasePresenter {

    /**
     * Assigned only in the constructor, so the null checks in the loaders always take the
     * data-source branch.
     */
    private ChannelFineSource dataSource;
    private final String TAG = "ChannelFinePresenter";

    public ChannelFinePresenter() {
        dataSource = new ChannelFineDataSource();
    }

    public void loadChannelMonthlyOne(final String tid) {
        // The emitted string is only a trigger. The map function ignores it and performs the
        // request.
        Observable.just("get_channel_monthly_one")
                .map(new Func1<String, DChannelMonthlyOne>() {
                    @Override
                    public DChannelMonthlyOne call(String s) {
                        if (dataSource != null) {
                            return dataSource.getChannelMonthlyOne(tid);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelMonthlyOne>() {
                    @Override
                    public void call(DChannelMonthlyOne data) {
                        // For this section, a null result is dropped without any message to the
                        // user.
                        if (data != null) {
                            // isOnDestroy comes from BasePresenter. Checking it on the main thread
                            // avoids calling a view torn down while the request was in flight.
                            if (!isOnDestroy)
                                ((ChannelFineView) getMvpView()).onGetChannelMonthlyOne(data);
                        }
                    }
                });
    }

    public void loadAutoMonthlyIndex(final String tid) {
        Observable.just("get_auto_monthly_index")
                .map(new Func1<String, DAutoMonthlyIndex>() {
                    @Override
                    public DAutoMonthlyIndex call(String s) {
                        if (dataSource != null) {
                            return dataSource.getAutoMonthlyIndex(tid);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DAutoMonthlyIndex>() {
                    @Override
                    public void call(DAutoMonthlyIndex data) {
                        // Null is ignored here as well; only real data reaches
                        // onGetAutoMonthlyIndex.
                        if (data != null) {
                            if (!isOnDestroy)
                                ((ChannelFineView) getMvpView()).onGetAutoMonthlyIndex(data);
                        }
                    }
                });
    }

    public void loadChannelFancyTwo(final String tid) {
        Observable.just("get_channel_fancy_two")
                .map(new Func1<String, DChannelFancyTwo>() {
                    @Override
                    public DChannelFancyTwo call(String s) {
                        if (dataSource != null) {
                            return dataSource.getChannelFancyTwo(tid);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelFancyTwo>() {
                    @Override
                    public void call(DChannelFancyTwo data) {
                        if (data != null) {
                            if (!isOnDestroy)
                                ((ChannelFineView) getMvpView()).onGetChannelFancyTwo(data);
                        } else {
                            // Unlike the monthly and newly sections, a null result here shows the
                            // net_error_no_data text through the base view.
                            if (!isOnDestroy)
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error_no_data));
                        }
                    }
                });
    }

    public void loadChannelNewlyThree(final String tid) {
        Observable.just("get_channel_newly_three")
                .map(new Func1<String, DChannelNewlyThree>() {
                    @Override
                    public DChannelNewlyThree call(String s) {
                        if (dataSource != null) {
                            return dataSource.getChannelNewlyThree(tid);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelNewlyThree>() {
                    @Override
                    public void call(DChannelNewlyThree data) {
                        // Null results for this section are dropped silently.
                        if (data != null) {
                            if (!isOnDestroy)
                                ((ChannelFineView) getMvpView()).onGetChannelNewlyThree(data);
                        }
                    }
                });
    }

    public void loadChannelArticleFour(final String tid) {
        Observable.just("get_channel_article_four")
                .map(new Func1<String, DChannelArticleFour>() {
                    @Override
                    public DChannelArticleFour call(String s) {
                        if (dataSource != null) {
                            return dataSource.getChannelArticleFour(tid);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DChannelArticleFour>() {
                    @Override
                    public void call(DChannelArticleFour data) {
                        if (data != null) {
                            if (!isOnDestroy)
                                ((ChannelFineView) getMvpView()).onGetChannelArticleFour(data);
                        } else {
                            // A null result shows the same no-data message as the fancy section.
                            if (!isOnDestroy)
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error_no_data));
                        }
                    }
                });
    }


    public void buyWithVoucher(final String goodsId,final int voucherType,final int voucherCount){
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // There is no dataSource null check here, which holds because the
                        // constructor always sets it. The primitive boolean is boxed into a
                        // non-null Boolean.
                        return dataSource.buyVoucherGoods(goodsId,voucherType,voucherCount);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean flag) {
                        // This subscriber also guards against a null view, which the section
                        // loaders do not do.
                        if (isOnDestroy||getMvpView()==null) return;
                        // Every false outcome, whether a network failure or a server refusal,
                        // reaches onBuyVoucherFail with the same network_abnormal text.
                        if (flag) {
                            // Success does not notify the view directly. The view learns of it
                            // only through onUserInfoRefreshed after checkLogin. If that refresh
                            // returns false, the view gets neither a success nor a failure
                            // callback.
                            checkLogin();
                        } else{
                            ((ChannelFineView) getMvpView()).onBuyVoucherFail(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }


    public void loadChannelDescInfo(final String tid){
        Observable.just("")
                .map(new Func1<String, ChannelDescInfo>() {
                    @Override
                    public ChannelDescInfo call(String s) {
                       // Returns null on any failure, which the subscriber turns into a message
                       // plus a failure callback.
                       return  dataSource.getChannelDescInfo(tid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelDescInfo>() {
                    @Override
                    public void call(ChannelDescInfo data) {
                        if (data != null) {
                            if (!isOnDestroy)
                                ((ChannelFineView) getMvpView()).onGetChannelDescInfo(data);
                        } else {
                            // On null, the view gets both the no-data message and
                            // onChannelDescInfoFail, so it can react to the missing description
                            // separately from the message.
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error_no_data));
                                ((ChannelFineView) getMvpView()).onChannelDescInfoFail();
                            }
                        }
                    }
                });

    }

    // Refreshes the user info and notifies the view when it succeeds
    public void checkLogin(){
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // This guard only checks dataSource. The refresh itself goes through the
                        // global login object, not the data source.
                        if (dataSource != null) {
                            // getUserInfo runs on the IO scheduler, and its boolean result decides
                            // whether the view is told.
                            return MyApplication.userData.login.getUserInfo();
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        // Skips the callback if the presenter was destroyed or the view detached
                        // while the refresh ran.
                        if (isOnDestroy||getMvpView()==null) return;
                        // A false refresh result is ignored, with no callback and no message.
                        if (data){
                            ((ChannelFineView) getMvpView()).onUserInfoRefreshed();
                        }
                    }
                });

    }

}
