/*
 * Drives the comment screen: each public method wraps one CommentDataSource call in
 * Observable.just("").map so the call runs on the RxJava io scheduler, then hands the result to a
 * CommentView callback on the Android main thread. Each delivery first drops the result if the
 * presenter is destroyed or no view is attached. Loading a main comment chains into loading its
 * child comments. Null results, and in blacklisting an empty server message, become the
 * network_abnormal string. The data source is a CommentNetApi created in the constructor.
 */
package main.opalyer.business.detailspager.comments.commentstorey.mvp;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p> 评论模块 presenter
 */
public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Assigned once in the constructor; the two load methods null-check it, and the other methods
     * call it directly.
     */
    private CommentDataSource dataSource;

    public CommentPresenter() {
        dataSource = new CommentNetApi();
    }

    /**
     * <p> 获取主评论，成功后加载其子评论
     */
    public void loadMainComment(final int gindex, final int page, final int limit, final int sort,
                                final int cid) {
        // just("") only starts the chain; the map body makes the network call, subscribeOn moves
        // that call to io, and observeOn brings the result back to the main thread.
        Observable.just("")
                .map(new Func1<String, CommentBean>() {

                    @Override
                    public CommentBean call(String s) {
                        if (dataSource != null) {
                            CommentBean bean = dataSource.getOneComment(gindex, cid);
                            if (bean != null) {
                                return bean;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentBean>() {
                    @Override
                    public void call(CommentBean bean) {
                        deliver(bean);
                    }

                    private void deliver(CommentBean bean) {
                        // Results that arrive after the screen is destroyed or detached are
                        // dropped, so no callback reaches a missing view; every deliver below
                        // applies the same guard.
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (bean != null) {
                            // The view receives the bean even when it only wraps a server error
                            // message.
                            getMvpView().onGetInfoMainSucess(bean, page);
                            if (TextUtils.isEmpty(bean.msgInfo)) {
                                // Children load only when msgInfo is empty, and the main cid
                                // becomes rootcid. The argument orders differ: loadMainComment
                                // takes sort before cid, while loadChildComments takes rootcid
                                // before sort.
                                loadChildComments(gindex, page, limit, cid, sort, false);
                            }
                        } else {
                            // Passes 1 as the page argument, not the requested page.
                            getMvpView().onGetInfoMainFail(ResourceUtil.getString2(R.string.network_abnormal), 1);
                        }
                    }
                });
    }

    /**
     * <p> 获取子评论列表
     */
    public void loadChildComments(final int gindex, final int page, final int limit, final int rootcid,
                                  final int sort, final boolean isRefresh) {
        Observable.just("")
                .map(new Func1<String, List<CommentBean>>() {

                    @Override
                    public List<CommentBean> call(String s) {
                        if (dataSource != null) {
                            List<CommentBean> list =
                                    dataSource.getCommentList(gindex, page, limit, rootcid, sort);
                            if (list != null) {
                                return list;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CommentBean>>() {
                    @Override
                    public void call(List<CommentBean> list) {
                        deliver(list);
                    }

                    private void deliver(List<CommentBean> list) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }

                        if (list != null) {
                            // isRefresh is passed through unchanged; when the call comes from
                            // loadMainComment it is always false.
                            getMvpView().onGetInfoSucess(list, page, isRefresh);
                        } else {
                            getMvpView().onGetInfoessFail(ResourceUtil.getString2(R.string.network_abnormal), page);
                        }
                    }
                });
    }

    /**
     * <p> 点赞
     */
    public void praiseComment(final int cid, final int gindex, final int priseStatus,
                              final int position, final boolean isPraise) {
        Observable.just("")
                .map(new Func1<String, DResult>() {

                    @Override
                    public DResult call(String s) {
                        return dataSource.praiseComment(cid, gindex, priseStatus);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        deliver(result);
                    }

                    private void deliver(DResult result) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (result != null) {
                            // Only status 1 counts as success; any other status shows the server
                            // message as is, even when that message is empty.
                            if (result.getStatus() == 1) {
                                getMvpView().onAddpriseSucess(result, position, isPraise);
                            } else {
                                getMvpView().showMsg(result.getMsg());
                            }
                        } else {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

    /**
     * <p> 拉黑
     */
    public void blacklistComment(final int cid, final int gindex, final int targetUid,
                                 final int commentType, final String typeId,
                                 final int position, final boolean isPull) {
        Observable.just("")
                .map(new Func1<String, DResult>() {

                    @Override
                    public DResult call(String s) {
                        return dataSource.blacklistComment(cid, gindex, targetUid, commentType, typeId);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        deliver(result);
                    }

                    private void deliver(DResult result) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (result != null) {
                            // Any positive status counts as success and reaches the view as point;
                            // for example, status 2 gives onGetPullBlcak(2, position, isPull). A
                            // zero or negative status shows the server message, or the network
                            // text when the message is empty.
                            if (result.getStatus() > 0) {
                                getMvpView().onGetPullBlcak(result.getStatus(), position, isPull);
                            } else {
                                if (TextUtils.isEmpty(result.getMsg())) {
                                    getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                                } else {
                                    getMvpView().showMsg(result.getMsg());
                                }
                            }
                        } else {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

    /**
     * <p> 删除
     */
    public void deleteComment(final int cid, final int gindex, final int position, final boolean needRefresh) {
        Observable.just("")
                .map(new Func1<String, DResult>() {

                    @Override
                    public DResult call(String s) {
                        return dataSource.deleteComment(cid, gindex);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        deliver(result);
                    }

                    private void deliver(DResult result) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (result != null) {
                            // Like praise, this requires status exactly 1, and it passes
                            // needRefresh through as the view's isDelMain flag.
                            if (result.getStatus() == 1) {
                                getMvpView().onGetDelete(position, needRefresh);
                            } else {
                                getMvpView().showMsg(result.getMsg());
                            }
                        } else {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

    /**
     * <p> 加载加精类型
     */
    public void loadFineCommentTypes(final int gindex) {
        Observable.just("")
                .map(new Func1<String, FineCommentTypeData>() {

                    @Override
                    public FineCommentTypeData call(String s) {
                        return dataSource.getFineCommentType(gindex);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FineCommentTypeData>() {
                    @Override
                    public void call(FineCommentTypeData fineCommentTypeData) {
                        deliver(fineCommentTypeData);
                    }

                    private void deliver(FineCommentTypeData fineCommentTypeData) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }

                        // Delivered even when null, because getFineCommentType returns null on any
                        // failure; the view has to handle that case.
                        getMvpView().getFineCommentTypeSucess(fineCommentTypeData);
                    }
                });
    }

    /**
     * <p> 加精
     */
    public void addFineComment(final int cid, final int gindex,
                               final String content, final boolean isGreat) {
        Observable.just("")
                .map(new Func1<String, DResult>() {

                    @Override
                    public DResult call(String s) {
                        return dataSource.setCommentGreat(cid, gindex, content, isGreat);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        deliver(result);
                    }

                    private void deliver(DResult result) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (result != null) {
                            // Decides success with isSuccess() instead of comparing the status,
                            // unlike praise, blacklist and delete.
                            if (result.isSuccess()) {
                                getMvpView().onGetAddFine();
                            } else {
                                getMvpView().onGetAddFineFail(result.getMsg());
                            }
                        } else {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }

}
