/*
 * Drives the real-name submission. The request runs on an io thread and, when the server accepts
 * it, can refresh the user info. Success or failure is then reported to the attached RealNameView
 * on the main thread. A failure message comes from the server when it is non-empty, and otherwise
 * from the generic network error string.
 */
package main.opalyer.business.registernew.realname;

import android.text.TextUtils;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RealNamePresenter extends BasePresenter
{
    private RealNameApi api;

    public RealNamePresenter()
    {
        api = new RealNameApiImpl();
    }


    /**
     * Routes the BaseView overload through the typed one, so a view that is not a RealNameView
     * fails here with a ClassCastException.
     */
    @Override
    public void attachView(BaseView view)
    {
        attachView(((RealNameView) view));
    }

    public void attachView(RealNameView view)
    {
        super.attachView(view);
    }

    public void submitRealName(final String name, final String id, final boolean refreshUser)
    {
        Observable.just("").map(new Func1<String, DResult>()
        {
            @Override
            public DResult call(String s)
            {
                DResult dResult = api.submitRealName(name, id);
                if (dResult != null)
                {
                    // User info is reloaded inside the same background step, so the view is told
                    // of success only after the refresh finishes; passing refreshUser as false
                    // skips it.
                    if (dResult.getStatus() == 1 && refreshUser)
                    {
                        MyApplication.userData.login.getUserInfo();
                    }
                }
                return dResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>()
        {
            @Override
            public void call(DResult dResult)
            {
                if(!isOnDestroy)
                {
                    if (dResult != null && dResult.getStatus() == 1)
                    {
                        ((RealNameView) getMvpView()).onRegisterCardSuccess(dResult.getMsg());
                    } else
                    {
                        // This generic error is what the view gets when the result is null, or
                        // when it carries a failure status with an empty message.
                        String msg = ResourceUtil.getString2(R.string.net_error);
                        if (dResult != null)
                        {
                            if (!TextUtils.isEmpty(dResult.getMsg()))
                            {
                                msg = dResult.getMsg();
                            }
                        }
                        ((RealNameView) getMvpView()).onRegisterCardFail(msg);

                    }
                }

            }
        });
    }
}
