/*
 * Presenter that runs the report API calls on an IO thread and hands their results to the attached
 * fragment on the Android main thread. Each action emits one dummy value through
 * Observable.just(""); the map step ignores it and makes the blocking API call. A result reaches
 * the view only while the presenter is not destroyed and a view is attached. detachView sets the
 * destroyed flag, so results that arrive after detaching are dropped.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;
import main.opalyer.business.gamedetail.report.ui.GameReportFragment;

import rx.functions.Func1;
import rx.Observable;

public class   GameReportPresenter extends BasePresenter {

    private GameReportApi api = new GameReportApiImpl();


    /**
     * Casts to GameReportFragment, so attaching any other BaseView throws ClassCastException.
     */
    @Override
    public void attachView(BaseView mvpView) {
        attachFragment((GameReportFragment) mvpView);
    }

    public void attachFragment(GameReportFragment Fragment) {
        super.attachView(Fragment);
    }

    @Override
    public void detachView() {
        // Setting the flag after detaching makes both result handlers ignore any request still
        // running.
        super.detachView();
        isOnDestroy = true;
    }






    public void submitReport(final String gindex, final String reportReason, final String reportComment, final String  bid,
                             final String wid, final String roleId, final String type) {
        // The map runs on Schedulers.io() and the subscriber on the main thread, so the blocking
        // post never runs on the UI thread.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetch((String) o);
                    }

                    public DResult fetch(String str) {
                        if (api != null) {
                            return api.postReport(gindex, reportReason, reportComment, bid, wid, roleId, type);
                        }
                        return null;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleResult((DResult) o);
            }

            // Three outcomes: a successful result shows the server message as success, an
            // unsuccessful one shows the server message as an error, and null, from an exception
            // in the API call or a missing api, shows a local string resource as the error.
            public void handleResult(DResult putScoreResultData) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (putScoreResultData != null) {
                        if (putScoreResultData.isSuccess()) {
                            ((GameReportFragment) getMvpView()).showSuccess(putScoreResultData.getMsg());
                        } else {
                            ((GameReportFragment) getMvpView()).showError(putScoreResultData.getMsg());
                        }
                    } else {
                        ((GameReportFragment) getMvpView()).showError(ResourceUtil.getString2(R.string.pay_for_game_fail));
                    }
                }

            }

        });

    }








    /**
     * Loads one page of roles for the given group, using the same IO-then-main-thread pattern as
     * submitReport.
     */
    public void loadRoleList(final String gindex,final int page, final  String groupId) {

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object  o) {

                        return fetch((String) o);
                    }

                    public GameReportDubRoleList fetch(String str) {
                        if (api != null) {

                            return api.fetchRoleList(gindex,page, groupId);

                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleRoleList((GameReportDubRoleList) o);
                    }

                    // A failed fetch and an unsuccessful response both arrive as null here and
                    // show the empty view instead of an error.
                    public void handleRoleList(GameReportDubRoleList model) {
                        if (!isOnDestroy && getMvpView() != null) {
                            if (model != null) {
                                ((GameReportFragment) getMvpView()).showRoleList(model);
                            } else {
                                ((GameReportFragment) getMvpView()).showEmptyView();
                            }
                        }
                    }

                });




    }





}
