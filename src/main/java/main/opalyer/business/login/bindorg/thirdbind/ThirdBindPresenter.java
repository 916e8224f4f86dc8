/*
 * Requests an identity code for binding a third-party account. getIdCode runs the repository's
 * blocking getIdentity call on an RxJava IO thread, then switches to the Android main thread and
 * turns the returned DResult into a single view callback. Every view call is skipped once
 * isOnDestroy is set, so a reply that arrives after the screen is destroyed is dropped.
 */
package main.opalyer.business.login.bindorg.thirdbind;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

import rx.functions.Func1;
import rx.Observable;

public class ThirdBindPresenter extends BasePresenter {

    private final String tag = "LoginPresenter";


    private ThirdBindRepository repository;


    /**
     * The repository is built here, not injected, so each presenter owns its own
     * ThirdBindRepositoryImpl.
     */
    public ThirdBindPresenter() {
        repository = new ThirdBindRepositoryImpl();
    }


    public void getIdCode(final String verAddr, final String model, final DThirdUserInfo dThirdUserInfo) {
        // The empty string from just only triggers map and is otherwise ignored; subscribeOn(io)
        // keeps the synchronous HTTP call off the main thread.
        Observable
                .just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object s) {

                        DResult result = repository.getIdentity(verAddr, model, dThirdUserInfo);

                        return result;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {

                DResult result = (DResult) o;

                // The repository returns null when the request throws, so a null result is shown
                // as a network error.
                if (result != null) {
                    if (result.getStatus() == 1) {
                        if (!isOnDestroy) {
                            ((ThirdBindView) getMvpView()).onGetIdCodeSuccess();
                        }
                    } else {
                        if (!isOnDestroy) {
                            // Status mapping: -30 opens the send-limit dialog and -402 the error
                            // dialog; 0 and any other code show the server message as a plain
                            // message.
                            if (result.getStatus() == 0) {
                                getMvpView().showMsg(result.getMsg());
                            } else if (result.getStatus() == -30) {
                                ((ThirdBindView) getMvpView()).onShowMsgLimitDialog(result.getMsg());
                            } else if(result.getStatus()==-402){
                                ((ThirdBindView) getMvpView()).showErrorDialog(result.getMsg());
                            } else {
                                getMvpView().showMsg(result.getMsg());
                            }
                        }
                    }
                } else {
                    if (!isOnDestroy) {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }

}
