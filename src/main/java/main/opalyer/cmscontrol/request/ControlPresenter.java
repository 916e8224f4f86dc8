/*
 * Loads CMS content off the main thread and hands it to an attached ControlCallback. loadContent
 * optionally waits, then fetches through CmsDataSource on a new thread. It delivers on the Android
 * main thread unless the presenter was destroyed or the view detached.
 */
package main.opalyer.cmscontrol.request;

import rx.functions.Func1;
import rx.Observable;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;

public class ControlPresenter extends BasePresenter {
    private CmsDataSource dataSource = new CmsDataSource();

    @Override
    public void attachView(BaseView mvpView) {
        // The cast selects the ControlCallback overload instead of recursing; any other BaseView
        // throws ClassCastException.
        attachView((ControlCallback) mvpView);
    }

    public void attachView(ControlCallback mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void loadContent(final String url, final String tid, final String layoutName, final boolean delay) {
        Observable.just(tid)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return load((String) o);

                    }

                    public String load(String o) {

                        // With delay set, the fetch starts about 500 ms later; an interrupt only
                        // cuts the wait short.
                        if (delay) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!(dataSource != null))
                            return (null);
                        return (dataSource.fetchContent(url, tid));
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        deliver((String) o);
                    }

                    public void deliver(String o) {
                        // Checked on the main thread at delivery time, since the view may go away
                        // while the request runs.
                        if (isOnDestroy) return;
                        if (getMvpView() == null) return;
                        ((ControlCallback) getMvpView()).onContentLoaded(o, layoutName);
                    }
                });

    }
}
