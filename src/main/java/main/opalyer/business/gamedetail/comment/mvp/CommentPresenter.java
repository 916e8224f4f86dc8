/*
 * Runs the comment screen's requests. Each public method sends one request through
 * CommentRepository on an RxJava IO thread, then passes the result to the attached CommentView on
 * the Android main thread. Every method has the same shape: Observable.just("") starts the chain,
 * a map step makes the blocking repository call, and a subscriber's deliver step picks which view
 * callback to fire. Delivery is skipped once detachView has set isOnDestroy or when no view is
 * attached, so a response that arrives after the screen closes does nothing. A null repository
 * result usually becomes the network_abnormal message.
 */
package main.opalyer.business.gamedetail.comment.mvp;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallList;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter{

    /**
     * The single data source shared by all requests. Each repository call builds its own
     * DefaultHttp request, so concurrent calls don't share request objects.
     */
    private CommentRepository repository;

    /**
     * Game index stored by setGindex and sent as the myGindex argument of loadComments. It stays 0
     * until setGindex is called, and it is separate from the gindex parameter that each method
     * receives.
     */
    private int gindex = 0;

    public CommentPresenter() {
        repository = new CommentRepository();
    }

    /**
     * Narrows the attached view to CommentView. Passing any other BaseView throws
     * ClassCastException here.
     */
    @Override
    public void attachView(BaseView mvpView) {

        attachCommentView((CommentView) mvpView);
    }

    /**
     * Returns the same object as super.getMvpView(), cast to CommentView. getCommentView calls the
     * superclass directly, so this override does not call itself.
     */
    @Override
    public BaseView getMvpView() {
        return getCommentView();
    }

    public CommentView getCommentView() {
        return (CommentView) super.getMvpView();
    }

    /**
     * Stores the view through BasePresenter. Every deliver step later reads it back with
     * getCommentView.
     */
    public void attachCommentView(CommentView mvpView){
        super.attachView(mvpView);
    }


    /**
     * Setting isOnDestroy after detaching makes each pending deliver step drop its response,
     * because each one checks this flag before touching the view.
     */
    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public void setGindex(int gindex) {
        this.gindex = gindex;
    }

    /**
     * Loads one page of comments. Inside the closures, CommentPresenter.this.gindex is the value
     * stored by setGindex, while the plain gindex is this method's parameter, so the two can
     * differ. curList lets the repository drop comments that are already shown. An empty list,
     * which comes back when every fetched comment is already near the end of curList, still goes
     * to showComments. A null result goes to showErrorMsg instead.
     */
    public void loadComments(final int gindex, final int curPage, final int limit,
                              final int sortTypeId, final int typefine,
                             final List<CommentBean> curList) {

        // Observable.just("") only starts the chain, and request ignores the string. subscribeOn
        // moves the blocking repository call onto the IO scheduler, and observeOn brings the
        // result back to the main thread.
        Observable.just("")
                .map(new Func1<String, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call(String s) {
                        return request(s);
                    }

                    public List<CommentBean> request(String author) {
                        if (repository != null) {
                            List<CommentBean> data = repository.loadComments(CommentPresenter.this.gindex,
                                            gindex, curPage, limit, sortTypeId, typefine, curList);
                            if (data != null) {
                                return data;
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CommentBean>>() {
                    @Override
                    public void call(List<CommentBean> response) {
                        deliver(response);
                    }

                    public void deliver(List<CommentBean> comments) {
                        // Both checks run on the main thread after the response arrives, because
                        // the screen may have closed while the request was in flight.
                        if (!isOnDestroy && getCommentView() != null) {
                            if (comments != null) {
                                getCommentView().showComments(comments);
                            } else {
                                getCommentView().showErrorMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * Blacklists the author of comment cid. targetUid is not read from the response. It is wrapped
     * in a one-element array and passed to onStatusChanged.
     */
    public void addToBlacklist(final int cid, final int gindex, final int targetUid, final int customHeadApply, final String adminGameIdStr) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return request(s);
                    }

                    public DResult request(String author) {
                        return repository.addToBlacklist(cid, gindex, targetUid, customHeadApply, adminGameIdStr);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult response) {
                        deliver(response);
                    }

                    public void deliver(DResult dResult) {
                        if (!isOnDestroy && getCommentView() != null) {
                            if (dResult != null) {
                                // Any positive status counts as success and is passed through to
                                // onStatusChanged unchanged. Zero or a negative status shows the
                                // server message, or network_abnormal when that message is null or
                                // empty.
                                if (dResult.getStatus() > 0) {
                                    getCommentView().onStatusChanged(dResult.getStatus(), new int[]{targetUid});
                                } else {
                                    if (TextUtils.isEmpty(dResult.getMsg()))
                                        getCommentView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                                    else
                                        getCommentView().showMsg(dResult.getMsg());
                                }
                            } else {
                                getCommentView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * Deletes comment cid and reports the outcome to the view.
     */
    public void destroyComment(final int cid, final int gindex) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return request(s);
                    }

                    public DResult request(String author) {
                        return repository.destroyComment(cid, gindex);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult response) {
                        deliver(response);
                    }

                    public void deliver(DResult dResult) {
                        if (!isOnDestroy && getCommentView() != null) {
                            if (dResult != null) {
                                // Only status 1 counts as success here. Any other status shows the
                                // server message as it is, with no fallback text, unlike
                                // addToBlacklist.
                                if (dResult.getStatus() == 1) {
                                    getCommentView().onDestroySuccess();
                                } else {
                                    getCommentView().showMsg(dResult.getMsg());
                                }
                            } else {
                                getCommentView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }


    /**
     * Toggles praise on comment cid. customHeadApply true sends a praise with target as its
     * content, and false sends the undo request. CommentRepository.praiseComment chooses between
     * them.
     */
    public void praiseComment(final int cid, final int gindex, final String target, final boolean customHeadApply) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return request(s);
                    }

                    public DResult request(String author) {
                        return repository.praiseComment(cid, gindex, target, customHeadApply);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult response) {
                        deliver(response);
                    }

                    public void deliver(DResult dResult) {
                        if (!isOnDestroy && getCommentView() != null) {
                            if (dResult != null) {
                                // Success here comes from dResult.isSuccess() rather than a status
                                // number. A failed toggle goes to showToggleError, while a missing
                                // response uses the generic showMsg.
                                if (dResult.isSuccess()) {
                                    getCommentView().onPraiseSuccess();
                                } else {
                                    getCommentView().showToggleError(dResult.getMsg());
                                }
                            } else {
                                getCommentView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }



    /**
     * Fetches the fine-comment categories for a game. The repository returns null both for a
     * failed request and for a response it could not parse, so both end in showFineCommentEmpty
     * rather than an error message.
     */
    public void loadFineCommentType(final int gindex) {

        Observable.just("")
                .map(new Func1<String, FineCommentTypeData>() {
                    @Override
                    public FineCommentTypeData call(String s) {
                        return request(s);
                    }

                    public FineCommentTypeData request(String author) {
                        return repository.loadFineCommentType(gindex);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FineCommentTypeData>() {
                    @Override
                    public void call(FineCommentTypeData response) {
                        deliver(response);
                    }

                    public void deliver(FineCommentTypeData dResult) {
                        if (!isOnDestroy && getCommentView() != null) {
                            if (dResult != null) {
                                getCommentView().showFineCommentType(dResult);
                            } else {
                                getCommentView().showFineCommentEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Loads praise data for comment cid. position is never sent to the server. It stays in the
     * closure and is handed back unchanged to showPraiseResult together with the result.
     */
    public void loadCommentPraise(final int cid, final int gindex,final int cusHeadApply, final int position) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return request(s);
                    }

                    public DResult request(String author) {
                        return repository.loadCommentPraise(cid, gindex, cusHeadApply);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult response) {
                        deliver(response);
                    }

                    public void deliver(DResult dResult) {
                        if (!isOnDestroy && getCommentView() != null) {
                            if (dResult != null) {
                                // Status 1 is the only success, and the whole DResult goes to the
                                // view rather than an unpacked field.
                                if (dResult.getStatus() == 1) {
                                    getCommentView().showPraiseResult(dResult, position);
                                } else {
                                    getCommentView().showMsg(dResult.getMsg());
                                }
                            } else {
                                getCommentView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    /**
     * Loads the clock-in comment wall for a game. The view receives only the list held in the
     * response's data field. A null response, including a failed request, shows the empty wall.
     */
    public void loadClockInList(final int gindex) {

        Observable.just("")
                .map(new Func1<String, CommentWallList>() {
                    @Override
                    public CommentWallList call(String s) {
                        return request(s);
                    }

                    public CommentWallList request(String author) {
                        if (repository != null) {
                            CommentWallList data = repository.loadClockInList(gindex);
                            if (data != null) {
                                return data;
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentWallList>() {
                    @Override
                    public void call(CommentWallList response) {
                        deliver(response);
                    }

                    public void deliver(CommentWallList dResult) {
                        if (!isOnDestroy && getCommentView() != null) {
                            if (dResult != null) {
                                getCommentView().showCommentWall(dResult.data);
                            } else {
                                getCommentView().showCommentWallEmpty();
                            }
                        }
                    }
                });
    }




}
