/*
 * Runs the played-games requests off the main thread and passes the results to the bound fragment.
 * Each public request wraps one `PlayGameRemoteModel` call in an RxJava chain that fetches on the
 * io scheduler and delivers on the main thread. The games chain is continued by the fragment,
 * which passes the page back to `requestGameActions` and then to `requestGameBadges`. Every
 * callback first checks `isOnDestroy`, which `detachView` sets. After detaching, this presenter's
 * pending replies are dropped, which is why the fragment creates a new presenter instead of
 * reusing this one.
 */
package main.opalyer.business.friendly.palygame.mvp;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.palygame.PlayGameFragment;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayGamePresenter extends BasePresenter {
    /**
     * Created with the presenter. Every request reads it from a background thread.
     */
    private PlayGameRemoteModel remoteModel = new PlayGameRemoteModel() ;

    @Override
    public void attachView(BaseView view) {
        // Any view attached here is cast to `PlayGameFragment`. Any other `BaseView` throws a
        // `ClassCastException`.
        bindFragment((PlayGameFragment)view);
    }

    @Override
    public BaseView getMvpView() {
        return getFragment();
    }

    public void bindFragment(PlayGameFragment fragment) {
        super.attachView(fragment);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach, and checked before any fragment call in every subscriber.
        isOnDestroy = true ;
    }

    public PlayGameFragment getFragment(){
        return (PlayGameFragment) super.getMvpView();
    }

    public void requestRunTime(final String uid){
        // The emitted item is ignored. It only starts the chain, so the fetch inside `map` runs on
        // the io scheduler.
        Observable.just("")
                .map(new Func1<String, TotalRunTimeBean>() {
                    @Override
                    public TotalRunTimeBean call(String string) {
                        if (remoteModel != null){
                            return remoteModel.fetchRunTime(uid) ;
                        }else
                            return null ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TotalRunTimeBean>() {
                    @Override
                    public void call(TotalRunTimeBean runTime) {
                        if (isOnDestroy){
                            return;
                        }
                        if (getFragment() != null){
                            // A null result means the request failed, and the fragment gets the
                            // network-error text instead.
                            if (runTime != null){
                                getFragment().showRunTime(runTime);
                            }else {
                                getFragment().showRuntimeError(ResourceUtil.getString3(getFragment().getActivity(),R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    public void requestGames(final int page, final String uid, final String type){
        Observable.just("")
                .map(new Func1<String, List<PlayGameBean>>() {
                    @Override
                    public List<PlayGameBean> call(String string) {
                        if (remoteModel != null){
                            return remoteModel.fetchGames(page,uid,type) ;
                        }else
                            return null ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlayGameBean>>() {
                    @Override
                    public void call(List<PlayGameBean> games) {
                        if (isOnDestroy){
                            return;
                        }
                        if (getFragment() != null){
                            // Null means the request failed and goes to `showError`. An empty list
                            // is a normal reply, which `showGames` treats as the end of the list.
                            if (games != null){
                                getFragment().showGames(games);
                            }else {
                                getFragment().showError(ResourceUtil.getString3(getFragment().getActivity(),R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    public void requestGameActions(final String uid, final String gindexes, final List<PlayGameBean> games){
        Observable.just("")
                .map(new Func1<String, List<PlayGameBean>>() {
                    @Override
                    public List<PlayGameBean> call(String string) {
                        if (remoteModel != null){
                            // With no model, the page is passed through unchanged so the chain
                            // still reaches the badges step.
                            return remoteModel.fetchGameActions(uid,gindexes,games) ;
                        }else
                            return games ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlayGameBean>>() {
                    @Override
                    public void call(List<PlayGameBean> games) {
                        if (isOnDestroy){
                            return;
                        }
                        if (getFragment() != null){
                          // No null check is made here. The model returns the same list it was
                          // given, even when the request fails.
                          getFragment().showGameActions(games);

                        }
                    }
                });
    }

    public void requestGameBadges(final String uid, final String gindexes, final List<PlayGameBean> games){
        Observable.just("")
                .map(new Func1<String, List<PlayGameBean>>() {
                    @Override
                    public List<PlayGameBean> call(String string) {
                        if (remoteModel != null){
                            // Like the actions step, failures hand back the page as it is so the
                            // rows are still added.
                            return remoteModel.fetchGameBadges(uid,gindexes,games) ;
                        }else
                            return games ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlayGameBean>>() {
                    @Override
                    public void call(List<PlayGameBean> games) {
                        if (isOnDestroy){
                            return;
                        }
                        if (getFragment() != null){
                            getFragment().showGameBadges(games);

                        }
                    }
                });
    }

}
