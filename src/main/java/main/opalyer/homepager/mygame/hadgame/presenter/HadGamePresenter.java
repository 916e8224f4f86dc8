/*
 * Connects the had-game screen to HadGameModelImpl and the game launcher. Each load or status
 * change wraps a blocking model call in an RxJava Observable. That Observable runs on the io
 * scheduler and delivers its result on the Android main thread, where the result goes to the
 * attached HadGameView unless isOnDestroy is set or no view is attached. openGame launches with a
 * mod only when both a group ID and a mod ID are configured and the local mod file exists. In that
 * case it checks for group data on a background thread before it starts the game, with or without
 * the mod ID.
 */
package main.opalyer.homepager.mygame.hadgame.presenter;

import android.app.Activity;
import android.text.TextUtils;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;

import engine.oplayer.GameLauncher;

import rx.functions.Func1;
import rx.Observable;

public class HadGamePresenter extends BasePresenter {

    private HadGameModel model;

    public HadGamePresenter() {
        this.model = new HadGameModelImpl();
    }

    @Override
    public void attachView(BaseView baseView) {
        // The cast means attaching any BaseView that is not a HadGameView throws
        // ClassCastException.
        attachHadGameView((HadGameView) baseView);
    }

    public void attachHadGameView(HadGameView hadGameView) {
        super.attachView(hadGameView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public void loadGiftGames(int page, String type) {
        // The empty string only starts the chain; map performs the network fetch on the io thread,
        // and subscribe receives the result on the main thread.
        Observable.just("").map(new Func1<String, HadGameData>() {
            @Override
            public HadGameData call(String input) {
                if (HadGamePresenter.this.model != null) {
                    return HadGamePresenter.this.model.getUserGiftGames(page, type);
                } else {
                    return null;
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<HadGameData>() {
            @Override
            public void call(HadGameData data) {
                try {
                    // Drops the result if the screen was destroyed or detached while the request
                    // was running.
                    if (!HadGamePresenter.this.isOnDestroy && HadGamePresenter.this.getMvpView() != null) {
                        // A null result covers both an exception inside the model and a response
                        // that was not successful.
                        if (data != null) {
                            ((HadGameView) HadGamePresenter.this.getMvpView()).onGetDataSucess(data);
                        } else {
                            ((HadGameView) HadGamePresenter.this.getMvpView()).onGetDataFail();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 启动游戏
     * @param activity Activity上下文
     * @param gindex 当前的游戏ID
     */
    public void openGame(Activity activity,int gindex, int openType) {
        try {
            // 读取该游戏配置的Mod组ID和Mod ID
            String groupId = WmodConfig.getGroupId(String.valueOf(gindex));
            String modId = WmodConfig.getModId(String.valueOf(gindex));

            // 检查本地Mod文件是否存在
            boolean modFileExists = DownWmodManager.getInstance().containsMod("" + gindex, modId);
            // Without the local mod file the group ID is cleared, which forces the plain launch
            // below even when a mod is configured.
            if (!modFileExists) {
                // 文件不存在，清空组ID
                groupId = "";
            }

            // Example: groupId "g1" and modId "m1" with the file present take the mod path; with
            // the file missing, groupId becomes "" and the game starts with empty mod arguments.
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId)) {
                // 在子线程检查GroupData是否存在
                launchWmodGame(groupId, gindex, openType,activity, modId);

            } else {
                // 直接启动游戏
                GameLauncher.startGameFromActivity(activity, gindex, DownManager.getInstance().getOverData(gindex, "").title, openType, "",  "");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在子线程检查GroupData并启动游戏
    public void launchWmodGame(String groupId, int gindex, int openType, Activity activity,
                               String modId) {
        // The loading dialog shown here is cancelled in the subscriber, except when the presenter
        // has been flagged destroyed by the time the result arrives.
        if (getMvpView() != null) {
            ((HadGameView) getMvpView()).showLoadingDialog();
        }
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String input) {
                // 在子线程检查Mod组数据是否存在
                if (hasModGroupData(groupId, gindex, modId)) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean hasGroupData) {
                // Returns before cancelling the dialog or launching, so a destroyed screen never
                // starts the game.
                if (isOnDestroy) {
                    return;
                }
                if (getMvpView() != null) {
                    ((HadGameView) getMvpView()).cancelLoadingDialog();
                }
                try {
                    // The mod ID reaches the launcher only when hasModGroupData returned true;
                    // otherwise the same call passes an empty mod ID.
                    if (hasGroupData) {
                        // 带modId启动游戏
                        GameLauncher.startGameFromActivity(activity, gindex, DownManager.getInstance().getOverData(gindex, "").title, openType, "",  modId);
                    } else {
                        // 组数据不存在时，直接启动游戏
                        GameLauncher.startGameFromActivity(activity, gindex, DownManager.getInstance().getOverData(gindex, "").title, openType,  "",  "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 检查Mod组数据是否存在
    private boolean hasModGroupData(String groupId, int gindex, String modId) {
        // 首先检查指定组是否已经激活
        if (!DownWmodManager.getInstance().isGroupActive("" + gindex, groupId)) {
            // 组未激活，按modId查找组数据
            GroupData modData = DownWmodManager.getInstance().findGroupByModId(modId);
            // Returns true only when the group for this game is not active and a group containing
            // modId is found; an active group returns false, so launchWmodGame then starts the
            // game without the mod ID.
            if (modData != null) {
                modData.getMods();
                return true;
            } else {
                // 组数据不存在
                return false;
            }
        }
        // 组已激活，返回false
        return false;
    }

    /**
     * Shows the loading dialog before the request and cancels it when the result arrives. A null
     * DResult is reported as a failure with the do_fail string; otherwise the server's message
     * goes to the success or failure callback, depending on isSuccess().
     */
    public void changeGameStatus(String gameId,String status){
        ((HadGameView) getMvpView()).showLoadingDialog();
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String input) {
                if (HadGamePresenter.this.model != null) {
                    return HadGamePresenter.this.model.changeGameStatus(gameId, status);
                } else {
                    return null;
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<DResult>() {
            @Override
            public void call(DResult data) {
                try {
                    ((HadGameView) HadGamePresenter.this.getMvpView()).cancelLoadingDialog();
                    if (!HadGamePresenter.this.isOnDestroy && HadGamePresenter.this.getMvpView() != null) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                ((HadGameView) HadGamePresenter.this.getMvpView()).onChangeStatusSuccess(data.getMsg());
                            } else {
                                ((HadGameView) HadGamePresenter.this.getMvpView()).onChangeStatusFail(data.getMsg());
                            }
                        } else {
                            ((HadGameView) HadGamePresenter.this.getMvpView()).onChangeStatusFail(ResourceUtil.getString2(R.string.do_fail));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The page number is sent as a string, the model fixes the page size at 10, and the results go
     * to the recycle-specific view callbacks.
     */
    public void loadRecycleGames(int page) {
        Observable.just("").map(new Func1<String, HadGameData>() {
            @Override
            public HadGameData call(String input) {
                if (HadGamePresenter.this.model != null) {
                    return HadGamePresenter.this.model.getUserDeletedGames(String.valueOf(page));
                } else {
                    return null;
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<HadGameData>() {
            @Override
            public void call(HadGameData data) {
                try {
                    if (!HadGamePresenter.this.isOnDestroy && HadGamePresenter.this.getMvpView() != null) {
                        if (data != null) {
                            ((HadGameView) HadGamePresenter.this.getMvpView()).onGetRecycleDataSucess(data);
                        } else {
                            ((HadGameView) HadGamePresenter.this.getMvpView()).onGetRecycleDataFail();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
