/*
 * Loads ranking data for a RankView: each load method wraps one RankHttpSource call in an RxJava
 * Observable, runs it on the io scheduler and delivers the result on the Android main thread. The
 * main-thread handler checks isOnDestroy first, so nothing reaches the view while it is set, and
 * then picks a view callback based on the result. The attached view must implement RankView,
 * because the handlers cast getMvpView() to it. Only loadFirstRank parses the payload on the main
 * thread; the other sources already return typed objects.
 */
package main.opalyer.homepager.first.rank.presenter;

import com.google.gson.Gson;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 排行榜
 */

public class RankPresenter extends BasePresenter {
    /**
     * Log tag for loadFirstRank's debug messages.
     */
    private String tag = "FirstRankPresenter";
    /**
     * Created with the presenter and shared by every load method; it is only called from inside
     * map, which runs on io threads.
     */
    private RankHttpSource source = new RankHttpSource();

    @Override
    public void attachView(BaseView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Fetches one rank page; the arguments pass unchanged to RankHttpSource.getRankInfo.
     */
    public void loadFirstRank(final int days, final int rankType, final int page, final int tid, final String yearWeek, final int chose){
        // The just() value is only the argument passed to request. The network call happens inside
        // map, so subscribeOn(Schedulers.io()) moves it off the main thread, and observeOn brings
        // the handler back onto the main thread.
        Observable.just("get_rank_info").map(new Func1<String, DResult<DFirstRankData>>() {
            @Override
            public DResult<DFirstRankData> call(String s) {
               return request(s);
            }

            // Runs on the io thread and logs only whether a result arrived, not its status.
            public DResult<DFirstRankData> request(String s){
                DResult<DFirstRankData> result = null;
                if (source != null){
                    result = source.getRankInfo(days,rankType,page,tid,yearWeek,chose);
                    if (result != null){
                        Logger.debug(tag,"get first rank data success!");
                    }else {
                        Logger.debug(tag,"get first rank data failed!");
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult<DFirstRankData>>() {
            @Override
            public void call(DResult<DFirstRankData> result) {
                handle(result);
            }

            // Status 3 shows the login prompt and status 1 parses and shows the page; any other
            // status, or a null result, leaves the view unchanged.
            public void handle(DResult<DFirstRankData> result){
                if (!isOnDestroy){
                    if (result != null){
                        if (result.getStatus() == 3){
                            ((RankView) getMvpView()).showLoginRequired();
                        }else {
                            if (result.getStatus() == 1){
                                // Turns getData() back into JSON to bind it to DFirstRankData; if
                                // Gson returns null, that null still goes to showFirstRank,
                                // without check().
                                Gson gson = new Gson();
                                String json = gson.toJson(result.getData());
                                DFirstRankData data = gson.fromJson(json,DFirstRankData.class);

                                if (data != null) {
                                    data.check();
                                }

                                ((RankView) getMvpView()).showFirstRank(data);
                            }
                        }
                    }
                }
            }
        });
    }

    //最高热度排行榜（总榜头部轮转）
    public void loadTopRankCircle(){
        // A null circle is dropped without any message, unlike in loadRankingPeakDate.
        Observable.just("").map(new Func1<String, DTopRankCircleData>() {
            @Override
            public DTopRankCircleData call(String s) {
                return request(s);
            }

            public DTopRankCircleData request(String string){
                DTopRankCircleData data = null;
                if (source != null){
                    // getTopRankCircle parses the raw body directly, so a JSON object without the
                    // expected fields still gives a non-null object that reaches
                    // showTopRankCircle.
                    data = source.getTopRankCircle();
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DTopRankCircleData>() {
            @Override
            public void call(DTopRankCircleData data) {
                handle(data);
            }

            public void handle(DTopRankCircleData data){
                if (!isOnDestroy){
                    if (data != null){
                        ((RankView) getMvpView()).showTopRankCircle(data);
                    }
                }
            }
        });
    }

    //按年、周获取榜单日期
    public void loadRankingPeakDate(final String year, final String week){
        // A null from the source, caused by a failed request or any exception, shows the net_error
        // message instead of a date.
        Observable.just("ranking_peak_date").map(new Func1<String, DRankingPeakDate>() {
            @Override
            public DRankingPeakDate call(String s) {
                return request(s);
            }

            public DRankingPeakDate request(String string){
                DRankingPeakDate data = null;
                if (source != null){
                    data = source.getRankingPeakDate(year, week);
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DRankingPeakDate>() {
            @Override
            public void call(DRankingPeakDate data) {
                handle(data);
            }

            public void handle(DRankingPeakDate data){
                if (!isOnDestroy){
                    if (data != null){
                        ((RankView) getMvpView()).showRankingPeakDate(data);
                    }else {
                        // showMsg is declared on BaseView, so it needs no cast.
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }

    //收藏/取消收藏
    public void loadFavorite(final String fav_type, final String gindex){
        // A status of 0 or more, including the 0 that favoriteGame returns when it throws, goes to
        // showFavoriteResult; only a negative status shows net_error.
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                return request(s);
            }

            public Integer request(String string){
                // Boxes the int status so it can pass through the Observable.
                Integer result = source.favoriteGame(fav_type,gindex);
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
              handle(integer);
            }

            public void handle(Integer integer){
                if (!isOnDestroy){
                    if (integer >= 0){
                        ((RankView) getMvpView()).showFavoriteResult(integer);
                    }else {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }

    //根据作品id集合获取作品时长数据（排行）
    public void loadUserRuntime(final List<String> gindexes){
        // Shows runtimes only when the list is non-empty. An empty list, from a status other than
        // 1 or a failure before any value was added, leaves the view untouched.
        Observable.just("").map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                return request(s);
            }

            public List<String> request(String string){
                // Always non-null, since getUserRuntime starts from a new list; the size test in
                // handle is what filters out failures.
                return source.getUserRuntime(gindexes);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
               handle(strings);
            }

            public void handle(List<String> strings) {
                if (!isOnDestroy) {
                    if (strings != null && strings.size() != 0) {
                        ((RankView) getMvpView()).showUserRuntime(strings);
                    }
                }
            }
        });
    }

    //精顶榜详情
    public void loadTopRankTagDetail(final String gindex){
        // Shows one game's tag detail, or net_error when the source returns null.
        Observable.just("ranking_peak_gindex_info").map(new Func1<String, DTopRankTagDatailData>() {
            @Override
            public DTopRankTagDatailData call(String s) {
                return request(s);
            }

            public DTopRankTagDatailData request(String string){
                return source.getTopRankTagDetail(gindex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DTopRankTagDatailData>() {
            @Override
            public void call(DTopRankTagDatailData data) {
                handle(data);
            }

            public void handle(DTopRankTagDatailData data){
                if (!isOnDestroy){
                    if (data != null){
                        ((RankView) getMvpView()).showTopRankTagDetail(data);
                    }else {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }

    //进顶榜标签
    public void loadRankingTags(){
        // Unlike the other loaders, a null result goes to showEmptyTags, which then always
        // receives null.
        Observable.just("").map(new Func1<String, DPlayFinishStatus>() {
            @Override
            public DPlayFinishStatus call(String s) {
                return request(s);
            }

            public DPlayFinishStatus request(String string){
                return source.getRankingTags();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DPlayFinishStatus>() {
            @Override
            public void call(DPlayFinishStatus data) {
                handle(data);
            }

            public void handle(DPlayFinishStatus data){
                if (!isOnDestroy){
                    if (data != null){
                        ((RankView) getMvpView()).showRankingTags(data);
                    }else {
                        ((RankView) getMvpView()).showEmptyTags(data);
                    }
                }
            }
        });
    }
}
