/*
 * Loads the qsn list off the main thread and hands it to the attached QsnView on the main thread.
 * The loading flag turns overlapping loadQsn calls into no-ops until the current result has been
 * delivered. A null list from the source is still passed to showQsn.
 */
package main.opalyer.yongset.firstPageqsn.mvp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.yongset.firstPageqsn.model.QsnList;

public class QsnPresenter extends BasePresenter<QsnView> {
    private QsnSource source;
    /**
     * Set when a load starts and cleared only in deliver, so a second call during a request
     * returns at once.
     */
    private boolean loading = false;

    public QsnPresenter() {
        source = new QsnNetSource();
    }

    public void loadQsn() {
        if (loading) {
            return;
        }
        loading = true;
        // The empty string only starts the chain, and map runs the blocking fetch on the io
        // scheduler.
        Observable.just("")
                .map(new Func1<String, QsnList>() {
                    @Override
                    public QsnList call(String s) {
                        return fetch(s);
                    }

                    public QsnList fetch(String s) {
                        if (source != null) {
                            return source.getQsn();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QsnList>() {

                    @Override
                    public void call(QsnList data) {
                        deliver(data);
                    }

                    public void deliver(QsnList data) {
                        if (!isOnDestroy) {
                            if (getMvpView() != null) {
                                getMvpView().showQsn(data);
                            }
                        }
                        // Cleared even when the view is gone or destroyed, so a later loadQsn can
                        // run again.
                        loading = false;
                    }
                });
    }
}
