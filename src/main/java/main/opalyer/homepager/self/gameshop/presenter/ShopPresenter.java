/*
 * Runs a nickname lookup through RechargeShopApiImpl.checkNickName on an RxJava io thread and
 * hands the answer to an attached ChargeUpdateListener on the Android main thread. attachView must
 * come before searchFriend for the answer to be seen. detachView clears the view, and answers that
 * arrive after it are dropped.
 */
package main.opalyer.homepager.self.gameshop.presenter;

import main.opalyer.homepager.self.gameshop.cashdesk.contract.ChargeUpdateListener;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model2.RechargeShopApiImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Looks up the friend a purchase is for (check_payee_nick_name) for the cash desk.
 */
public class ShopPresenter {

    private RechargeShopApiImpl shopDataSource = new RechargeShopApiImpl();
    private ChargeUpdateListener view;

    public void attachView(ChargeUpdateListener view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** ret is handed back with the friend found. */
    public void searchFriend(final String nickName, final int ret) {
        // The empty string only starts the chain; map makes the blocking lookup, and subscribeOn
        // moves that lookup off the calling thread.
        Observable.just("").map(new Func1<String, UserInfo>() {
            @Override
            public UserInfo call(String s) {
                return shopDataSource.checkNickName(nickName);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                // The view can be cleared by detachView while the lookup runs, so it is checked
                // again here on the main thread.
                if (view == null) {
                    return;
                }
                // A null UserInfo is reported as a wrong nickname; ret is passed back untouched
                // with a found friend.
                if (userInfo == null) {
                    view.onNicknameWrong();
                } else {
                    view.onFriendFound(userInfo, ret);
                }
            }
        });
    }
}
