/*
 * Runs each login-screen request as a blocking repository call on a background scheduler, then
 * delivers the result to the LoginView on the Android main thread. Each public method builds its
 * own Observable chain, so calls are independent and may overlap. Results are dropped when the
 * inherited isOnDestroy flag is set at delivery time. Login methods report a type of 2, or 3 when
 * the repository's needsBinding() is true right after a successful call. The status codes in the
 * returned DResult decide which view callback or dialog is shown.
 */
package main.opalyer.business.loginnew.login;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.umverify.UMVerifyHelper;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter {

    private final String tag = "LoginPresenter";
    /**
     * Every request goes through this one instance, and overlapping requests can reach it from
     * several worker threads at once.
     */
    private LoginRepository repository;

    public LoginPresenter() {
        // LoginApi is the only implementation wired in, so replacing it, for example with a test
        // double, means changing this line.
        repository = new LoginApi();
    }

    public void loginWithResult(final String account, final String password, final DResult dResult, final String cid, final String url) {
        // A one-element array lets the map function write the login type that the subscriber later
        // reads. For example, success with needsBinding true gives onLoginSuccess(3), success with
        // false gives onLoginSuccess(2), and failure calls onLoginFail without reading it.
        final int[] mLoginTypeNew = {2};
        // The emitted empty string only triggers the chain; map ignores it and does the real work.
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                boolean isSuccess = repository.loginWithResult(account,password,dResult,cid,url);
                // Because of the short-circuit &&, needsBinding is asked only after the login call
                // has returned true, and on the same worker thread.
                if(isSuccess && repository.needsBinding()){ // 判断是否需要绑定
                    mLoginTypeNew[0] = 3;
                }
                return isSuccess;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // isSuccess is a primitive boxed by map, so it is not null here; the check guards
                // the unboxing.
                if (aBoolean != null && aBoolean) {
                    // The flag is checked on delivery, not before the request, so the work still
                    // runs even if the screen is destroyed meanwhile.
                    if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onLoginSuccess(mLoginTypeNew[0]);
                    }
                } else if (!isOnDestroy) {
                    ((LoginView) getMvpView()).onLoginFail();
                }
            }
        });
    }
    /**
     * Any non-null sid, including an empty one, goes to onGetSidSuccess; only null becomes the
     * generic network-error message.
     */
    public void loadSid(final String type) {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return repository.getSid(type);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String response) {
                if (response != null ) {
                    if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onGetSidSuccess(response);
                    }
                } else if (!isOnDestroy) {
                    // showMsg belongs to the base view type, so no cast to LoginView is needed.
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }


    /**
     * cid and url are passed unchanged to the repository, and a null bitmap is treated as a
     * network failure.
     */
    public void loadCaptcha(final String cid, final String url) {
        Observable.just("").map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                return repository.getCaptchaBitmap(cid,url);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap response) {
                if (response != null ) {
                    if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onUserGetCodeSuccess(response);
                    }
                } else if (!isOnDestroy) {
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }

    public void loadFindPasswordUrl(){
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return repository.getFindPasswordUrl();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String response) {
                // Unlike loadSid, a null URL here shows nothing at all.
                if (response != null && !isOnDestroy) {
                    ((LoginView) getMvpView()).onGetFindPasswordUrlSuccess(response);
                }
            }
        });
    }

    public void loginThird(final DThirdUserInfo userInfo, final DResult result) {
        // Same type logic as loginWithResult: the type starts at 2 and becomes 3 only on success
        // when binding is needed.
        final int[] mLoginTypeNew = {2};
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                boolean isSuccess = repository.loginThird(userInfo,result);
                if(isSuccess && repository.needsBinding()){ // 判断是否需要绑定
                    mLoginTypeNew[0] = 3;
                }
                return isSuccess;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onLoginSuccess(mLoginTypeNew[0]);
                    }
                } else if (!isOnDestroy) {
                    ((LoginView) getMvpView()).onLoginFail();
                }
            }
        });
    }

    /**
     * Requests a verification code for the account, then maps the DResult status to a view
     * reaction.
     */
    public void loadIdCode(final String accout,final String cid) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return repository.sendIdCode(accout,cid);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult dResult) {
                if (dResult != null) {
                    // Status mapping: 1 calls onGetIdCodeSuccess, 0 shows the server message, -30
                    // opens the limit dialog, -402 opens the error dialog, and any other status
                    // shows the message. For example, status -30 passes getMsg() to
                    // onShowMsgLimitDialog.
                    if (dResult.getStatus() == 1) {
                        if (!isOnDestroy) {
                            ((LoginView) getMvpView()).onGetIdCodeSuccess();
                        }
                    } else if (!isOnDestroy) {
                        // Status 0 and unlisted statuses end the same way, with the message shown
                        // as a plain toast-style text.
                        if (dResult.getStatus() == 0) {
                            getMvpView().showMsg(dResult.getMsg());
                        } else if (dResult.getStatus() == -30) {
                            ((LoginView) getMvpView()).onShowMsgLimitDialog(dResult.getMsg());
                        } else if(dResult.getStatus() == -402){
                            ((LoginView) getMvpView()).showErrorDialog(dResult.getMsg());
                        }else{
                            getMvpView().showMsg(dResult.getMsg());
                        }
                    }
                } else if (!isOnDestroy) {
                    // A null DResult, meaning no usable response, is the only case that shows the
                    // local net_error string.
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }

    /**
     * Quick login always reports type 2 because needsBinding is not consulted here. A non-1 status
     * hands the whole DResult to onQuickLoginFail so the view can inspect its status and message.
     */
    public void quickLogin(final String accout,final String code) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return repository.quickLogin(accout,code);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(final DResult dResult) {
                if (dResult != null) {
                    if (dResult.getStatus() == 1) {
                        if (!isOnDestroy) {
                            try {
                                // Gson serializes whatever object getData() holds back to JSON
                                // text so org.json can read it. If the data serializes to
                                // something other than an object, such as "null" or an array, the
                                // JSONObject constructor throws JSONException.
                                JSONObject object = new JSONObject(new Gson().toJson(dResult.getData()));
                                // optInt returns 0 for a missing key, so {"is_new":1} marks a new
                                // user while {} counts as existing. A string "1" is also coerced
                                // to 1.
                                if (object.optInt("is_new") == 1) {
                                    ((LoginView) getMvpView()).onQuickLoginSuccess(2,true);
                                } else {
                                    ((LoginView) getMvpView()).onQuickLoginSuccess(2,false);
                                }
                            } catch (JSONException e) {
                                // If parsing fails, the repository could not finish the login
                                // either, so this is reported like a null result.
                                e.printStackTrace();
                                // This runs only inside the isOnDestroy guard, so a destroyed
                                // screen gets no message here either.
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                            }
                        }
                    } else if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onQuickLoginFail(dResult);
                    }
                } else if (!isOnDestroy) {
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }

    /**
     * Same status handling as quickLogin, with phone passed as the repository's outId. Every
     * failure path also closes the verification SDK's login page through helper.quitLoginPage(),
     * while on success the page is left open for the view to handle.
     */
    public void oneKeyLogin(final String token, final String phone, final String RequestId, final UMVerifyHelper helper) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return repository.oneKeyLogin(token,phone,RequestId);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(final DResult dResult) {
                if (dResult != null) {
                    if (dResult.getStatus() == 1) {
                        if (!isOnDestroy) {
                            try {
                                JSONObject object = new JSONObject(new Gson().toJson(dResult.getData()));
                                if (object.optInt("is_new") == 1) {
                                    ((LoginView) getMvpView()).onQuickLoginSuccess(2,true);
                                } else {
                                    ((LoginView) getMvpView()).onQuickLoginSuccess(2,false);
                                }
                            } catch (JSONException e) {
                                // quitLoginPage is called only when the screen is still alive,
                                // because it sits inside the isOnDestroy guard along with the
                                // message.
                                e.printStackTrace();
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                                helper.quitLoginPage();
                            }
                        }
                    } else if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onQuickLoginFail(dResult);
                        helper.quitLoginPage();
                    }
                } else if (!isOnDestroy) {
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    helper.quitLoginPage();
                }
            }
        });
    }

    /**
     * The string given to just is ignored by map, like the empty string elsewhere. A failure calls
     * onQuickBindingFail instead of onLoginFail.
     */
    public void bindThirdLogin(final String userName, final String psw, final DThirdUserInfo thirdUserInfo, final int MType) {
        final int[] mLoginTypeNew = {2};
        Observable.just("user_quick_binding_login").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // MType is passed as the repository's source argument.
                boolean isSuccess = repository.bindThirdLogin(userName,psw,thirdUserInfo,MType);
                if(isSuccess && repository.needsBinding()){ // 判断是否需要绑定
                    mLoginTypeNew[0] = 3;
                }
                return isSuccess;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onLoginSuccess(mLoginTypeNew[0]);
                    }
                } else if (!isOnDestroy) {
                    ((LoginView) getMvpView()).onQuickBindingFail();
                }
            }
        });
    }

    /**
     * Same flow as bindThirdLogin except that it calls quickBindLogin on the repository. A failure
     * also ends in onQuickBindingFail.
     */
    public void quickBindLogin(final String userName, final String psw, final DThirdUserInfo thirdUserInfo, final int MType) {
        final int[] mLoginTypeNew = {2};
        Observable.just("user_quick_binding_login").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                boolean isSuccess = repository.quickBindLogin(userName,psw,thirdUserInfo,MType);
                if(isSuccess && repository.needsBinding()){ // 判断是否需要绑定
                    mLoginTypeNew[0] = 3;
                }
                return isSuccess;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    if (!isOnDestroy) {
                        ((LoginView) getMvpView()).onLoginSuccess(mLoginTypeNew[0]);
                    }
                } else if (!isOnDestroy) {
                    ((LoginView) getMvpView()).onQuickBindingFail();
                }
            }
        });
    }

    /**
     * Runs on a fresh thread instead of the io pool. A null repository or a null or empty notice
     * results in no message, and this method alone also checks that the view is non-null.
     */
    public void loadNotice() {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (repository != null) {
                    return repository.getNotice();
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(final String notice) {
                if (!isOnDestroy && getMvpView() != null && !TextUtils.isEmpty(notice)) {
                    getMvpView().showMsg(notice);
                }
            }
        });
    }

    /**
     * Refreshes the login background on a new thread, then asks the view to redraw it on the main
     * thread once the refresh call has returned.
     */
    public void refreshBg(){
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                repository.refreshBg();
                // Read only after refreshBg returns, so any change it makes to this shared
                // application field is already included.
                return MyApplication.userData.loginBg;
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String bgImageUrl) {
                if (!isOnDestroy && getMvpView() != null) {
                    ((LoginView) getMvpView()).showBg();
                }
            }
        });
    }
}
