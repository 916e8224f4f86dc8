/*
 * Runs the password model calls on the io scheduler and delivers their results to the PassView2 on
 * the main thread. verifyPass always reports through getQSNColseFinish and openQsn through
 * getQSNOpeneFinish. Neither keeps an in-flight flag, so each call starts its own request.
 */
package main.opalyer.yongset.youngfindPass.mvp;

import main.opalyer.NetWork.Data.DResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import main.opalyer.business.base.presenter.BasePresenter;

public class PassPresenter extends BasePresenter<PassView2> {

    private PassModel model;

    public PassPresenter() {
        model = new NetPassModel();
    }

    /**
     * The result goes to getQSNColseFinish whatever the type argument is.
     */
    public void verifyPass(String pass,int type) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                 return fetch(s);
            }

            public DResult fetch(String s) {
                if (model != null) {
                    return model.verifyPass(pass,type);
                }
                return null;
            }

        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult data) {
                deliver(data);
            }

            public void deliver(DResult data) {
                // Delivery is skipped when isOnDestroy is set or no view is attached.
                if (!isOnDestroy) {
                    if (getMvpView()!=null) {
                        getMvpView().getQSNColseFinish(data);
                    }
                }
            }
        });
    }

    /**
     * A null from the model, meaning the request threw, is still delivered to getQSNOpeneFinish.
     */
    public void openQsn(String pass) {
        Observable.just("").map(new Func1<String, DResult>() {

            @Override
            public DResult call(String s) {
                return fetch(s);
            }

            public DResult fetch(String s) {
                if (model != null) {
                    return model.openQsn(pass);
                }
                return null;
            }

        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<DResult>() {

            @Override
            public void call(DResult data) {
                deliver(data);
            }

            public void deliver(DResult data) {
                if (!isOnDestroy) {
                    if (getMvpView() != null) {
                        getMvpView().getQSNOpeneFinish(data);
                    }
                }
            }
        });
    }
}
