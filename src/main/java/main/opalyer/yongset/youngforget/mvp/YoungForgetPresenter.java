/*
 * Runs each VerifyCodeApi call on the RxJava io scheduler and delivers its DResult, possibly null,
 * to the attached YoungForgetView on the Android main thread. The empty string passed to just only
 * triggers the map, since the phone and code come from the captured parameters. Results are
 * dropped when the presenter is destroyed or has no view, so a reply that arrives after the screen
 * closes touches no views.
 */
package main.opalyer.yongset.youngforget.mvp;

import main.opalyer.NetWork.Data.DResult;

import rx.functions.Func1;
import rx.Observable;

import main.opalyer.business.base.presenter.BasePresenter;

public class YoungForgetPresenter extends BasePresenter<YoungForgetView> {
    /**
     * Set once in the constructor; if it were null, the map functions would forward a null result,
     * which the view shows as a network error.
     */
    private VerifyCodeApi api;

    public YoungForgetPresenter() {
        api=new VerifyCodeApiImpl();
    }

    public void requestCode(final String phone){
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return request((String) o);
                    }
                    public DResult request(String s){
                        if (api!=null){
                            return api.requestCode(phone);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((DResult) o);
                    }
                    public void handleResult(DResult result){
                        // Keeps a reply that finishes on the io thread from calling back into a
                        // destroyed or detached screen.
                        if (!isOnDestroy &&getMvpView() != null){
                            getMvpView().getPassCodeFinish(result);
                        }
                    }
                });
    }

    public void verifyCode(final String phone,final String code){
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return verify((String) o);
                    }
                    public DResult verify(String s){
                        if (api!=null){
                            return api.verifyCode(phone,code);
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((DResult) o);
                    }
                    public void handleResult(DResult result){
                        // Check results go to getPassCloseFinish and send results to
                        // getPassCodeFinish; swapping them would start a countdown after the
                        // check.
                        if (!isOnDestroy &&getMvpView() != null){
                            getMvpView().getPassCloseFinish(result);
                        }
                    }
                });
    }
}
