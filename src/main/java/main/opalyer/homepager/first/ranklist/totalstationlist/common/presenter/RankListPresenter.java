/*
 * Runs the rank screens' network loads. Each public load method runs one RankRemoteDataSource call
 * inside map on Schedulers.io() and hands the result to the attached RankListView on the Android
 * main thread. The five paged list loads (overall, channel, newcomers, frequent update, tag) share
 * the loading flag. A public list call made while the flag is set only closes the loading dialog
 * and returns. loadRankList sends title type 3 to the channel request, which also rewrites the
 * static RankSortStyle fields from the response. Favorite, peak rank and tag list requests ignore
 * the flag and can overlap with any list load.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter;

import android.text.TextUtils;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.RankSortStyle;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.ChannelRankResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

import rx.functions.Func1;
import rx.Observable;

public class RankListPresenter extends BasePresenter<RankListView> {

    /**
     * Set to true when a list load starts its request. Reset to false in the
     * matching result handler. While it is true, every list load returns early.
     */
    public boolean loading;
    /**
     * Sent as tid by the all-rank, channel-rank and peak requests. It is read inside fetch on the
     * IO thread, not when the load method is called.
     */
    private String channel;
    /**
     * Created once in the constructor. Every fetch below calls it on an IO thread.
     */
    private RankRemoteDataSource rankApi;

    public RankListPresenter(String channel) {
        this.channel = channel;
        this.rankApi = new RankRemoteDataSource();
        this.loading = false;
    }

    /**
     * The new value is used by any fetch that reads the field after this call, including one that
     * is already scheduled but has not yet run.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    // ── 加载排行榜列表 ──

    public void loadRankList(String titleType, String choseType, String rankType, String time, String page, boolean isFirstPage, boolean showLoading, String tagId) {
        // Loads one page of the overall rank list. If another list load holds the flag, nothing is
        // requested, so the view only receives the earlier request's result.
        if (loading) {
            getMvpView().cancelLoadingDialog();
            return;
        }

        // Shown before the routing below, so it also covers the channel branch.
        if (showLoading) {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }

        // title type 3 is served by the channel rank request
        if (Integer.valueOf(titleType) == 3) {
            // titleType must parse as a decimal integer, otherwise Integer.valueOf throws before
            // any request starts and the flag stays clear. The channel branch sets the flag
            // itself, so this return must come before the assignment below. If the flag were set
            // first, loadChannelRankList's own check would return at once and the channel list
            // would never load.
            loadChannelRankList(titleType, choseType, rankType, time, page, isFirstPage, showLoading);
            return;
        }

        // Set on the calling thread before the request is scheduled, so a repeated call made
        // before the response arrives is rejected by the check above.
        loading = true;

        // The seed item only starts the chain. fetch ignores it and makes the network call inside
        // map on the IO scheduler.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public RankListResponse fetch(String s) {
                        // Any exception from the data source is logged and turned into null. The
                        // subscriber therefore still receives an item and clears the flag.
                        try {
                            if (rankApi != null) {
                                return rankApi.fetchAllRank(titleType, choseType, rankType, time, page, channel, tagId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.handle((RankListResponse) o);
                    }

                    public void handle(RankListResponse response) {
                        // Cleared before the destroy check, so the flag is released even when the
                        // view is no longer updated.
                        loading = false;

                        if (isOnDestroy()) {
                            return;
                        }

                        if (getMvpView() != null) {
                            getMvpView().cancelLoadingDialog();

                            try {
                                if (response != null) {
                                    // gameList fills the game slot and isGameMode is true. The
                                    // last argument receives the response's noMoreData value.
                                    getMvpView().showRankList(response.gameList, null, true, isFirstPage, response.noMoreData);
                                } else {
                                    // A null response comes from a failed request or from null
                                    // result data. It still reaches the view, with no lists and
                                    // false as the last argument.
                                    getMvpView().showRankList(null, null, true, isFirstPage, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the view throws while binding, it is called again with empty
                                // lists. An exception from this second call is not caught here.
                                getMvpView().showRankList(null, null, true, isFirstPage, false);
                            }
                        }
                    }
                });
    }

    private void loadChannelRankList(String titleType, String choseType, String rankType, String time, String page, boolean isFirstPage, boolean showLoading) {
        // Loads a page of the channel rank, whose items are role entries rather than games. It is
        // reached only through loadRankList, after that method's flag check has passed.
        if (loading) {
            return;
        }

        if (showLoading) {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }

        // Set here rather than in loadRankList, for the ordering reason given there.
        loading = true;

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public ChannelRankResponse fetch(String s) {
                        loading = true;

                        if (rankApi != null) {
                            try {
                                ChannelRankResponse response = rankApi.fetchChannelRank(titleType, choseType, rankType, time, page, channel);

                                // titleText updates the shared static RankSortStyle state on the
                                // IO thread before the view is told. A null titleText leaves both
                                // fields unchanged. An empty one sets ascending to false and keeps
                                // the old selectedTag. A non-empty one such as "hot" sets
                                // ascending to true and selectedTag to "hot".
                                if (response != null && response.titleText != null) {
                                    if (TextUtils.isEmpty(response.titleText)) {
                                        RankSortStyle.ascending = false;
                                    } else {
                                        RankSortStyle.ascending = true;
                                        RankSortStyle.selectedTag = response.titleText;
                                    }
                                }

                                // Returned even when titleText is null. Only a thrown exception
                                // turns the result into null.
                                return response;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.list((ChannelRankResponse) o);
                    }

                    public void list(ChannelRankResponse result) {
                        // Released before the destroy check, as in the game list handler.
                        loading = false;

                        if (isOnDestroy()) {
                            return;
                        }

                        // The outer try also covers the fallback call in the inner catch, so a
                        // second exception from the view is only logged.
                        try {
                            if (getMvpView() != null) {
                                getMvpView().cancelLoadingDialog();

                                try {
                                    if (result != null) {
                                        // Role entries fill the second slot and isGameMode is
                                        // false.
                                        getMvpView().showRankList(null, result.roleList, false, isFirstPage, result.noMoreData);
                                    } else {
                                        // Unlike the game list handlers, a null result passes true
                                        // as the last argument here.
                                        getMvpView().showRankList(null, null, false, isFirstPage, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getMvpView().showRankList(null, null, false, isFirstPage, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // ── 收藏游戏 ──

    public void favoriteGame(final String favType, final String gameIndex) {
        // Sends a favorite request for one game and shows its own operation message. It does not
        // use the loading flag, so it can run alongside a list load.
        getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.firendly_operate));

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public Integer fetch(String s) {
                        if (rankApi != null) {
                            // The data source returns the server status code, or 0 when the
                            // request throws.
                            return rankApi.favoriteGame(favType, gameIndex);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.side((Integer) o);
                    }

                    public void side(Integer result) {
                        if (!isOnDestroy) {
                            if (getMvpView() != null) {
                                // The dialog is closed before the status is examined, so it goes
                                // away on both outcomes.
                                getMvpView().cancelLoadingDialog();
                            }

                            try {
                                // A non-negative status is passed on together with gameIndex
                                // parsed as an int, so gameIndex must be a decimal integer string.
                                // A negative status shows the network error message. Parse and
                                // view exceptions are only logged.
                                if (result >= 0) {
                                    getMvpView().onFavoriteResult(result, Integer.valueOf(gameIndex));
                                } else {
                                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // ── 巅峰榜 ──

    public void loadPeakRank() {
        // Fetches peak rank data for the current channel without the loading flag or a loading
        // dialog.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public DTopRankCircleData fetch(String s) {
                        return rankApi != null ? rankApi.fetchPeakYearWeek(channel) : null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.share((DTopRankCircleData) o);
                    }

                    public void share(DTopRankCircleData data) {
                        // The destroy check and the view call share one try, so an exception in
                        // showPeakRank is logged and swallowed.
                        try {
                            if (isOnDestroy) {
                                return;
                            }

                            // A null result from the data source is passed on unchanged.
                            getMvpView().showPeakRank(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // ── 新人榜 ──

    public void loadNewcomersList(final int rank, final int type, String page, boolean isFirstPage, boolean showLoading) {
        // Same flow as loadRankList, without the title type routing. rank and type go to the
        // server as integers, and the result is shown as a game list.
        if (loading) {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if (showLoading) {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }

        // Shares the flag with the other list loads, so any of them is refused until this response
        // is handled.
        loading = true;

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public RankListResponse fetch(String s) {
                        try {
                            if (rankApi != null) {
                                // Exceptions become null here, so the handler still runs and
                                // clears the flag.
                                return rankApi.fetchNewcomersList(rank, type, page);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.handle((RankListResponse) o);
                    }

                    public void handle(RankListResponse response) {
                        // Cleared first, so the next list load is accepted even when the view is
                        // gone.
                        loading = false;

                        if (isOnDestroy()) {
                            return;
                        }

                        if (getMvpView() != null) {
                            getMvpView().cancelLoadingDialog();

                            try {
                                if (response != null) {
                                    // Delivered the same way as the overall list: game slot, game
                                    // mode, and noMoreData as the last argument.
                                    getMvpView().showRankList(response.gameList, null, true, isFirstPage, response.noMoreData);
                                } else {
                                    getMvpView().showRankList(null, null, true, isFirstPage, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the view throws, this fallback call with empty lists runs
                                // outside any try.
                                getMvpView().showRankList(null, null, true, isFirstPage, false);
                            }
                        }
                    }
                });
    }

    // ── 更新榜 ──

    public void loadFrequentUpdateList(final int tid, final int days, String page, boolean isFirstPage, boolean showLoading) {
        // Loads a paged game list selected by an int tid and a day count. It is refused while any
        // other list load holds the flag.
        if (loading) {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if (showLoading) {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }

        // Set before scheduling so that repeated taps during the request are ignored by the check
        // above.
        loading = true;

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public RankListResponse fetch(String s) {
                        try {
                            if (rankApi != null) {
                                return rankApi.fetchFrequentUpdateList(tid, days, page);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.handle((RankListResponse) o);
                    }

                    public void handle(RankListResponse result) {
                        // Released before the destroy check, so a destroyed presenter leaves the
                        // flag clear.
                        loading = false;

                        if (isOnDestroy()) {
                            return;
                        }

                        if (getMvpView() != null) {
                            getMvpView().cancelLoadingDialog();

                            try {
                                if (result != null) {
                                    // Game items with isGameMode true. The last argument carries
                                    // the response's noMoreData.
                                    getMvpView().showRankList(result.gameList, null, true, isFirstPage, result.noMoreData);
                                } else {
                                    getMvpView().showRankList(null, null, true, isFirstPage, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getMvpView().showRankList(null, null, true, isFirstPage, false);
                            }
                        }
                    }
                });
    }

    // ── 标签榜 ──

    public void loadTagRankList(String choseType, int time, String page, boolean isFirstPage, boolean showLoading, String tagId) {
        // Loads the tag rank for tagId. time is an int here, and the data source supplies fixed
        // title and rank type values.
        if (loading) {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if (showLoading) {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }

        // Shares the flag with the other list loads.
        loading = true;

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public RankListResponse fetch(String s) {
                        try {
                            if (rankApi != null) {
                                return rankApi.fetchTagRank(choseType, time, page, tagId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.handle((RankListResponse) o);
                    }

                    public void handle(RankListResponse result) {
                        // Released first, as in the other list handlers.
                        loading = false;

                        if (isOnDestroy()) {
                            return;
                        }

                        if (getMvpView() != null) {
                            getMvpView().cancelLoadingDialog();

                            try {
                                if (result != null) {
                                    // Shown as a game list, like every list here except the
                                    // channel rank.
                                    getMvpView().showRankList(result.gameList, null, true, isFirstPage, result.noMoreData);
                                } else {
                                    getMvpView().showRankList(null, null, true, isFirstPage, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getMvpView().showRankList(null, null, true, isFirstPage, false);
                            }
                        }
                    }
                });
    }

    // ── 标签列表 ──

    public void loadRankTags() {
        // Fetches the list of tags for the tag rank. Like the peak request, it ignores the loading
        // flag and shows no dialog.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return this.fetch((String) o);
                    }

                    public main.opalyer.homepager.first.ranklist.zhrank.RankListResponse fetch(String s) {
                        // This RankListResponse is the zhrank class, not the bean class imported
                        // above, so it is written with its full name here and in the handler.
                        return rankApi != null ? rankApi.fetchRankTags() : null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        this.notify((main.opalyer.homepager.first.ranklist.zhrank.RankListResponse) o);
                    }

                    public void notify(main.opalyer.homepager.first.ranklist.zhrank.RankListResponse result) {
                        try {
                            if (!isOnDestroy) {
                                // A null result reaches showRankTags unchanged. Any exception from
                                // the view is logged.
                                getMvpView().showRankTags(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
