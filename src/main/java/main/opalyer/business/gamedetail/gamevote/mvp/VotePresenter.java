/*
 * Connects VoteActivity to RoleVoteModelImpl: loadRole runs the blocking request on the io
 * scheduler and hands the result to the activity on the main thread. A null result becomes a
 * network-error message, and nothing is delivered once the presenter is detached or has no
 * activity.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VotePresenter extends BasePresenter {

    private RoleVoteModelImpl model;

    public VotePresenter() {
        model = new RoleVoteModelImpl();
    }

    @Override
    public void attachView(BaseView view) {
        // Only a VoteActivity can be attached; any other view fails the cast.
        bindView((VoteActivity) view);
    }

    @Override
    public BaseView getMvpView() {
        return getVoteView();
    }

    public void bindView(VoteActivity activity) {
        super.attachView(activity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after detaching, so a request still in flight finds isOnDestroy true and drops its
        // result instead of calling into a detached activity.
        isOnDestroy = true;
    }

    public VoteActivity getVoteView() {
        return (VoteActivity) super.getMvpView();
    }

    public void loadRole(final int gindex) {
        Observable.just("")
                .map(new Func1<String, RoleVoteBean>() {
                    @Override
                    public RoleVoteBean call(String s) {
                        if (model != null) {
                            return model.loadRole(gindex);
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RoleVoteBean>() {
                    @Override
                    public void call(RoleVoteBean role) {
                        showRole(role);
                    }

                    public void showRole(RoleVoteBean role) {
                        if (!isOnDestroy && getVoteView() != null) {
                            if (role != null) {
                                getVoteView().onGetRoleSuccess(role);
                            } else {
                                // Reached for both a failed request and a status other than 1,
                                // because the model returns null in either case.
                                getVoteView().showMsg(ResourceUtil.getString3(getVoteView(),R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
