/*
 * Connects ReportView with ReportModelImpl by running each blocking model call on the io scheduler
 * and delivering its result on the Android main thread. Every callback first checks isOnDestroy
 * and that a view is still attached, so results that arrive after the screen is gone are dropped.
 * Menu results go to the success or failure callback; submit results always go to
 * onSendReportSucess, null included.
 */
package main.opalyer.business.friendly.reportuser.mvp;

import java.util.List;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.friendly.reportuser.data.ReportMenu;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReportPresenter extends BasePresenter<ReportView> {
    /**
     * Created once in the constructor and not reassigned in this class.
     */
    private ReportModel model;

    public ReportPresenter() {
        model = new ReportModelImpl();
    }

    public void loadReportMenu() {
        // The empty string only starts the chain. The model call runs on the Schedulers.io()
        // scheduler, and its result is delivered on the main thread.
        Observable.just("").map(new Func1<String, List<ReportMenu.ReportItem>>() {
            @Override
            public List<ReportMenu.ReportItem> call(String s) {
                if (model != null) {
                    return model.getMenuList();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ReportMenu.ReportItem>>() {
            @Override
            public void call(List<ReportMenu.ReportItem> reportItems) {
                if (!isOnDestroy && getMvpView() != null) {
                    // The model returns an empty list rather than null when it fails, so an empty
                    // list also arrives here as success.
                    if (reportItems != null) {
                        getMvpView().onGetGameReportListSuccess(reportItems);
                    } else {
                        getMvpView().onGetGameReportListFail();
                    }
                }
            }
        });
    }

    /**
     * Parameters are final so the anonymous Func1 can capture them for the background call.
     */
    public void submitReport(final String cause, final String lookToDetail, final String reportOther, final String sRid) {
        Observable.just("").map(new Func1<String, ReportSubmitResult>() {
            @Override
            public ReportSubmitResult call(String s) {
                if (model != null) {
                    return model.submitReport(cause, lookToDetail, reportOther, sRid);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ReportSubmitResult>() {
            @Override
            public void call(ReportSubmitResult reportSubmitResult) {
                if (!isOnDestroy && getMvpView() != null) {
                    // A null result from a failed submit is passed on unchanged, so the view has
                    // to handle null.
                    getMvpView().onSendReportSucess(reportSubmitResult);
                }
            }
        });
    }
}
