/*
 * Runs the password change on an io thread and delivers the integer status to the view on the main
 * thread. On success it first waits one second, then rebuilds the login session in this order:
 * exit, token init, user info, favourite games, cache write. The screen only hears back after that
 * refresh.
 */
package main.opalyer.business.modifypassword.mvp;

import main.opalyer.MyApplication;
import main.opalyer.business.base.presenter.BasePresenter;

import rx.functions.Func1;
import rx.Observable;

public class ModifyPwdPresenter extends BasePresenter {

    public static final String TAG = "ModifyPwdPresenter";
    private ModifyPwdModelApi model;

    public ModifyPwdPresenter() {
        model = new ModifyPwdModel();
    }

    public void modifyPassword(final String oldPwd, final String newPwd, final String newPwdAgain) {
        // The model call blocks, so it runs on the io scheduler, while the result is observed on
        // the main thread for UI work.
        Observable.just("modify_password")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return modifyPasswordAndRefresh((String) o,oldPwd,newPwd,newPwdAgain);
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        notifyResult((Integer) o);
                    }
                });
    }

    private Integer modifyPasswordAndRefresh(String s,String oldPwd, String newPwd, String newPwdAgain) {
        int result  = model.modifyPassword(oldPwd,newPwd,newPwdAgain);
        if (result == 1) {
            //刷新用户信息
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // This runs only when the status is 1; the cache is written last, after user info and
            // favourites are fetched.
            MyApplication.userData.login.loginExit();
            MyApplication.userData.login.tokeninit();
            MyApplication.userData.login.getUserInfo();
            MyApplication.userData.login.getFavGameGindexs();
            MyApplication.userData.login.writeCache();
        }
        return result;
    }

    private void notifyResult(Integer result) {
        // Once the presenter is flagged as destroyed, the result is dropped, so a closed screen is
        // not called.
        if (!isOnDestroy) {
            ((ModifyPwdView) getMvpView()).onModifyPasswordOver(result);
        }
    }

}
