/*
 * Runs the screen's three server requests off the main thread and hands each result to the
 * attached PushGameFragment. Each method wraps a PushGameApiImpl call in Observable.just("").map
 * on the io scheduler and delivers the value on the Android main thread. Delivery is dropped once
 * detachView has set isOnDestroy, or when no fragment is attached. A null result, or the -999
 * favourite code, becomes a network_abnormal message.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.pushgame.PushGameFragment;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;

import rx.functions.Func1;
import rx.Observable;

public class PushGamePresenter extends BasePresenter {
    private PushGameApiImpl api = new PushGameApiImpl();

    /**
     * The view must be a PushGameFragment; any other BaseView fails the cast.
     */
    @Override
    public void attachView(BaseView view) {
        attachFragment((PushGameFragment)view);
    }

    @Override
    public BaseView getMvpView() {
        return getFragment();
    }

    public void attachFragment(PushGameFragment fragment) {
        // attachView and attachFragment both end in BasePresenter.attachView, so getFragment casts
        // back whatever was stored there.
        super.attachView(fragment);
    }

    public PushGameFragment getFragment() {
        return (PushGameFragment)super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after super.detachView, so callbacks still in flight see the flag and skip the
        // fragment.
        isOnDestroy = true;
    }

    public void loadGame(final int page, final String uid) {
        // The empty string only starts the chain. map ignores it and performs the request once per
        // subscription.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchGame((String)o);
                    }

                    public PushGameBean fetchGame(String data) {
                        if (api != null) {
                            return api.getUserMakeGames(page,uid);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onGameLoaded((PushGameBean)o);
                    }

                    public void onGameLoaded(PushGameBean data) {
                        // Checked on the main thread at delivery time, since the request may
                        // finish after the fragment has gone.
                        if (!isOnDestroy && getFragment() != null) {
                            // A null bean covers both a failed response and an exception inside
                            // PushGameApiImpl, and both are shown the same way.
                            if (data != null) {
                                getFragment().showGameBean(data);
                            } else {
                                getFragment().showToast(ResourceUtil.getString3(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * isFav selects fav_type 1 or 0 in the request, and the fragment receives the raw status code.
     */
    public void favGame(final boolean isFav, final String gindex) {
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestFav((String)o);
                    }

                    public Integer requestFav(String data) {
                        if (api != null) {
                            return api.favGame(isFav,gindex);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onFavResult((Integer)o);
                    }

                    public void onFavResult(Integer data) {
                        if (!isOnDestroy && getFragment() != null) {
                            // -999 is PushGameApiImpl's marker for no result or an exception. Any
                            // other number is passed on as the server status.
                            if (data != -999) {
                                getFragment().showFavResult((int)data);
                            } else {
                                getFragment().showFavError(ResourceUtil.getString3(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    public void loadReelList(final String uid){
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchReelList((String)o);
                    }

                    public ShowReelListBean fetchReelList(String data) {
                        if (api != null) {
                            return api.getReelCollection(uid);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onReelListLoaded((ShowReelListBean)o);
                    }

                    public void onReelListLoaded(ShowReelListBean bean) {
                        if (!isOnDestroy && getFragment() != null) {
                            // As in loadGame, null means failure, but it is reported through
                            // showReelError rather than showToast.
                            if (bean != null) {
                                getFragment().showReelList(bean);
                            } else {
                                getFragment().showReelError(ResourceUtil.getString3(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

}
