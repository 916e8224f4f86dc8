/*
 * Runs keyword fetches and game launching for a ThinkWordView, doing blocking work on the io
 * scheduler and handing results back on the main thread. fetchThinkWords delegates to the
 * replaceable fetcher and reports every outcome through onGetThinkSuccess. launchGame chooses
 * between a plain launch and launchWithMod. launchWithMod shows a loading dialog while isModReady
 * checks the mod group, then launches with or without the mod id. Callbacks that arrive after the
 * presenter is destroyed are dropped.
 */
package main.opalyer.homepager.collection.searchcollection.thinkword;

import android.app.Activity;
import android.text.TextUtils;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.othersgame.data.TempData;

import engine.oplayer.GameLauncher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ThinkWordPresenter extends BasePresenter<ThinkWordView> {
    /**
     * Public and replaceable; it defaults to the network fetcher, and if it is set to null every
     * fetch delivers null to the view.
     */
    public CollectionFetcher fetcher;

    public ThinkWordPresenter() {
        fetcher = new NetCollectionFetcher();
    }

    public void fetchThinkWords(String keyword, String searchType, int page, String sort) {
        // The just("") item only triggers the chain; fetcher.fetch runs on the io scheduler and
        // the view is updated on the main thread.
        Observable
                .just("")
                .map(new Func1<Object, TempData>() {
                    @Override
                    public TempData call(Object o) {
                        if (fetcher != null) {
                            return fetcher.fetch(keyword, searchType, page, sort);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        TempData data = (TempData) o;
                        if (ThinkWordPresenter.this.isOnDestroy) {
                            return;
                        }
                        // Also receives null when the fetcher returns null, so the view must treat
                        // a null TempData as a failed page.
                        getMvpView().onGetThinkSuccess(data, keyword, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (ThinkWordPresenter.this.isOnDestroy) {
                            return;
                        }
                        // Errors go through the same success callback with null data, keeping the
                        // keyword and page so the view can match the reply to its request.
                        getMvpView().onGetThinkSuccess(null, keyword, page);
                    }
                });
    }

    /**
     * Looks up the group and mod ids stored for the game. If the mod is not downloaded, the group
     * id is cleared, so either missing id leads to a plain launch with an empty mod id. Any
     * exception on this path is only printed and nothing is launched.
     */
    public void launchGame(Activity activity, int gameCode, int engineType) {
        try {
            String groupId = WmodConfig.getGroupId(gameCode + "");
            String modelUid = WmodConfig.getModId(gameCode + "");
            if (!DownWmodManager.getInstance().containsMod(gameCode + "", modelUid)) {
                groupId = "";
            }
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(modelUid)) {
                GameLauncher.startGameFromActivity(activity,
                        gameCode,
                        DownManager.getInstance().getOverData(gameCode, "").title,
                        engineType, "", "");
            } else {
                launchWithMod(groupId, gameCode, engineType, activity, modelUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and evaluates isModReady off the main thread. Then, on the main
     * thread, it hides the dialog and launches, passing modelUid only when the mod is ready and an
     * empty mod id otherwise.
     */
    public void launchWithMod(String groupId, int gameCode, int engineType, Activity activity, String modelUid) {
        if (getMvpView() != null) {
            getMvpView().showLoadingDialog();
        }
        Observable
                .just("")
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return isModReady(groupId, gameCode, modelUid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        boolean isReady = (boolean) o;
                        // If the presenter was destroyed meanwhile, this returns before cancelling
                        // the dialog or launching.
                        if (ThinkWordPresenter.this.isOnDestroy) {
                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().cancelLoadingDialog();
                        }
                        try {
                            if (isReady) {
                                GameLauncher.startGameFromActivity(
                                        activity,
                                        gameCode,
                                        DownManager.getInstance().getOverData(gameCode, "").title,
                                        engineType,
                                        "",
                                        modelUid);
                            } else {
                                GameLauncher.startGameFromActivity(
                                        activity,
                                        gameCode,
                                        DownManager.getInstance().getOverData(gameCode, "").title,
                                        engineType,
                                        "",
                                        "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Ready only when the group is not already active for this game and a group containing the mod
     * id is found. An already active group gives false, so launchWithMod then starts the game
     * without the mod id.
     */
    private boolean isModReady(String groupId, int gameCode, String modelUid) {
        boolean isReady = false;
        GroupData foundGroup;
        if (!DownWmodManager.getInstance().isGroupActive(gameCode + "", groupId)) {
            foundGroup = DownWmodManager.getInstance().findGroupByModId(modelUid);
            if (foundGroup != null) {
                foundGroup.getMods();
                isReady = true;
            }
        }
        return isReady;
    }
}
