/*
 * Presenter for the investor ranking screen. Each load method wraps one InvestorModel call in an
 * RxJava chain that runs the call on the io scheduler and delivers the result on the Android main
 * thread. Results reach the InvestorView only while the presenter is not destroyed and a view is
 * attached. The loading flag is shared by loadRankList and loadInvestGames, so only one of those
 * two requests can be in flight at a time; the follow, favourite, history and info loads are not
 * throttled.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.AcquireGate;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.ApiResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.GameListResult;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.InfoResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.RankHistoryResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InvestorPresenter extends BasePresenter {
    private InvestorModel model = new InvestorModel();
    /**
     * Set before a rank or game-list request starts and cleared when its result arrives. A call
     * made in the meantime is dropped, not queued.
     */
    private boolean loading = false;

    @Override
    public void attachView(BaseView view) {
        // The view must be an InvestorView, or the cast fails.
        bindPager((InvestorView) view);
    }

    @Override
    public BaseView getMvpView() {
        return getPager();
    }

    public void bindPager(InvestorView pager) {
        super.attachView(pager);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public InvestorView getPager() {
        return (InvestorView) super.getMvpView();
    }

    public void loadRankList(final String titleType, final String time, final int page, final boolean refresh, boolean showDialog) {
        if (loading) {
            return;
        }
        loading = true;

        if (showDialog) {
            // The dialog is dismissed in the result callback. When showDialog is false, that
            // cancel call still runs.
            getPager().showLoadingDialog();
        }

        // just("") only starts the chain; the map body, and with it the blocking request, runs on
        // the io thread.
        Observable.just("").map(new Func1<String, ApiResponse>() {
            @Override
            public ApiResponse call(String s) {
                if (model != null) {
                    return model.fetchRankList(titleType, time, page);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                // Cleared before the view checks, so a destroyed screen does not leave later loads
                // blocked.
                loading = false;
                try {
                    if (!isOnDestroy() && getPager() != null) {
                        getPager().cancelLoadingDialog();

                        // A null response, meaning a network or parse failure, is passed through
                        // unchanged, so the view must handle null.
                        getPager().onRankLoaded(apiResponse, refresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadInvestGames(final int uid, final String season, final int page, final int position) {
        if (loading) {
            return;
        }
        loading = true;
        Observable.just("").map(new Func1<String, GameListResult>() {
            @Override
            public GameListResult call(String s) {
                if (model != null) {
                    return model.fetchInvestGames(uid, season, page);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GameListResult>() {
            @Override
            public void call(GameListResult result) {
                loading = false;
                try {
                    if (!isOnDestroy() && getPager() != null) {
                        // Here a null result becomes the net_error message instead of reaching the
                        // view.
                        if (result != null) {
                            getPager().onGameListLoaded(result, position);
                        } else {
                            getPager().showMsg(ResourceUtil.getString2(R.string.net_error));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadFavStatus(final List<AcquireGate> list) {
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                if (model != null) {
                    // fetchFavStatus writes followType into the list entries on the io thread, so
                    // the caller's list is already changed when onFavStatus runs.
                    return model.fetchFavStatus(list);
                }
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                handleFavStatus(integer);
            }

            public void handleFavStatus(Integer o) {
                if (!isOnDestroy && getPager() != null) {
                    try {
                        // Passes the 1/0 status and the number of users queried.
                        getPager().onFavStatus(o, list.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void followUser(final int uid, final int position, final int action) {
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                if (model != null) {
                    return model.follow(uid, action);
                }
                // -999 matches the failure code the model returns.
                return -999;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                handleFollowResult(integer);
            }

            public void handleFollowResult(Integer o) {
                if (!isOnDestroy && getPager() != null) {
                    try {
                        // The original position and action are echoed back so the view can update
                        // the matching row.
                        getPager().onFollowResult(o, position, action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void loadRankHistory() {
        Observable.just("").map(new Func1<String, RankHistoryResponse>() {
            @Override
            public RankHistoryResponse call(String s) {
                if (model != null) {
                    return model.fetchRankHistory();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankHistoryResponse>() {
            @Override
            public void call(RankHistoryResponse data) {
                handleRankHistory(data);
            }

            public void handleRankHistory(RankHistoryResponse data) {
                try {
                    if (!isOnDestroy && getPager() != null) {
                        // Cancels the loading dialog, although this method never opens one.
                        getPager().cancelLoadingDialog();
                        getPager().onRankHistoryLoaded(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadInfo() {
        Observable.just("").map(new Func1<String, InfoResponse>() {
            @Override
            public InfoResponse call(String s) {
                if (model != null) {
                    return model.fetchInvestInfo();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<InfoResponse>() {
            @Override
            public void call(InfoResponse info) {
                handleInfo(info);
            }

            public void handleInfo(InfoResponse info) {
                try {
                    if (!isOnDestroy && getPager() != null) {
                        getPager().cancelLoadingDialog();
                        getPager().onInfoLoaded(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
