/*
 * Runs SMS code requests and registrations on an io thread and maps each result onto the
 * SignupView on the main thread. Every view call is skipped once the presenter has been destroyed.
 * A null result, which the API returns when the request throws, shows the generic network error
 * text.
 */
package main.opalyer.business.registernew.signup;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignupPresenter extends BasePresenter
{
    private final String logTag = "RegisterPresenter";
    private SignupApi api = new SignupApiImpl();

    public void requestIdCode(final String verAddr,final String model)
    {
        // Observable.just only starts the chain; its empty string is ignored, and the blocking
        // call runs inside map on the io scheduler.
        Observable.just("").map(new Func1<String, DResult>()
        {
            @Override
            public DResult call(String s)
            {
                return api.requestIdCode(verAddr,model);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>()
        {
            @Override
            public void call(DResult dResult)
            {

                if (dResult != null)
                {
                    // The status picks the view reaction: 1 calls onGetIdCodeSuccess, -30 opens
                    // the limit dialog with the server text, -402 opens the error dialog, and any
                    // other status shows the server message as a toast.
                    if (dResult.getStatus() == 1)
                    {
                        if (!isOnDestroy)
                        {
                            ((SignupView) getMvpView()).onGetIdCodeSuccess();
                        }
                    } else if (dResult.getStatus() == -30)
                    {
                        if (!isOnDestroy)
                        {
                            ((SignupView) getMvpView()).onShowMsgLimitDialog(dResult.getMsg());
                        }
                    } else if (dResult.getStatus() == -402)
                    {
                        if (!isOnDestroy)
                        {
                            ((SignupView) getMvpView()).showErrorDialog(dResult.getMsg());
                        }
                    } else
                    {
                        if (!isOnDestroy)
                        {
                            if (dResult.getStatus() == 0)
                            {
                                getMvpView().showMsg(dResult.getMsg());
                            } else
                            {
                                getMvpView().showMsg(dResult.getMsg());
                            }
                        }
                    }
                } else
                {
                    if (!isOnDestroy)
                    {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }



    public void register(final String userName, final String verifyCode)
    {
        // Same threading as requestIdCode; api.register has already written the login state before
        // this callback runs, so on success it only notifies the view.
        Observable.just("").map(new Func1<String, DResult>()
        {
            @Override
            public DResult call(String s)
            {
                return api.register(userName, verifyCode);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>()
        {
            @Override
            public void call(DResult dResult)
            {
                if (dResult != null)
                {
                    // Any status other than 1 is shown as a toast with the server message; a
                    // failed user-info fetch or missing data arrives here as null instead.
                    if (dResult.getStatus() == 1)
                    {
                        if (!isOnDestroy)
                        {
                            ((SignupView) getMvpView()).onRegisterSuccess();
                        }
                    } else
                    {
                        if (!isOnDestroy)
                        {
                            getMvpView().showMsg(dResult.getMsg());
                        }
                    }
                } else
                {
                    if (!isOnDestroy)
                    {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }


}
