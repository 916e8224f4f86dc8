/*
 * Loads rank lists, favourite actions and peak data for a RankView, doing the network work in a
 * RankRepository on the RxJava io scheduler and handing the results back on the Android main
 * thread. Each method wraps one dummy value in an Observable, fetches the data inside map, and
 * delivers it to an onResult handler that first checks whether the presenter is destroyed and the
 * view is still attached. The public requesting flag is shared by the four list loads so only one
 * runs at a time; it is set before subscribing and cleared at the start of onResult. The tid field
 * is read when the io work runs, so setTid also affects requests already started but not yet
 * executed.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.b;

import android.text.TextUtils;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.channeltype.fragments.channelranknormol.RankDrawableHelper;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.ChannelRankResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RankPresenter extends BasePresenter<RankView>
{

    /**
     * Created in the constructor and not reassigned here; each fetch still returns null when it is
     * null, which the result handlers treat like a failed load.
     */
    private RankRepository repository;
    /**
     * One flag guards loadRank, loadChannelRank, loadNewcomers and loadFrequentUpdate together, so
     * a newcomer load is refused while a channel load is still running, and the reverse.
     */
    public boolean requesting;

    /**
     * Channel id forwarded to fetchAllRank, fetchChannelRank and fetchPeakData; a null or empty
     * value makes the repository choose its endpoints without a tid.
     */
    private String tid;

    public RankPresenter(String tid)
    {
        this.tid = tid;
        repository = new RankRepository();
        requesting = false;
    }

    public void setTid(String tid)
    {
        this.tid = tid;
    }

    /**
     * titleType must be numeric text because it goes through Integer.valueOf; type 3 is routed to
     * the channel path, which fills role items, and every other value loads the all-rank path,
     * which fills game items with isAllRank true.
     */
    public void loadRank(final String titleType, final String choseType, final String rankType, final String time, final String page, final boolean isRefresh, final boolean showLoading)
    {

        // While another list request is in flight the call only closes the loading dialog and
        // returns; it is not queued or retried.
        if (requesting)
        {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if (showLoading)
        {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }

        // Integer.valueOf returns an Integer that unboxes for the == test, so "3" matches by
        // value; the loading message already shown is passed on through showLoading.
        if (Integer.valueOf(titleType) == 3)
        {
            //频道
            loadChannelRank(titleType, choseType, rankType, time, page, isRefresh, showLoading);
            return;
        }

        //总榜
        // The flag is raised here, on the calling thread, and lowered in onResult on the main
        // thread, so a second load called before the io work starts is dropped too.
        requesting = true;
        // The empty string only triggers the map step once; fetch ignores its argument.
        Observable.just("")
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return fetch((String) o);
                    }

                    public RankListResponse fetch(String s)
                    {
                        // A repository exception is printed and becomes a null result, so onResult
                        // still runs and clears requesting.
                        try
                        {
                            if (repository != null)
                            {
                                return repository.fetchAllRank(titleType, choseType, rankType, time, page, tid);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        onResult((RankListResponse) o);
                    }

                    public void onResult(RankListResponse response)
                    {
                        // Cleared before the destroy and view checks so that a reply arriving
                        // after the screen is gone still lets later loads start.
                        requesting = false;
                        if (isOnDestroy())
                        {
                            return;
                        }
                        if (getMvpView() == null)
                        {
                            return;
                        }
                        getMvpView().cancelLoadingDialog();
                        try
                        {
                            if (response != null)
                            {
                                // The all-rank path sends the game list with no role list;
                                // noMoreData comes straight from the server reply.
                                getMvpView().showRankList(response.gameList, null, true, isRefresh, response.noMoreData);
                            }
                            else
                            {
                                // A null reply (failed request or parse) is shown as an empty
                                // refresh or page with noMoreData false.
                                getMvpView().showRankList(null, null, true, isRefresh, false);
                            }
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                            // Any exception from the first showRankList call falls back to the
                            // same empty call.
                            getMvpView().showRankList(null, null, true, isRefresh, false);
                        }
                    }
                });

    }

    /**
     * Reached only from loadRank with titleType 3; unlike loadRank, a refused call here returns
     * without closing the loading dialog.
     */
    private void loadChannelRank(final String titleType, final String choseType, final String rankType, final String time, final String page, final boolean isRefresh, boolean showLoading)
    {
        if (requesting)
        {
            return;
        }
        if (showLoading)
        {

            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }
        requesting = true;

        Observable.just("")
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return fetch((String) o);
                    }

                    public ChannelRankResponse fetch(String s)
                    {
                        if (repository != null)
                        {
                            try
                            {
                                ChannelRankResponse response = repository.fetchChannelRank(titleType, choseType, rankType, time, page, tid);
                                // Sets static RankDrawableHelper state from the io thread: an
                                // empty titleText turns the filter off, a non-empty one turns it
                                // on and stores the text, and a null titleText or null reply
                                // leaves the previous values in place.
                                if (response != null && response.titleText != null)
                                {
                                    if (TextUtils.isEmpty(response.titleText))
                                    {
                                        RankDrawableHelper.filterEnabled = false;
                                    }
                                    else
                                    {
                                        RankDrawableHelper.filterEnabled = true;
                                        RankDrawableHelper.titleText = response.titleText;
                                    }
                                }

                                return response;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        // The cast is unchecked; fetch always returns a ChannelRankResponse or
                        // null.
                        onResult((ChannelRankResponse) o);
                    }

                    public void onResult(ChannelRankResponse response)
                    {
                        // Same ordering as the all-rank handler: the flag drops before any early
                        // return.
                        requesting = false;
                        if (isOnDestroy())
                        {
                            return;
                        }
                        // The outer try also covers the view lookup and dialog cancel, so an
                        // exception there is printed instead of reaching the subscriber.
                        try
                        {
                            if (getMvpView() == null)
                            {
                                return;
                            }

                            getMvpView().cancelLoadingDialog();
                            try
                            {
                                if (response != null)
                                {
                                    // The channel path sends roleList as the role items and no
                                    // game items, with isAllRank false.
                                    getMvpView().showRankList(null, response.roleList, false, isRefresh, response.noMoreData);
                                }
                                else
                                {
                                    // Unlike the all-rank path, a null reply here reports
                                    // noMoreData true.
                                    getMvpView().showRankList(null, null, false, isRefresh, true);
                                }
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                                getMvpView().showRankList(null, null, false, isRefresh, true);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * Has no requesting guard, so it can run alongside a list load; it shows its own operate
     * message and closes it in onResult.
     */
    public void favGame(final String favType, final String gameIndex)
    {
        getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.firendly_operate));

        Observable.just("")
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return fetch((String) o);
                    }

                    public Integer fetch(String s)
                    {
                        // The repository returns the request status, which is 0 when its request
                        // throws.
                        if (repository != null)
                            return repository.favGame(favType, gameIndex);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        onResult((Integer) o);
                    }

                    public void onResult(Integer result)
                    {
                        // Reads the isOnDestroy field directly; if it is set, nothing happens, not
                        // even closing the dialog.
                        if (!isOnDestroy)
                        {
                            if (getMvpView() != null)
                            {
                                getMvpView().cancelLoadingDialog();
                            }

                            try
                            {
                                // Any status of 0 or above goes to onFavResult with gameIndex
                                // parsed as an int, for example "42" becomes 42; a negative status
                                // shows the network error text instead.
                                if (result >= 0)
                                {
                                    getMvpView().onFavResult(result, Integer.valueOf(gameIndex));
                                }
                                else
                                {
                                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }


                        }
                    }
                });
    }

    /**
     * Shows no loading message and skips the requesting guard; whatever fetchPeakData returns,
     * including null, is passed straight to showPeakData.
     */
    public void loadPeakData()
    {
        Observable.just("")
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return fetch((String) o);
                    }

                    public DTopRankCircleData fetch(String s)
                    {
                        return repository != null ? repository.fetchPeakData(tid) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        onResult((DTopRankCircleData) o);
                    }

                    public void onResult(DTopRankCircleData data)
                    {
                        try
                        {
                            if (!isOnDestroy)
                            {
                                // There is no view null check here; an exception from a detached
                                // view is caught below and printed.
                                getMvpView().showPeakData(data);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Follows the same flow as the all-rank path but calls fetchNewcomers; the presenter's tid is
     * not sent, and results show with isAllRank true.
     */
    public void loadNewcomers(final int rank, final int type, final String page, final boolean isRefresh, final boolean showLoading)
    {
        if (requesting)
        {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if (showLoading)
        {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }
        requesting = true;

        Observable.just("")
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return fetch((String) o);
                    }

                    public RankListResponse fetch(String s)
                    {
                        try
                        {
                            if (repository != null)
                            {
                                return repository.fetchNewcomers(rank, type, page);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        onResult((RankListResponse) o);
                    }

                    public void onResult(RankListResponse response)
                    {
                        // Cleared before the destroy and view checks, as in the other list
                        // handlers.
                        requesting = false;
                        if (isOnDestroy())
                        {
                            return;
                        }
                        if (getMvpView() == null)
                        {
                            return;
                        }
                        getMvpView().cancelLoadingDialog();
                        try
                        {
                            if (response != null)
                            {
                                getMvpView().showRankList(response.gameList, null, true, isRefresh, response.noMoreData);
                            }
                            else
                            {
                                getMvpView().showRankList(null, null, true, isRefresh, false);
                            }
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                            getMvpView().showRankList(null, null, true, isRefresh, false);
                        }
                    }
                });
    }

    /**
     * channelId is sent as the request tid in place of the presenter's tid field; days is passed
     * through as given.
     */
    public void loadFrequentUpdate(final int channelId, final int days, final String page, final boolean isRefresh, final boolean showLoading)
    {
        if (requesting)
        {
            getMvpView().cancelLoadingDialog();
            return;
        }

        if (showLoading)
        {
            getMvpView().showLoadingMessage(ResourceUtil.getString2(R.string.loading));
        }
        requesting = true;

        Observable.just("")
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return fetch((String) o);
                    }

                    public RankListResponse fetch(String s)
                    {
                        if (repository != null)
                        {
                            try
                            {
                                // A thrown exception is printed and turned into a null result,
                                // which onResult shows as an empty list with noMoreData false.
                                return repository.fetchFrequentUpdate(channelId, days, page);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        onResult((RankListResponse) o);
                    }

                    public void onResult(RankListResponse response)
                    {
                        requesting = false;
                        if (isOnDestroy())
                        {
                            return;
                        }
                        if (getMvpView() == null)
                        {
                            return;
                        }
                        getMvpView().cancelLoadingDialog();
                        try
                        {
                            if (response != null)
                            {
                                getMvpView().showRankList(response.gameList, null, true, isRefresh, response.noMoreData);
                            }
                            else
                            {
                                getMvpView().showRankList(null, null, true, isRefresh, false);
                            }
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                            getMvpView().showRankList(null, null, true, isRefresh, false);
                        }
                    }
                });
    }
}
