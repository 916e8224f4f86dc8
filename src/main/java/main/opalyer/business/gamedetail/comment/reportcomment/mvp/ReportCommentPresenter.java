/*
 * Connects ReportCommentView to ReportCommentModelImpl. Each request runs the blocking model call
 * on an io thread through a one-shot Observable and hands the result to the view on the main
 * thread. The model is created only when a view is bound. detachView sets isOnDestroy so that
 * results arriving afterwards are dropped instead of reaching a detached view.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import java.util.List;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReportCommentPresenter extends BasePresenter {

    private ReportCommentModel model;

    @Override
    public void attachView(BaseView mvpView) {
        // Routes the generic attach through bindReportView so the model is created on either path.
        // A view that is not a ReportCommentView makes this cast throw.
        bindReportView((ReportCommentView)mvpView);
    }

    public void bindReportView(ReportCommentView reportView) {
        super.attachView(reportView);
        model = new ReportCommentModelImpl();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both result callbacks check this flag and return early once it is set.
        isOnDestroy = true;
    }


    public void loadReportList() {
        Observable.just("")
                .map(new Func1<Object, List<ReportMenu.ReportReason>>() {
                    @Override
                    public List<ReportMenu.ReportReason> call(Object s) {
                        // Stays null only when no view was ever bound. That is the only way the
                        // failure callback fires, because the model always returns a list, which
                        // is empty on error.
                        List<ReportMenu.ReportReason> localIndex = null;
                        if (model != null) {
                            localIndex = model.getReportList();
                        }
                        return localIndex;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        onListLoaded((List<ReportMenu.ReportReason>) obj);
                    }

                    public void onListLoaded(List<ReportMenu.ReportReason> localIndex) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (localIndex!= null) {
                            ((ReportCommentView) getMvpView()).onGetGameReportListSuccess(localIndex);
                        } else {
                            ((ReportCommentView) getMvpView()).onGetGameReportListFail();
                        }
                    }
                });

    }

    public void sendReport(final String cause, final String report_other, final String r_cid
            , final String gindex, final String r_uid){
        Observable.just("")
                .map(new Func1<Object, ReportSubmitResult>() {
                    @Override
                    public ReportSubmitResult call(Object s) {
                        ReportSubmitResult sendResult = null;
                        if (model != null) {
                            sendResult = model.sendReport(cause, report_other, r_cid, gindex, r_uid);
                        }
                        return sendResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        onResultReceived((ReportSubmitResult) obj);
                    }

                    // Nothing checks for null here, so onSendReportSucess also receives the null
                    // that the model returns on any failure and has to handle it.
                    public void onResultReceived(ReportSubmitResult localIndex) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                            ((ReportCommentView) getMvpView()).onSendReportSucess(localIndex);
                    }
                });

    }

}
