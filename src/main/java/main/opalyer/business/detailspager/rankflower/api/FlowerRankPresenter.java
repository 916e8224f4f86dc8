/*
 * Runs the blocking FlowerRankHttpApi calls on the RxJava io scheduler and hands their results to
 * the attached RankFlowerRevisionPager on the Android main thread. Each load method wraps one api
 * call in a single-value Observable, so the request starts when subscribe is called. The
 * subscriber then picks a pager method from the result: a non-empty list is shown, an empty list
 * calls updateEmptyView(false), and null calls updateEmptyView(true). The view must be a
 * RankFlowerRevisionPager, because attachView casts to it. A result is dropped if isOnDestroy is
 * set or no pager is attached when it arrives.
 */
package main.opalyer.business.detailspager.rankflower.api;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.rankflower.RankFlowerRevisionPager;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.OwnRank;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 排行业务处理
 */
public class FlowerRankPresenter extends BasePresenter {

    /**
     * Assigned only in the constructor here; each load method still checks it for null before
     * calling it.
     */
    private FlowerRankHttpApi api;

    public FlowerRankPresenter() {
        api = new FlowerRankHttpApi();
    }

    @Override
    public void attachView(BaseView view) {
        // A view that is not a RankFlowerRevisionPager throws ClassCastException here.
        attachPager((RankFlowerRevisionPager) view);
    }

    @Override
    public BaseView getMvpView() {
        return getPager();
    }

    public void attachPager(RankFlowerRevisionPager pager) {
        super.attachView(pager);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public RankFlowerRevisionPager getPager() {
        // Every pager call below goes through this cast of the base presenter's view.
        return (RankFlowerRevisionPager) super.getMvpView();
    }

    /**
     * 加载花榜
     *
     * @param gindex gindex
     */
    public void loadFlowerRank(final int gindex, final String authorId, final int type) {
        // The empty-string item only starts the chain; map ignores it and runs the request on the
        // io thread once subscribe is called.
        Observable.just("")
                .map(new Func1<String, List<FlowerRankBean>>() {
                    @Override
                    public List<FlowerRankBean> call(String s) {
                        if (api != null) {
                            return api.getFlowerRank(gindex, authorId, type);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FlowerRankBean>>() {
                    @Override
                    public void call(List<FlowerRankBean> rankList) {
                        // Results arriving after destruction or after the pager is detached are
                        // ignored, so the pager is never touched in that state.
                        if (!isOnDestroy && getPager() != null) {
                            if (rankList != null) {
                                if (!rankList.isEmpty()) {
                                    // Type 0 replaces the shown list, and any other type appends
                                    // to it. Combined with the api, type 1 appends the seven-day
                                    // list, while type 2 would append the total list.
                                    if (type == 0) {
                                        getPager().showFlowerRank(rankList);
                                    } else {
                                        getPager().appendFlowerRank(rankList);
                                    }
                                } else {
                                    // An empty reply is reported with false, and a failed one with
                                    // true plus a network message.
                                    getPager().updateEmptyView(false);
                                }
                            } else {
                                getPager().updateEmptyView(true);
                                getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * 加载我的排行
     *
     * @param gindex gindex
     */
    public void loadOwnRank(final int gindex) {
        Observable.just("")
                .map(new Func1<String, OwnRank>() {
                    @Override
                    public OwnRank call(String s) {
                        if (api != null) {
                            return api.getOwnRank(gindex);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OwnRank>() {
                    @Override
                    public void call(OwnRank ownRank) {
                        if (!isOnDestroy && getPager() != null) {
                            // Only a rank above zero is shown; a null result or a rank of 0 or
                            // below leaves the pager unchanged, with no empty view and no message.
                            if (ownRank != null && ownRank.ownRank > 0) {
                                getPager().showOwnRank(ownRank);
                            }
                        }
                    }
                });
    }

    /**
     * 加载访客列表
     *
     * @param gindex gindex
     */
    public void loadVisitorList(final int gindex) {
        Observable.just("")
                .map(new Func1<String, List<VisitorBean>>() {
                    @Override
                    public List<VisitorBean> call(String s) {
                        if (api != null) {
                            return api.getVisitorList(gindex);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VisitorBean>>() {
                    @Override
                    public void call(List<VisitorBean> visitorList) {
                        if (!isOnDestroy && getPager() != null) {
                            if (visitorList != null) {
                                if (!visitorList.isEmpty()) {
                                    getPager().showVisitors(visitorList);
                                } else {
                                    getPager().updateEmptyView(false);
                                }
                            } else {
                                // A failed visitor load sets the empty view without the network
                                // message that the flower and heartbeat loads show.
                                getPager().updateEmptyView(true);
                            }
                        }
                    }
                });
    }

    /**
     * 加载送本游心跳排行榜
     *
     * @param gindex gindex
     */
    public void loadHeartbeatRank(final int gindex){

        Observable.just("")
                .map(new Func1<String, List<FlowerRankBean>>() {
                    @Override
                    public List<FlowerRankBean> call(String s) {
                        if (api != null) {
                            return api.getHeartbeatRank(gindex);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FlowerRankBean>>() {
                    @Override
                    public void call(List<FlowerRankBean> rankList) {
                        if (!isOnDestroy && getPager() != null) {
                            if (rankList != null) {
                                if (!rankList.isEmpty()) {
                                    // Heartbeat results always replace the shown list; this load
                                    // has no append path.
                                    getPager().showHeartbeatRank(rankList);
                                } else {
                                    getPager().updateEmptyView(false);
                                }
                            } else {
                                getPager().updateEmptyView(true);
                                getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
