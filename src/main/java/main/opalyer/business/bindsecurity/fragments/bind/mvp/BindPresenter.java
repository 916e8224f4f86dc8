/*
 * Runs the bind screen's requests: each public method wraps one blocking BindApi call in an RxJava
 * chain that runs it on the io scheduler and handles the reply on the main thread. Every reply
 * handler returns early once isOnDestroy is set. A phone code request takes two steps:
 * verifyMobileAndBind checks the number, then chains into verifyIdentity with the check's data as
 * ver_str, while email goes straight to verifyIdentity. Results reach the view through BindView2
 * callbacks or showMsg, and a successful phone bind also updates the shared
 * MyApplication.userData.
 */
package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindPresenter extends BasePresenter {
    private BindApi api = new BindRemoteApi();
    public static final String TAG = "BindPresenter";

    /**
     * type and action become the model and used fields of the later code request. verificationType
     * 1 makes the mobile check request a code instead of binding, and -1 is the requestCode, which
     * that path does not use.
     */
    public void sendBindCode(final String account,final String type,final String action){
        if("mobile".equals(type)) {
            verifyMobileAndBind(account, type, action, 1, "", -1);
        }else{
            verifyIdentity(account,type,action,"");
        }
    }

    public void bindAccount(final String account,final String verifyCode,final String accountType,final int requestCode,final String vstr, final boolean refreshUserInfo){
        // The emitted string is only a seed; the map ignores it and makes the request on the io
        // thread.
        Observable.just("bind_account_security")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return api.bindAccount(account,verifyCode,accountType,requestCode,vstr);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        if(isOnDestroy){
                            return;
                        }
                        getMvpView().cancelLoadingDialog();
                        // A null result means the request failed or threw, so it is reported as a
                        // network error, while a server refusal shows the server's own message.
                        if(dResult != null){
                            if(dResult.isSuccess()){
                                // Binding a phone marks the user as real-name verified in both
                                // local copies without refetching anything.
                                if("mobile".equals(accountType)){
                                    MyApplication.userData.login.isRealName = true;//本地保存
                                    MyApplication.userData.isRealName = true;
                                }
                                //需要时刷新用户信息
                                if(refreshUserInfo || requestCode == 2){
                                    // getAppUserInfo and getFavGameGindexs run when the caller
                                    // asks for a refresh, or for handler type 2, whatever the
                                    // account type.
                                    MyApplication.userData.login.getAppUserInfo();
                                    MyApplication.userData.login.getFavGameGindexs();
                                }
                                ((BindView2)getMvpView()).onBindSuccess();
                            }else{
                                getMvpView().showMsg(dResult.getMsg());
                            }
                        }else{
                            ((BindView2)getMvpView()).onNetworkError();
                        }
                    }
                });
    }

    public void loadSecurityQuestions(){
        Observable.just("account_security_question")
                .map(new Func1<String, DQuestionList>() {
                    @Override
                    public DQuestionList call(String s) {
                        return api.getSecurityQuestions();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DQuestionList>() {
                    @Override
                    public void call(DQuestionList dQuestionList) {
                        if(isOnDestroy){
                            return;
                        }
                        getMvpView().cancelLoadingDialog();
                        if(dQuestionList != null){
                            // The seven values keep a fixed order; each one's position in the
                            // spinner is what the fragment later sends, plus one, as the question
                            // id.
                            List<String> list = new ArrayList<>();
                            list.add(dQuestionList.getValue1());
                            list.add(dQuestionList.getValue2());
                            list.add(dQuestionList.getValue3());
                            list.add(dQuestionList.getValue4());
                            list.add(dQuestionList.getValue5());
                            list.add(dQuestionList.getValue6());
                            list.add(dQuestionList.getValue7());
                            if(isOnDestroy){
                                return;
                            }
                            ((BindView2)getMvpView()).onQuestionsLoaded(list);
                        }else{
                            if(isOnDestroy){
                                return;
                            }
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Checks whether the mobile number is already bound. Status 1 lets it proceed: with
     * verificationType 1 a code is requested, otherwise the bind is sent directly with
     * verificationId as the code, and both pass the check's data as ver_str. Status -212 shows the
     * server message in a dialog; any other status shows it as a toast.
     */
    public void verifyMobileAndBind(final String mobile, final String extraValue, final String mobileCode, final int verificationType, final String verificationId, final int requestCode) {
        Observable.just("bind_account_security")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return api.checkMobileBound(mobile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        if(isOnDestroy){
                            return;
                        }
                        // This handler does not close the loading dialog itself: showMsg closes it
                        // on failure, and the chained request closes it when its own reply
                        // arrives.
                        if (dResult != null) {
                            if (dResult.getStatus() == 1) {
                                if (verificationType == 1) {
                                    verifyIdentity(mobile, extraValue, mobileCode, dResult.getData().toString());
                                } else {
                                    bindAccount(mobile, verificationId, "mobile", requestCode, dResult.getData().toString(),false);
                                }
                            } else if (dResult.getStatus() == -212) {
                                ((BindView2)getMvpView()).showResultDialog(dResult, verificationType);
                            } else {
                                getMvpView().showMsg(dResult.getMsg());
                            }
                        } else {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Asks the server to send a verification code to sendAddr. model and used are passed through
     * unchanged, and verStr is empty for email and holds the mobile check's data for phone.
     */
    public void verifyIdentity( final String sendAddr, final String model, final String used, final String verStr) {
        Observable.just("user_get_indentity")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return api.verifyIdentity(sendAddr, model, used, verStr);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        if(isOnDestroy){
                            return;
                        }
                        getMvpView().cancelLoadingDialog();
                        // A null reply calls onCodeFailed and a refusal shows the server's
                        // message, so the countdown starts only on success.
                        if(dResult != null){
                            if(dResult.isSuccess()){
                                ((BindView2)getMvpView()).onCodeSent();
                            }else{
                                getMvpView().showMsg(dResult.getMsg());
                            }
                        }else{
                            ((BindView2)getMvpView()).onCodeFailed();
                        }
                    }
                });
    }

}
