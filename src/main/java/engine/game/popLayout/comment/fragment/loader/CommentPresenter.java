/*
 * Runs CommentLoader's fetch on an RxJava io thread and delivers the result on the Android main
 * thread to the attached view, cast to CommentListView. A list, even an empty one, goes to
 * onCommentsLoaded. Null goes to showNetworkError. Neither is called once isOnDestroy is set.
 */
package engine.game.popLayout.comment.fragment.loader;

import java.util.List;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

import rx.functions.Func1;
import rx.Observable;

public class CommentPresenter extends BasePresenter {

    public static final String TAG = "PopCommPresenter";
    private CommentSource source;

    public CommentPresenter() {
        source = new CommentLoader();
    }

    public void loadComments(final int type, final int gindex, final int page, final int limit) {
        // The emitted string is only a trigger; map ignores it and runs the blocking fetch.
        // subscribeOn below keeps that network call off the caller's thread.
        Observable.just("comments")
                .map(new Func1<String, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call(String s) {
                        if (source != null) {
                            List<CommentBean> commentList = source.fetchComments(type, gindex, page, limit);
                            if (commentList != null) {
                                return commentList;
                            }
                        }

                        // Null is how a failed fetch or a missing source reaches the error branch
                        // of onComments.
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<CommentBean>>() {
                    @Override
                    public void call(List<CommentBean> list) {
                        onComments(list);
                    }

                    public void onComments(List<CommentBean> list) {
                        if (list != null) {
                            if (!isOnDestroy) {
                                ((CommentListView) getMvpView()).onCommentsLoaded(list);
                            }
                        } else {
                            if (!isOnDestroy) {
                                ((CommentListView) getMvpView()).showNetworkError();
                            }
                        }
                    }
                });
    }
}
