/*
 * Runs the fine-comment categorization request for FineTypeDialog on an io thread and delivers the
 * outcome on the main thread. A non-null DResult goes to handleResult and a null one to
 * showPayFailMsg. Nothing is delivered once isOnDestroy is set or the view is gone.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.comment.setfinetype.FineTypeDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FineTypePresenter extends BasePresenter {

    /**
     * Created together with the presenter, so requests do not depend on any bind step to set up
     * the model.
     */
    private FineTypeModel model = new FineTypeModelImpl();

    @Override
    public void attachView(BaseView mvpView) {
        bindFineTypeView((FineTypeDialog) mvpView);
    }

    public void bindFineTypeView(FineTypeDialog dialog) {
        super.attachView(dialog);
    }

    /**
     * Each call sends exactly one request. Nothing keeps, cancels or merges earlier subscriptions,
     * so repeated confirm taps send repeated requests.
     */
    public void loadFineTypes(int gindex, int cid, int status, int type) {
        Observable.just("")
                .map(new Func1<Object, DResult>() {
                    @Override
                    public DResult call(Object s) {
                        DResult result = null;
                        result = model.fetchFineTypes(gindex, cid, status, type);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        onResult((DResult) obj);
                    }

                    public void onResult(DResult result) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (result != null) {
                            ((FineTypeDialog) getMvpView()).handleResult(result);
                        } else {
                            ((FineTypeDialog) getMvpView()).showPayFailMsg();
                        }
                    }
                });
    }
}
