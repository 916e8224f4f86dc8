/*
 * Loads one page of giving-friend info for a view: loadInfo runs the repository fetch on an IO
 * thread and hands the result back on the Android main thread. A null result, from a missing
 * source or a failed fetch, is reported as a failure.
 */
package main.opalyer.business.givefriend.info;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.givefriend.data.GivingFriendsInfo;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GivingFriendPresenter extends BasePresenter<GivingFriendView> {

    private GivingFriendDataSource source;

    public GivingFriendPresenter() {
        source = new GivingFriendRepository();
    }

    public void loadInfo(final int page) {
        // The single dummy item makes map run the fetch exactly once per loadInfo call, on the IO
        // scheduler.
        Observable.just("").map(new Func1<String, GivingFriendsInfo>() {
            @Override
            public GivingFriendsInfo call(String unviable) {
                if (source != null) {
                    return source.fetchInfo(page);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GivingFriendsInfo>() {
            @Override
            public void call(GivingFriendsInfo info) {
                // Delivery is skipped when isOnDestroy is set or no view is attached, so a late
                // response never touches a gone view.
                if (!isOnDestroy && getMvpView() != null) {
                    if (info != null) {
                        getMvpView().onGetGivingFriendInfoSucess(info);
                    } else {
                        getMvpView().onGetGivingFriendInfoFail();
                    }
                }
            }
        });
    }
}
