/*
 * Loads a user's cards off the main thread and passes the result to a UserCardView. loadUserCard
 * runs the blocking repository call on an IO thread and delivers on the main thread, showing the
 * cards or the empty view when the result is null. detachView sets isOnDestroy and drops pending
 * handler posts, and the subscriber checks that flag and the view, so results arriving after
 * detach are ignored.
 */
package main.opalyer.business.friendly.usercard.mvp;

import android.os.Handler;
import android.os.Looper;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.usercard.model.UserCardResult;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserCardPresenter extends BasePresenter {

    private UserCardRepository repository;

    private Handler mainHandler;

    public UserCardPresenter() {
        // Created directly here, so every presenter uses the HTTP-backed implementation.
        repository = new UserCardRepositoryImpl();
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attachView(BaseView mvpView) {
        // Throws ClassCastException if the view does not implement UserCardView.
        attachUserCardView((UserCardView) mvpView);
    }

    public void attachUserCardView(UserCardView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
        // A null token removes every pending callback and message, including a queued hideLoading,
        // so none runs after detach.
        mainHandler.removeCallbacksAndMessages(null);
    }


    public void notifyHideLoading() {
        // Can be called from any thread; the view call always happens on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((UserCardView) getMvpView()).hideLoading();
            }
        });
    }


    /**
     * 加载用户卡牌数据
     */
    public void loadUserCard(String userId) {
        // Emits one dummy value so map runs the blocking load exactly once on the IO scheduler.
        Observable.just("")
                .map(new Func1<String, UserCardResult>() {
                    @Override
                    public UserCardResult call(String s) {
                        // Stays null when there is no repository; the impl also returns null on
                        // failure.
                        UserCardResult userCard = null;
                        if (repository != null) {
                            userCard = repository.loadUserCard(userId);
                        }
                        return userCard;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserCardResult>() {
                    @Override
                    public void call(UserCardResult userCard) {
                        // Drops results that arrive after detachView.
                        if (!isOnDestroy && getMvpView() != null) {
                            if (userCard != null) {
                                ((UserCardView) getMvpView()).showUserCard(userCard);
                            } else {
                                ((UserCardView) getMvpView()).showEmptyView();
                            }
                        }
                    }
                });
    }

}
