/*
 * Loads one page of the feed through a FeedListSource on an RxJava I/O thread and hands the result
 * to the attached FeedListView on the Android main thread. A null result, whether from a failed
 * fetch or a missing source, is shown as the empty state.
 */
package main.opalyer.homepager.guide.findgame.feed;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.guide.findgame.data.FindGameData;

public class FeedListPresenter extends BasePresenter<FeedListView> {

    private FeedListSource feedSource = new FeedListFetcher();

    public void loadFeedList(final int page) {
       // just emits a single dummy value so that the map step runs the blocking fetch exactly
       // once, on the scheduler chosen by subscribeOn.
       Observable.just("")
                .map(new Func1<String, FindGameData>() {
                    @Override
                    public FindGameData call(String s) {
                        return feedSource != null ? feedSource.fetchFeedList(page) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindGameData>() {
                    @Override
                    public void call(FindGameData list) {
                        // The result can arrive after the screen is destroyed or the view is
                        // detached; both checks drop it rather than touch a dead view.
                        if(isOnDestroy) return;

                        if(getMvpView() == null) return;

                        if(list != null) {
                            getMvpView().showFeedList(list);
                        } else {
                            getMvpView().showEmpty();
                        }
                    }
                });
    }
}
