/*
 * Runs the nickname change on an RxJava io thread and delivers the outcome to the attached view on
 * the Android main thread. Success calls the view's success callback. A server failure shows the
 * server message and closes the loading dialog, and status -15 also triggers the failure callback.
 * A null result shows the network-abnormal text instead.
 */
package main.opalyer.business.registernew.nickname;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NickNamePresenter extends BasePresenter
{
    private final String logTag = "RegisterPresenter";
    private NickNameApi api = new NickNameApiImpl();

    public void submitNickName(final String nickName)
    {
        Observable.just("").map(new Func1<String, DResult>()
        {
            @Override
            public DResult call(String s)
            {
                return api.modifyNickName(nickName);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>()
        {
            @Override
            public void call(DResult dResult)
            {
                // The result can arrive after the screen has gone, so it is dropped once the
                // presenter is destroyed or when no view is attached.
                if (isOnDestroy || getMvpView() == null)
                {
                    return;
                }
                if (dResult != null)
                {
                    if (dResult.isSuccess())
                    {
                        ((NickNameView) getMvpView()).onRegisterSetNickNameSuccess();
                    } else
                    {
                        getMvpView().showMsg(dResult.getMsg());
                        getMvpView().cancelLoadingDialog();
                        // Only status -15 reaches the fail callback; every other failure stops at
                        // the toast and the closed dialog.
                        if (dResult.getStatus() == -15)
                        {
                            ((NickNameView) getMvpView()).onRegisterSetNickNameFail();
                        }
                    }
                } else
                {
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                    getMvpView().cancelLoadingDialog();
                }
            }
        });
    }
}
