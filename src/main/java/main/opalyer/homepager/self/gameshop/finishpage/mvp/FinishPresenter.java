/*
 * Runs the data source calls on background threads and hands the results to the view on the main
 * thread. Each load method wraps one blocking call in an Observable started by a placeholder item.
 * The callback drops the result once isOnDestroy is set or the view is detached.
 */
package main.opalyer.homepager.self.gameshop.finishpage.mvp;

import android.text.TextUtils;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.self.gameshop.finishpage.data.FinishGameInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FinishPresenter extends BasePresenter<FinishView> {
    private FinishDataSource dataSource;

    public FinishPresenter() {
        dataSource = new FinishDataSourceImpl();
    }

    public void loadAllGameInfo() {
        Observable.just("").map(new Func1<String, FinishGameInfo>() {
            @Override
            public FinishGameInfo call(String s) {
                if (dataSource != null) {
                    return dataSource.fetchAllGameInfo();
                }
                // Null is passed on if dataSource is null, so getAllGameInfoFinish would then
                // receive null.
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FinishGameInfo>() {
            @Override
            public void call(FinishGameInfo finishGameInfo) {
                if (isOnDestroy) return;
                if (getMvpView() != null) {
                    getMvpView().getAllGameInfoFinish(finishGameInfo);
                }
            }
        });
    }


    public void loadUserReceiveTips() {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (dataSource != null) {
                    return dataSource.fetchUserReceiveTips();
                }
                return null;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (isOnDestroy) return;
                if (getMvpView() != null) {
                    // Null or empty text means there is no tip, so showMsg is not called.
                    if (!TextUtils.isEmpty(s)) getMvpView().showMsg(s);
                }
            }
        });
    }
}
