/*
 * Drives three share requests for a ShareView screen: sharing a game, loading the award text for
 * one game, and loading the award text for every type. Each method follows the same RxJava
 * pattern. A labelled string item starts a map step on the io scheduler that calls the
 * ShareDataSource, and the reply is handled on the Android main thread. Handling goes ahead only
 * if the presenter is not destroyed, a view is attached and the reply is non-null. The view comes
 * untyped from BasePresenter and is cast to ShareView at delivery, so the attached view must
 * implement ShareView.
 */
package main.opalyer.business.share.contract;

import android.text.TextUtils;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.share.model.ShareAwardData;
import main.opalyer.business.share.model.ShareAwardInfo;

import rx.functions.Func1;
import rx.Observable;

public class OrgMenuSharePresenter extends BasePresenter {

    public static final String TAG = "OrgMenuSharePresenter";

    /**
     * Assigned a ShareRemoteDataSource in the constructor; each map step still tests it for null
     * before use.
     */
    private ShareDataSource shareDataSource;

    public OrgMenuSharePresenter() {
        this.shareDataSource = new ShareRemoteDataSource();
    }

    /**
     * 分享游戏
     *
     * @param gIndex       game index
     * @param shareChannel 分享渠道
     */
    public void shareGame(final String gIndex, final String shareChannel, final String shareMsgId) {
        // The "share_game" label is passed to request but never read; it only starts the chain.
        Observable.just("share_game")
            .map(new Func1<String, DResult>() {
                @Override
                public DResult call(String ts) {
                    return request(ts);
                }

                public DResult request(String ts) {
                    if (null != shareDataSource) {
                        return shareDataSource.shareGame(gIndex, shareChannel, shareMsgId);
                    }
                    return null;
                }

            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<DResult>() {
                @Override
                public void call(DResult dResult) {
                    deliver(dResult);
                }

                public void deliver(DResult dResult) {
                    // A null reply, such as the one ShareRemoteDataSource returns after catching
                    // an exception, ends here with no callback at all.
                    if (!isOnDestroy && getMvpView() != null && dResult != null) {
                        if (dResult.isSuccess()) {
                            ((ShareView) getMvpView()).onShareGameSuccess();
                        } else {
                            // On failure the server message is shown only if it is non-empty;
                            // otherwise the user sees nothing.
                            if (!TextUtils.isEmpty(dResult.getMsg())) {
                                getMvpView().showMsg(dResult.getMsg());
                            }
                        }
                    }
                }
            });
    }

    /**
     * 查询游戏分享奖励提示语
     */
    public void loadShareAwardConf(final String gIndex) {
        Observable.just("share_award_conf")
            .map(new Func1<String, ShareAwardInfo>() {
                @Override
                public ShareAwardInfo call(String ts) {
                    return request(ts);
                }

                public ShareAwardInfo request(String ts) {
                    if (null != shareDataSource) {
                        return shareDataSource.getShareAwardConf(gIndex);
                    }
                    return null;
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<ShareAwardInfo>() {
                @Override
                public void call(ShareAwardInfo shareAwardInfo) {
                    deliver(shareAwardInfo);
                }

                public void deliver(ShareAwardInfo shareAwardInfo) {
                    // Null here means the lookup failed or its status was not positive, and the
                    // view is left unchanged.
                    if (!isOnDestroy && getMvpView() != null && null != shareAwardInfo) {
                        ((ShareView) getMvpView()).showShareAwardConf(shareAwardInfo);
                    }
                }
            });
    }

    /**
     * 查询所有的分享提示语
     */
    public void loadAllShareAwardConf() {
        Observable.just("all_share_award_conf")
            .map(new Func1<String, ShareAwardData>() {

                @Override
                public ShareAwardData call(String s) {
                    return request(s);
                }

                public ShareAwardData request(String s) {
                    if (null != shareDataSource) {
                        return shareDataSource.getAllShareAwardConf();
                    }
                    return null;
                }

            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<ShareAwardData>() {
                @Override
                public void call(ShareAwardData shareAwardData) {
                    deliver(shareAwardData);
                }

                public void deliver(ShareAwardData shareAwardData) {
                    // Only a ShareAwardData that was parsed and passed through check() reaches
                    // showAllShareAwardConf.
                    if (null != shareAwardData && !isOnDestroy && getMvpView() != null) {
                        ((ShareView) getMvpView()).showAllShareAwardConf(shareAwardData);
                    }
                }

            });
    }

}
