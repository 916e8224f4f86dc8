/*
 * Runs the related-game and related-author fetches for RelatedGameActivity on an IO thread and
 * hands each result back on the main thread. A non-null result goes to the activity's data
 * callback, and a null one goes to onGetRelatedDataFail with the network error text. Results that
 * arrive after detachView, or when no activity is attached, are dropped.
 */
package main.opalyer.business.detailspager.relationgames.relategame.mvp;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.relationgames.relategame.RelatedGameActivity;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;

import rx.functions.Func1;
import rx.Observable;

public class RelatedGamePresenter extends BasePresenter {

    private RelatedGameApiImpl api = new RelatedGameApiImpl();

    @Override
    public void attachView(BaseView view) {
        // Any view passed in is cast to RelatedGameActivity, so only that activity can be
        // attached.
        attachActivity((RelatedGameActivity)view);
    }

    @Override
    public BaseView getMvpView() {
        return getActivity();
    }

    public void attachActivity(RelatedGameActivity activity) {
        super.attachView(activity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // This is set after detaching, so pending deliveries see it and skip the activity.
        isOnDestroy = true;
    }

    public RelatedGameActivity getActivity() {
        return (RelatedGameActivity) super.getMvpView();
    }

    public void loadRelatedGames(final String gindex,final int page) {
        // just("") only starts the chain, and fetch ignores the string; subscribeOn moves the
        // blocking HTTP call to the IO scheduler, and observeOn brings the result back to the main
        // thread, where views may be touched.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetch((String) o);
                    }

                    public RelatedGameList fetch(String s) {
                        // If api is null, the map yields null, which is then reported as a network
                        // failure.
                        if (api != null) {
                            return api.fetchRelatedGames(gindex,page);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        deliver((RelatedGameList) o);
                    }

                    public void deliver(RelatedGameList list) {
                        // This check drops results that arrive once the view is detached or gone.
                        if (!isOnDestroy&& getActivity()!=null){
                            if (list != null) {
                                getActivity().onGetRelatedData(list);
                            } else {
                                // A null list, whether from a failed request or from an exception
                                // caught in the API, is shown as the generic network error text.
                                getActivity().onGetRelatedDataFail(ResourceUtil.getString3(getActivity(),R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    public void loadRelatedAuthors(final String gindex,final int page,final int studio,final int uid){
        // This is the same pipeline as loadRelatedGames, except that studio and uid are added to
        // the request and results go to onGetRelatedAuthorData.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetch((String) o);
                    }

                    public RelatedAuthorList fetch(String s) {
                        if (api != null) {
                            return api.fetchRelatedAuthors(gindex,page,studio,uid);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        deliver((RelatedAuthorList) o);
                    }

                    public void deliver(RelatedAuthorList list) {
                        if (!isOnDestroy&& getActivity()!=null){
                            if (list != null) {
                                getActivity().onGetRelatedAuthorData(list);
                            } else {
                                // Author failures go to the same onGetRelatedDataFail callback as
                                // game failures.
                                getActivity().onGetRelatedDataFail(ResourceUtil.getString3(getActivity(),R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
