package main.opalyer.business.detailspager.detailnewinfo.endvote.impl;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.IBaseView;
import main.opalyer.business.detailspager.detailnewinfo.endvote.EndVoteSelectActivity;

import rx.c.o;

public final class EndVoteSelectPresenter extends BasePresenter {
    private EndVoteSelectModel mModel;
    
    
    /**
     * The seed value is ignored; the mapping step reads only the captured gIndex, voteSelect and
     * cause and calls the model with them.
     */
    public final void requestEndVoteSelect(final int gIndex, final String voteSelect, final String cause) {
        rx.e_2.a("")
        .r(new o() {
                
                @Override
                public Object call(Object it) {
                    return fetchResult((String) it);
                }
                
                public final DResult<Object> fetchResult(final String it) {
                        return EndVoteSelectPresenter.getMModel(EndVoteSelectPresenter.this).getEndVoteSelectResult(gIndex, voteSelect, cause);
                    }
            })
        .d(rx.h.c_2.c())
        .a(rx.android.b.a_2.a())
        .g(new rx.c.c_2() {
                
                @Override
                public void call(Object it) {
                        handleResult((DResult<Object>) it);
                    }
                
                // Results that arrive after detachView are dropped, so the activity is never
                // called once torn down. The result passed on may be null when the request failed.
                public final void handleResult(final DResult<Object> it) {
                        if (!EndVoteSelectPresenter.isDestroyed(EndVoteSelectPresenter.this)) {
                                EndVoteSelectPresenter.this.getActivity().onGetEndVoteSelectResultSuccess(it);
                            }
                    }
            });
        }
    
    /**
     * Casts to EndVoteSelectActivity, so attaching any other IBaseView throws ClassCastException.
     */
    @Override
    public void attachView(final IBaseView mvpView) {
        attachActivity((EndVoteSelectActivity) mvpView);
        }
    
    @Override
    public IBaseView getMvpView() {
        return (IBaseView) getActivity();
        }
    
    public void attachActivity(final EndVoteSelectActivity activity) {
        super.attachView((IBaseView) activity);
        }
    
    /**
     * Sets the flag handleResult checks, so pending results are discarded from here on.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.isOnDestroy = true;
        }
    
    public EndVoteSelectActivity getActivity() {
        final IBaseView mvpView = super.getMvpView();
        return (EndVoteSelectActivity) mvpView;
        }
    
    public EndVoteSelectPresenter() {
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
