/*
 * Runs the reply popup's two requests off the main thread and hands their results to a view that
 * must implement CommentReplyView, since the callbacks cast getMvpView to it. Each method wraps
 * one data-source call in an Observable that maps on the io scheduler and delivers on the Android
 * main thread. Once isOnDestroy is set, the view callbacks are skipped.
 */
package engine.game.popLayout.comment.mvp;

import engine.game.popLayout.comment.fragment.data.FlowerStats;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter {
    private CommentDataSource dataSource;
    public final static String TAG = "MenuCommPresenter";

    public CommentPresenter() {
        // The data source is always the network one; nothing here replaces it.
        dataSource = new CommentNetDataSource();
    }

    public void loadMyFlowers(int gindex) {
        // The emitted string only starts the chain; fetchFlowers ignores it and uses gindex.
        rx.Observable.just("game_flower_by_me").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchFlowers((String) o);
            }

            public FlowerStats fetchFlowers(String s) {
                return dataSource.getMyFlowers(gindex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object data) {
                onFlowersLoaded((FlowerStats) data);
            }

            public void onFlowersLoaded(FlowerStats flowers) {
                // A null FlowerStats, from a failed request or from an exception in the data
                // source, goes to onGetMyFlowerFail.
                if (flowers != null) {
                    if (!isOnDestroy) {
                        ((CommentReplyView) getMvpView()).onGetMyFlowerSuccess(flowers);
                    }
                } else {
                    if (!isOnDestroy) {
                        ((CommentReplyView) getMvpView()).onGetMyFlowerFail();
                    }
                }
            }
        });
    }

    public void sendReply(int gindex, String parentCid, String content, String deviceType) {
        // just("") emits once, so each call sends exactly one reply.
        rx.Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchReply((String) o);
            }

            public DResult fetchReply(String s) {
                if (dataSource != null) {
                    return dataSource.postReply(gindex, parentCid, content, deviceType);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onReply((DResult) o);
            }

            public void onReply(DResult result) {
                // A null result, from a failing data source or a missing one, is shown as the
                // no_net message, and no reply callback runs.
                if (!isOnDestroy && getMvpView() != null) {
                    if (result == null) {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.no_net));
                        return;
                    }
                    // On success the payload is read again as SendCommentBean and checked; on
                    // failure the server's message goes to getReplyResultFail.
                    if (result.isSuccess()) {
                        Gson reader = new Gson();
                        SendCommentBean bean = reader.fromJson(reader.toJson(result.getData()), SendCommentBean.class);
                        if (bean != null) {
                            bean.check();
                        }
                        ((CommentReplyView) getMvpView()).getReplyResult(bean);
                    } else {
                        ((CommentReplyView) getMvpView()).getReplyResultFail(result.getMsg());
                    }
                }
            }
        });
    }

}
