/*
 * Loads three data sets for the game report screen away from the main thread and hands each one to
 * GameReportActivity. Each load wraps a blocking ReportDataSource call in Observable.just("").map,
 * runs it on the io scheduler and observes the result on the Android main thread. A result is
 * delivered only while the presenter is not destroyed and a view is attached; a null result from
 * the source goes to the matching fail callback. attachView casts the view to GameReportActivity,
 * so only that activity can be bound. detachView sets isOnDestroy, so results that arrive later
 * are dropped.
 */
package main.opalyer.business.gamedetail.report.mvp;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import main.opalyer.business.gamedetail.report.ui.GameReportActivity;

import rx.functions.Func1;
import rx.Observable;

public class GameReportPresenter extends BasePresenter{

    /**
     * Set once in the constructor; the fetch helpers still null-check it before calling.
     */
    private ReportDataSource dataSource;

    public GameReportPresenter() {
        dataSource = new ReportRemoteDataSource();
    }

    /**
     * 绑定view
     * @param activity
     */
    @Override
    public void attachView(BaseView activity) {
        // Throws ClassCastException if any other BaseView is passed.
        bindActivity((GameReportActivity) activity);//将当前的Activity与Presenter绑定
    }

    public void bindActivity(GameReportActivity activity) {
        super.attachView(activity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the view is released; the delivery code checks this flag, so requests that are
        // still running do not call back into a finished screen.
        isOnDestroy = true;
    }

    public void loadGameReportList() {
        // The empty string only starts the chain; fetchReportList receives it but does not use it.
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchReportList((String) o);
            }

            public GameReportListData fetchReportList(String gindex) {
                GameReportListData data = null;
                if(dataSource != null) {
                    data = dataSource.getGameReportList();
                }
                return data;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object reportListData) {
                        deliverReportList((GameReportListData)reportListData);
                    }

                    public void deliverReportList(GameReportListData listData) {
                        // Both checks are needed because the screen can be detached while the
                        // network call is still running on the io thread.
                        if(!isOnDestroy && getMvpView() != null) {
                            if(listData != null) {
                                ((GameReportActivity)getMvpView()).onGetGameReportListSuccess(listData);
                            } else {
                                ((GameReportActivity)getMvpView()).onGetGameReportListFail();
                            }
                        }
                    }
                });


    }

    /**
     * gindex is final so the anonymous Func1 can capture it; the value emitted by just is ignored.
     */
    public void loadUserGroupList(final String gindex) {

        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchUserGroupList((String) o);
            }

            public DubUserGroupData fetchUserGroupList(String input) {
                DubUserGroupData data = null;
                // With no data source the result stays null, which the subscriber reports as a
                // failure.
                if(dataSource != null)
                    data = dataSource.getUserGroupList(gindex);

                return data;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object userGroupListData) {
                        deliverUserGroupList((DubUserGroupData)userGroupListData);
                    }

                    public void deliverUserGroupList(DubUserGroupData userGroupListData) {
                        if(!isOnDestroy && getMvpView() != null) {
                            if(userGroupListData != null) {
                                ((GameReportActivity)getMvpView()).onGetUserGroupListSuccess(userGroupListData);
                            } else {
                                ((GameReportActivity)getMvpView()).onGetUserGroupListFail();
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same flow as the other loads, but splits failures into two messages.
     */
    public void loadGameBadgeList(final String gindex) {
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchGameBadgeList((String) o);
            }

            public GameSynopsisBadge fetchGameBadgeList(String input) {
                GameSynopsisBadge data = null;
                if(dataSource != null)
                    data = dataSource.getGameBadgeList(gindex);

                return data;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object gameBadgeData) {
                        deliverBadges((GameSynopsisBadge)gameBadgeData);
                    }

                    public void deliverBadges(GameSynopsisBadge _gameBadgeData) {
                        if(!isOnDestroy && getMvpView() != null) {
                            // Three outcomes: a null response or null list gives the
                            // network_abnormal text; an empty list gives no_more_data; any
                            // non-empty list is a success. For example, a response whose badgeList
                            // has size 0 reaches the fail callback with the no-more-data message.
                            if(_gameBadgeData != null && _gameBadgeData.badgeList != null) {
                                if(_gameBadgeData.badgeList.size() != 0) {
                                    ((GameReportActivity)getMvpView()).getGameBadgeDataSuccess(_gameBadgeData);
                                } else {
                                    ((GameReportActivity)getMvpView()).getGameBadgeDataFail(ResourceUtil.getString2(R.string.no_more_data));
                                }
                            } else {
                                ((GameReportActivity)getMvpView()).getGameBadgeDataFail(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
