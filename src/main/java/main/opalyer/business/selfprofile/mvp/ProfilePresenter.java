/*
 * Runs the profile screen's network requests off the main thread and hands each result back to the
 * attached pager. Each public action wraps one ProfileRemote call in an Observable started from a
 * dummy value, runs the call in a map step on the io scheduler, and handles the result on the main
 * thread. The pager is held in the base presenter's view slot. Every handler first checks
 * isOnDestroy and that the pager is still present, so results that arrive after detachView are
 * dropped.
 */
package main.opalyer.business.selfprofile.mvp;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.selfprofile.PersonalProfilePager;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description:个人信息
 */

public class ProfilePresenter extends BasePresenter{
    /**
     * All four actions use this instance, each calling it from inside a map step on an io thread.
     */
    private ProfileRemote remoteApi=new ProfileRemote();

    @Override
    public void attachView(BaseView view) {
        // Because of this cast, attaching any view that is not a PersonalProfilePager fails with a
        // ClassCastException.
        bindPager((PersonalProfilePager) view);
    }

    @Override
    public BaseView getMvpView() {
        return getPager();
    }

    public void bindPager(PersonalProfilePager pager){
        super.attachView(pager);
    }

    public PersonalProfilePager getPager(){
        return (PersonalProfilePager) super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        // The flag is raised after the base detach. Subscriptions still in flight run to
        // completion, but their handlers see it and skip the pager callbacks.
        isOnDestroy=true;
    }

    /**
     * Loads the profile for userId. A null result, or a bean without userInfo, becomes a failure
     * callback carrying an error message.
     */
    public void getPersonalProfile(final String userId){
        // The remote call runs on the Schedulers.io() scheduler, and the handler runs on the
        // Android main thread.
        Observable.just("")
                .map(new Func1<String, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(String device) {
                        if(remoteApi!=null){
                            return remoteApi.getUserInfo(userId);
                        }
                        // This null reaches handleUserInfo and is reported as the network-abnormal
                        // failure.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfoBean>() {
            @Override
            public void call(UserInfoBean userInfoBean) {
                handleUserInfo(userInfoBean);
            }

            private void handleUserInfo(UserInfoBean userInfoBean) {
                if(!isOnDestroy&&getPager()!=null){
                    // There are three outcomes. A bean with userInfo is a success. A bean without
                    // it carries the server message in msgError, and the generic network-abnormal
                    // text is used when that message is empty. A null bean, meaning the request
                    // failed or threw, also gets the generic text.
                    if(userInfoBean!=null){
                        if(userInfoBean.userInfo!=null){
                            getPager().onGetPersonalProfile(userInfoBean);
                        }else{
                            if(!TextUtils.isEmpty(userInfoBean.msgError)){
                                getPager().onGetPersonalProfileFaile(userInfoBean.msgError);
                            }else{
                                getPager().onGetPersonalProfileFaile(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }else{
                        getPager().onGetPersonalProfileFaile(ResourceUtil.getString3(getPager(),R.string.network_abnormal));
                    }
                }
            }
        });
    }

    /**
     * Submits the edited profile list. A non-null DResult passes its success flag and message to
     * the pager, while null means the remote call threw and only a generic message is shown.
     */
    public void commitProfile(final List<SelfProfileBean> list){
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String input) {
                        return remoteApi.commitProfile(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        handleCommitResult(dResult);
                    }

                    private void handleCommitResult(DResult result) {
                        if(!isOnDestroy&&getPager()!=null){
                            if(result!=null){
                                getPager().OnGetCommitResult(result.isSuccess(),result.getMsg());
                            }else{
                                getPager().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * isFromClick is not used here and is only passed back to the pager with the result. A null
     * bean is forwarded as it is.
     */
    public void loadCreditStatus(final boolean isFromClick){
        Observable.just("")
                .map(new Func1<String, UserCreditStatus>() {
            @Override
            public UserCreditStatus call(String input) {
                return remoteApi.getCreditStatus();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserCreditStatus>() {
            @Override
            public void call(UserCreditStatus bean) {
                handleCreditStatus(bean);
            }

            private void handleCreditStatus(UserCreditStatus bean) {
                if(!isOnDestroy&&getPager()!=null){
                    getPager().OnGetUserStatusResult(bean,isFromClick);
                }
            }
        });
    }

    /**
     * Deletes the leaving note with this id. The DResult is forwarded even when null, which the
     * remote returns when the author level is below 2, is missing or is not a number, or when the
     * request fails.
     */
    public void cancelApply(final int id){
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String input) {
                return remoteApi.deleteLeavingNote(id);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult dResult) {
                handleCancelResult(dResult);
            }

            private void handleCancelResult(DResult result) {
                if(!isOnDestroy&&getPager()!=null){
                    getPager().OnCancelApplyResult(result);
                }
            }
        });
    }
}
