/*
 * Runs each channel hall request off the main thread with RxJava. A placeholder item is mapped to
 * the call on the io scheduler, and the result is delivered on the main thread to the attached
 * NewUserGiftView. Exceptions inside the map are caught and turned into null, so the view receives
 * null for a failed load or claim. Replies that arrive after isOnDestroy is set, or while no view
 * is attached, are dropped.
 */
package main.opalyer.business.newuserfuli.mvp;

import java.util.ArrayList;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.first.newchannelhall.api.ChannelHallApi;
import main.opalyer.homepager.first.newchannelhall.api.ChannelHallApiImpl;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the new-user awards and claims one, through the channel hall requests
 * (new_user_award and new_user_award_get).
 */
public class NewUserGiftPresenter extends BasePresenter<NewUserGiftView> {

    private ChannelHallApi dataSource;

    public NewUserGiftPresenter() {
        dataSource = new ChannelHallApiImpl();
    }

    public void loadGiftList() {
        // Observable.just emits one placeholder, so the map step performs the request exactly once
        // per call.
        Observable.just("").map(new Func1<String, ArrayList<NewUserAward>>() {
            @Override
            public ArrayList<NewUserAward> call(String s) {
                try {
                    return dataSource != null ? dataSource.getNewUserAwardList() : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<NewUserAward>>() {
            @Override
            public void call(ArrayList<NewUserAward> giftList) {
                // isOnDestroy comes from BasePresenter. When it is set, the reply is thrown away
                // before the view is touched.
                if (isOnDestroy) return;
                if (getMvpView() != null) {
                    getMvpView().refreshNewUserGift(giftList);
                }
            }
        });
    }

    /**
     * A claimed award changes its status on the server, so the list is loaded again after a
     * successful claim.
     */
    public void receiveGift(final NewUserAward award) {
        // A null award throws inside the try when its id is read, so the view is handed a null
        // result together with that null award.
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                try {
                    return dataSource != null ? dataSource.receiveNewUserAward(award.getAwardId()) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (isOnDestroy) return;
                if (getMvpView() != null) {
                    getMvpView().getUserGiftResult(result, award);
                    // The view hears the claim result before the reload starts. A null or
                    // unsuccessful result skips the reload, leaving the rows as they were.
                    if (result != null && result.isSuccess()) {
                        loadGiftList();
                    }
                }
            }
        });
    }
}
