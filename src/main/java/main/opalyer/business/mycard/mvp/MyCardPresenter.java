/*
 * Drives the card fragment. It loads a page of cards and changes a card's wear value by running
 * MyCardDataSource calls on the io scheduler, then delivers the results on the main thread.
 * Results go to the attached view, cast to MyCardFragment, and are dropped once detachView has set
 * isOnDestroy. A main-looper Handler posts refresh requests, and detaching clears anything still
 * queued on it.
 */
package main.opalyer.business.mycard.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.mycard.MyCardFragment;
import main.opalyer.business.mycard.data.MyCardData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyCardPresenter extends BasePresenter {

    private MyCardDataSource dataSource;
    private Handler handler;

    public MyCardPresenter() {
        // The data source is fixed to the HTTP implementation, and the handler is bound to the
        // main looper.
        this.dataSource = new MyCardHttpSource();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attachView(BaseView mvpView) {
        // Any BaseView passed here is cast to MyCardFragment, so attaching another view type
        // throws ClassCastException.
        bindFragment((MyCardFragment) mvpView);
    }

    public void bindFragment(MyCardFragment fragment) {
        super.attachView(fragment);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Subscriptions that complete after detaching see this flag and return without touching
        // the view.
        isOnDestroy = true;
        // The null token removes every pending callback and message on this handler, including
        // queued refreshList posts.
        handler.removeCallbacksAndMessages(null);
    }

    public void requestRefresh() {
        // Posting, rather than calling directly, runs refreshList on the main thread after the
        // current message. If detachView runs first, the post is removed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((MyCardFragment) getMvpView()).refreshList();
            }
        });
    }

    public void loadCards(final int page, final int cardLevel) {

        // just("") only starts the chain; the map step does the blocking fetch on Schedulers.io.
        Observable.just("")
                .map(new Func1<String, MyCardData>() {
                    @Override
                    public MyCardData call(String s) {

                        if (dataSource != null) {
                            return dataSource.fetchCards(page, cardLevel);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCardData>() {
                    @Override
                    public void call(MyCardData data) {

                        // This guard covers a view that was detached or destroyed while the
                        // request was in flight.
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }

                        ((MyCardFragment) getMvpView()).isLoading = false;
                        // isLoading is cleared before branching. A null result, from a failed
                        // request or a missing data source, shows the empty state.
                        if (data != null) {
                            ((MyCardFragment) getMvpView()).showCards(data);
                        } else {
                            ((MyCardFragment) getMvpView()).showEmpty();
                        }
                    }
                });
    }


    /**
     * position is not sent to the server. It is carried through so the fragment can update that
     * row with the requested wear value.
     */
    public void changeWear(final int roleId, final int wear, final int position) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {

                        if (dataSource != null) {
                            return dataSource.operateCard(roleId, wear);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {

                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }

                        ((MyCardFragment) getMvpView()).isLoading = false;

                        // On success the view gets the wear value that was requested, not one read
                        // from the response.
                        if (result != null && result.isSuccess()) {

                            ((MyCardFragment) getMvpView()).onWearChanged(position, wear);

                        } else {

                            // A generic network-error string is the fallback when the result is
                            // null or its message is empty. A non-empty server message replaces
                            // it.
                            String msg = ResourceUtil.getString2(R.string.net_error);

                            if (result != null && !TextUtils.isEmpty(result.getMsg())) {

                                msg = result.getMsg();
                            }

                            ((MyCardFragment) getMvpView()).showError(msg);
                        }
                    }
                });
    }
}
