/*
 * Loads collection-page data and applies collection actions off the main thread, handing each
 * result to the attached CollectionFragment. Every public method follows one pattern: a single
 * empty string is mapped to a blocking model call on an IO scheduler, and the result is observed
 * on the Android main thread and passed to a view callback. Three model objects held in fields do
 * the work, and the inherited isOnDestroy flag and view reference gate each delivery. A null
 * try-game result chains into getWelfareAd, so the view then receives first-screen data instead.
 */
package main.opalyer.homepager.collection.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.collection.CollectionFragment;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.homepager.collection.data.CollectionsData;
import main.opalyer.homepager.collection.manage.mvp.ManageModel;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.first.nicechioce.api.FirstScreenFetcher;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;

import rx.functions.Func1;

public final class CollectionPresenter extends BasePresenter<CollectionFragment> {
    /**
     * Serves the try-game, played-game, collection, download-count, top-status and fav-status
     * requests; it is created with the presenter and reused by each of those calls.
     */
    private CollectionModel collectionModel = new CollectionModel();
    /**
     * Used only by getWelfareAd to fetch first-screen data.
     */
    private FirstScreenFetcher fncModel = new FirstScreenFetcher();
    /**
     * Used only by deleteCollections.
     */
    private ManageModel managerModel = new ManageModel();
    
    public final void getTryGameData() {
        // The emitted empty string only starts the chain, and load ignores it. Nothing runs until
        // subscribe is called at the end of the statement, and the map step then runs on an IO
        // thread.
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                // Bridges the raw Func1 signature to the typed load method by casting the input to
                // String.
                return this.load((String)value);
            }

            public final TryGameData load(String it) {
                return CollectionPresenter.this.collectionModel.getTryGameData();
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                // The raw Action1 receives the mapped value as Object; the cast matches the type
                // load returned.
                this.deliver((TryGameData)value);
            }

            public final void deliver(TryGameData data) {
                try {
                    // Deliveries that arrive after the presenter is destroyed or the view is
                    // detached are dropped. Every deliver below repeats this check before
                    // touching the view.
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    // The dialog is closed before the null check, so it closes even when the
                    // fallback request is about to start; getWelfareAd closes it again when its
                    // own result arrives.
                    CollectionPresenter.this.getMvpView().cancelLoadingDialog();
                    if (data != null) {
                        CollectionPresenter.this.getMvpView().onGetTryDataSuccess(data);
                    } else {
                        // A null try-game result is replaced by an independent first-screen fetch
                        // whose result goes to onShowFreeData rather than onGetTryDataSuccess.
                        CollectionPresenter.this.getWelfareAd();
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the view callbacks are printed and swallowed here, so
                    // they do not propagate out of the subscriber.
                    e.printStackTrace();
                }
            }
        }));
    }
    
    public final void getWelfareAd() {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final EditorPageData load(String it) {
                // These arguments are fixed; this presenter never varies them.
                return CollectionPresenter.this.fncModel.fetchFirstScreen(1, false, "0");
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((EditorPageData)value);
            }
            
            public final void deliver(EditorPageData data) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    CollectionPresenter.this.getMvpView().cancelLoadingDialog();
                    if (data != null) {
                        // A null result only closes the dialog; the view gets no data callback.
                        CollectionPresenter.this.getMvpView().onShowFreeData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
    
    /**
     * page is forwarded unchanged to the model, and it is final so the anonymous loader can
     * capture it.
     */
    public final void getHadGameData(final int page) {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final HadGameData load(String it) {
                return CollectionPresenter.this.collectionModel.getHadGameData(page);
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((HadGameData)value);
            }

            public final void deliver(HadGameData data) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    CollectionPresenter.this.getMvpView().cancelLoadingDialog();
                    if (data != null) {
                        CollectionPresenter.this.getMvpView().onGetHadDataSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Requests the collection list without a page argument; a null result only closes the dialog.
     */
    public final void getCollectionsData() {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final CollectionsData load(String it) {
                return CollectionPresenter.this.collectionModel.getCollectionsData();
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((CollectionsData)value);
            }

            public final void deliver(CollectionsData data) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    CollectionPresenter.this.getMvpView().cancelLoadingDialog();
                    if (data != null) {
                        CollectionPresenter.this.getMvpView().onGetCollectionsSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

    }

    /**
     * Same flow as getCollectionsData but paged and delivered to onGetOtherCollectionsSuccess, so
     * the view can tell the two result sets apart.
     */
    public final void getOtherCollectionsData(final int page) {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final CollectionsData load(String it) {
                return CollectionPresenter.this.collectionModel.getOtherCollectionsData(page);
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((CollectionsData)value);
            }

            public final void deliver(CollectionsData data) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    CollectionPresenter.this.getMvpView().cancelLoadingDialog();
                    if (data != null) {
                        CollectionPresenter.this.getMvpView().onGetOtherCollectionsSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

    }

    /**
     * Unlike the other loaders, this one passes ErrorLogger.instance as the second subscribe
     * argument, so an exception thrown by the model call is routed there and printed. The loading
     * dialog is not touched here.
     */
    public final void getDownFinsh() {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final int load(String it) {
                // The int returned here is boxed to Integer by the raw call method, so the value
                // reaching deliver is never null and intValue below cannot fail on null.
                return CollectionPresenter.this.collectionModel.getDownFinsh();
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((Integer)value);
            }

            public final void deliver(Integer data) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    CollectionFragment mvpView = CollectionPresenter.this.getMvpView();
                    mvpView.onGetDownFinishSuccess(data.intValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), (rx.functions.Action1)ErrorLogger.instance);
    }
    
    /**
     * Sends the entry's current top status and id to the model; no loading dialog is closed on
     * this path.
     */
    public final void changeCollectionTopStatus(CollectionData collectionData) {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final DResult load(String it) {
                // The boolean is true only when getTopStatus() is exactly 1, e.g. 1 gives true
                // while 0 or 2 give false; the numeric id is sent as its decimal string, so id 42
                // becomes "42".
                return CollectionPresenter.this.collectionModel.changeCollectionTopStatus(collectionData.getTopStatus() == 1, String.valueOf(collectionData.getId()));
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((DResult)value);
            }

            public final void deliver(DResult<Object> result) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    // A returned result carries its own message for both outcomes; only a missing
                    // result falls back to the local do_fail string.
                    if (result != null) {
                        if (result.isSuccess()) {
                            CollectionPresenter.this.getMvpView().onChangeTopStatusSuccess(result.getMsg());
                        } else {
                            CollectionPresenter.this.getMvpView().onChangeTopStatusFail(result.getMsg());
                        }
                    } else {
                        CollectionPresenter.this.getMvpView().onChangeTopStatusFail(ResourceUtil.getString2(R.string.do_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }
    
    /**
     * Deletes a folder through the manage model. This delivery does nothing with the loading
     * dialog. A null result produces no callback.
     */
    public final void deleteCollections(String folder) {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final DResult load(String it) {
                return CollectionPresenter.this.managerModel.deleteCollections(folder);
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((DResult)value);
            }

            public final void deliver(DResult<Object> result) {
                // Unlike the other deliveries, the null check comes before the destroyed/detached
                // check, and a null result ends the call with no message at all.
                if (result != null) {
                    try {
                        if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                            return;
                        }

                        if (!CollectionPresenter.this.isOnDestroy && result.isSuccess()) {
                            // Both outcomes show the returned message; success additionally calls
                            // onDeleteOtherFavSuccess.
                            CollectionPresenter.this.getMvpView().showMsg(result.getMsg());
                            CollectionPresenter.this.getMvpView().onDeleteOtherFavSuccess();
                        } else {
                            CollectionPresenter.this.getMvpView().showMsg(result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }));
    }
    
    /**
     * Forwards id and status as given to the collection model. Success shows the returned message
     * and then calls onDeleteSuccess, failure shows only the message, and a null result shows the
     * local do_fail text.
     */
    public final void changeFavColStatus(String id, String status) {
        rx.Observable.just("").map((Func1)(new Func1() {
            @Override
            public Object call(Object value) {
                return this.load((String)value);
            }

            public final DResult load(String it) {
                return CollectionPresenter.this.collectionModel.changeFavColStatus(id, status);
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1)(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                this.deliver((DResult)value);
            }

            public final void deliver(DResult<Object> result) {
                try {
                    if (CollectionPresenter.this.isOnDestroy || CollectionPresenter.this.getMvpView() == null) {
                        return;
                    }

                    if (result != null) {
                        if (result.isSuccess()) {
                            CollectionPresenter.this.getMvpView().showMsg(result.getMsg());
                            CollectionPresenter.this.getMvpView().onDeleteSuccess();
                        } else {
                            CollectionPresenter.this.getMvpView().showMsg(result.getMsg());
                        }
                    } else {
                        CollectionPresenter.this.getMvpView().showMsg(ResourceUtil.getString2(R.string.do_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }
}
