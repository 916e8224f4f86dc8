/*
 * Runs the end-vote request from the model on a new thread and delivers its result to the attached
 * end-vote screen on the Android main thread. attachView, getActivity and getMvpView all go
 * through the view stored by BasePresenter. detachView marks the presenter destroyed, so late
 * results are dropped. A view must be attached before a request finishes, and results arriving
 * after detachView never reach it.
 */
package main.opalyer.business.detailspager.detailnewinfo.endvote.impl;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.endvote.EndVoteSelectActivity;

import rx.functions.Func1;

public final class EndVoteSelectPresenter extends BasePresenter {
    private EndVoteSelectModel mModel;
    
    
    public final void requestEndVoteSelect(final int gIndex, final String voteSelect, final String cause) {
        // The empty string is only a trigger: map ignores it and makes the blocking call on the
        // subscribeOn thread.
        rx.Observable.just("")
        .map(new Func1() {
                
                @Override
                public Object call(Object it) {
                    return fetchResult((String) it);
                }
                
                public final DResult<Object> fetchResult(final String it) {
                        return EndVoteSelectPresenter.getMModel(EndVoteSelectPresenter.this).getEndVoteSelectResult(gIndex, voteSelect, cause);
                    }
            })
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1() {
                
                @Override
                public void call(Object it) {
                        handleResult((DResult<Object>) it);
                    }
                
                public final void handleResult(final DResult<Object> it) {
                        // Delivery is skipped once detachView has set isOnDestroy. Otherwise the
                        // view receives whatever the model returned, including null when the
                        // request failed.
                        if (!EndVoteSelectPresenter.isDestroyed(EndVoteSelectPresenter.this)) {
                                EndVoteSelectPresenter.this.getActivity().onGetEndVoteSelectResultSuccess(it);
                            }
                    }
            });
        }
    
    /**
     * Casts to EndVoteSelectActivity, so attaching any other BaseView throws ClassCastException.
     */
    @Override
    public void attachView(final BaseView mvpView) {
        attachActivity((EndVoteSelectActivity) mvpView);
        }
    
    @Override
    public BaseView getMvpView() {
        return (BaseView) getActivity();
        }
    
    /**
     * Stores the activity through the base attachView, so getMvpView and getActivity read back the
     * same object.
     */
    public void attachActivity(final EndVoteSelectActivity activity) {
        super.attachView((BaseView) activity);
        }
    
    @Override
    public void detachView() {
        super.detachView();
        this.isOnDestroy = true;
        }
    
    public EndVoteSelectActivity getActivity() {
        final BaseView mvpView = super.getMvpView();
        return (EndVoteSelectActivity) mvpView;
        }
    
    public EndVoteSelectPresenter() {
        // One model is created per presenter and reused for every request unless setMModel swaps
        // it.
        this.mModel = new EndVoteSelectModel();
        }
    
    public static final EndVoteSelectModel getMModel(EndVoteSelectPresenter presenter) {
            return presenter.mModel;
        }
    
    public static final void setMModel(EndVoteSelectPresenter presenter, EndVoteSelectModel model) {
        presenter.mModel = model;
        }
    
    public static final void setOnDestroy(EndVoteSelectPresenter presenter, boolean isOnDestroy) {
        presenter.isOnDestroy = isOnDestroy;
        }
    
    public static final boolean isDestroyed(EndVoteSelectPresenter presenter) {
            return presenter.isOnDestroy;
        }
    }
