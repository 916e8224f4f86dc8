/*
 * Fetches share-award data for a character off the main thread and hands each reply to the
 * attached ForLoveShareView. Each load method wraps one ShareAwardService call in an RxJava chain.
 * A dummy "" item triggers the map step on the io scheduler, and the result is observed on the
 * Android main thread. Delivery is dropped once isOnDestroy is set or no view is attached. The
 * service field is the only shared state and is set once in the constructor. A null reply is still
 * passed to the view, so view callbacks must accept null.
 */
package main.opalyer.business.share.award.remote;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.share.award.model.ShareAwardListResult;
import main.opalyer.business.share.award.model.ShareAwardResult;

import rx.functions.Func1;
import rx.Observable;

public class ForLoveSharePresenter extends BasePresenter<ForLoveShareView> {

    public static final String TAG = "ForLoveSharePresenter";

    /**
     * Each map step tests this for null and passes null downstream instead of calling it.
     */
    private ShareAwardService service;

    public ForLoveSharePresenter(){
        super();
        service = new ShareAwardRemote();
    }


    /**
     * Asks for the award tied to one share of the given type. The from value is never sent to the
     * server; it is echoed unchanged to onUserShare alongside the result.
     */
    public void loadUserShare(final String characterId, final String shareType,final String gindex, final int from) {
        // The emitted empty string only starts the chain; request ignores its value.
        Observable.just("")
                .map(new Func1<String, ShareAwardResult>() {

                    @Override
                    public ShareAwardResult call(String nes) {
                        return request(nes);
                    }

                    // Runs on the io scheduler, so the blocking HTTP call inside stays off the UI
                    // thread.
                    public ShareAwardResult request(String nes) {
                        if (service != null)
                            return service.getUserShareAward(characterId, shareType,gindex);
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ShareAwardResult>() {

                    @Override
                    public void call(ShareAwardResult result) {
                        deliver(result);
                    }

                    public void deliver(ShareAwardResult result) {
                        // The check runs on the main thread just before the callback, so a reply
                        // arriving after the screen is destroyed is discarded rather than reaching
                        // the view.
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().onUserShare(result,from);
                        }
                    }
                });
    }

    /**
     * Fetches the user's share counters for the character and passes the reply, possibly null, to
     * onUserShareNum.
     */
    public void loadUserShareNum(final String characterId){
        Observable.just("")
                .map(new Func1<String, ShareAwardResult>() {

                    @Override
                    public ShareAwardResult call(String nes) {
                        return request(nes);
                    }

                    public ShareAwardResult request(String nes) {
                        if (service != null)
                            return service.getUserShareNum(characterId);
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ShareAwardResult>() {

                    @Override
                    public void call(ShareAwardResult result) {
                        deliver(result);
                    }

                    public void deliver(ShareAwardResult result) {
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().onUserShareNum(result);
                        }
                    }
                });
    }

    /**
     * Fetches the reward list for the character as a ShareAwardListResult and passes it to
     * onShareReward. It uses the same threading and destroy guard as the other loads.
     */
    public void loadShareReward(final String characterId){
        Observable.just("")
                .map(new Func1<String, ShareAwardListResult>() {

                    @Override
                    public ShareAwardListResult call(String nes) {
                        return request(nes);
                    }

                    public ShareAwardListResult request(String nes) {
                        if (service != null)
                            return service.getShareReward(characterId);
                        return null;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ShareAwardListResult>() {

                    @Override
                    public void call(ShareAwardListResult result) {
                        deliver(result);
                    }

                    public void deliver(ShareAwardListResult result) {
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().onShareReward(result);
                        }
                    }
                });
    }
}
