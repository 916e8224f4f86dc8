/*
 * Connects the welfare view to its repository. loadWelfare runs the blocking fetch on RxJava's io
 * scheduler and hands the result to the view on the main thread. markScanned sends a report on the
 * task executor and ignores its outcome.
 */
package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.homepager.first.welfare.data.WelfareData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.Root.task.TaskExecutor;

public class WelfarePresenter extends BasePresenter<WelfareView> {

    private WelfareRepository repository = new WelfareRepositoryImpl();

    /**
     * isFree chooses which endpoint the repository queries, and isRefresh is passed unchanged as
     * the second argument of showWelfare.
     */
    public void loadWelfare(final boolean isFree, final boolean isRefresh) {

        // load on a background scheduler, deliver on the main thread
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return load((String) o);
                    }

                    // Returns null when there is no repository, the same as a failed fetch, which
                    // ends in showEmpty.
                    public WelfareData load(String s) {
                        if (repository != null) {
                            return repository.fetchWelfare(isFree);
                        }
                        return null;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        show((WelfareData) o);
                    }

                    public void show(WelfareData bean) {
                        // Skips delivery when the presenter is destroyed or the view is detached;
                        // a null result shows the empty state.
                        if (!isOnDestroy && getMvpView() != null) {
                            if (bean != null) {
                                getMvpView().showWelfare(bean, isRefresh);
                            } else {
                                getMvpView().showEmpty();
                            }
                        }
                    }
                });
    }

    public void markScanned(final String showOrder) {
        // Runs off the calling thread; the repository swallows its own errors and nothing reports
        // back to the view.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.markScanned(showOrder);
                }
            }
        });
    }
}
