/*
 * Runs GameStarter's data preparation off the main thread with RxJava 1: the work happens in map
 * on Schedulers.io, and the result reaches the TaskListener on the Android main thread.
 * loadGameAsync fetches the latest played game and starts the download queue. For a game with no
 * finished local copy, it fills the layout and flower fields from the detail API before reporting
 * onGameReady. checkWmodAsync reports through onWmodResult whether a mod can be loaded, and
 * getWmodConfig decides synchronously whether a game should start with a Wmod group.
 */
package main.opalyer.splash.gamestart.load;

import android.text.TextUtils;

import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList.PlayedGame;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 游戏执行
 */

public class GameStartTask {
    private GameDataFetcher loader;
    private TaskListener listener;

    public GameStartTask(TaskListener listener) {
        this.loader = new GameDataFetcher();
        this.listener = listener;
    }

    /**
     * The readiness answer is reduced to a mod id: the listener receives modId when isModReady is
     * true and an empty string otherwise.
     */
    public void checkWmodAsync(String groupId, int gindex, String modId) {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                       return loader.isModReady(groupId,gindex,modId);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isModReady) {
                        try {
                            if(listener != null){
                                if(!isModReady){
                                    listener.onWmodResult("",gindex);
                                }else{
                                    listener.onWmodResult(modId,gindex);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    // ✅ 异步主任务（数据准备阶段）
    public void loadGameAsync() {
        Observable.just("")
                .map(new Func1<String, PlayedGame>() {
                    @Override
                    public PlayedGame call(String s) {
                        PlayedGame game = loader.fetchPlayedHistory();
                        if (game != null) {
                            try {
                                if(listener != null){
                                    //更新
                                    DownManager.getInstance().startDownloads(1);//开始下载队列
                                    //更新游戏
                                    boolean b = DownManager.getInstance().indexOfOverData(Integer.parseInt(game.getGIndex()),"") < 0;
                                   // Detail is fetched only when indexOfOverData is negative;
                                   // otherwise the game keeps only what the history API supplied.
                                   if(b){
                                       //没有下载的
                                       NewGameDetailBean bean = loader.fetchGameDetail(game.getGIndex());
                                       if(bean != null){
                                           // Orientation comes from the detail size: 1280 wide by
                                           // 720 high gives true, while a square 720 by 720 gives
                                           // false because the test is strictly greater.
                                           game.isHorizontal = bean.getWidth() > bean.getHeight() ? true : false;
                                           game.width = bean.getWidth();
                                           game.height = bean.getHeight();
                                           game.flowerUnlockNum = bean.getFlowerUnlockNum();
                                           game.isFavoriteOld = bean.isFavoriteOld;
                                           //修改游戏数据
                                           DDownOverData data =  DownManager.getInstance().getOverData(Integer.parseInt(game.getGIndex()),"");
                                           if(data != null){
                                           // When a finished-download entry is returned, its
                                           // gameData is replaced wholesale from the detail bean.
                                           // getSize() is cast to int, dropping any fraction, and
                                           // the unlock count is then set separately.
                                           data.gameData = new DGameDataRe(bean.getAuthorUname(),bean.getGname(),bean.getDescription(),
                                                   bean.getGuid(),bean.getCurVersion(),bean.getRealThumb(),bean.getRealThumb(),
                                                   bean.getGindex(),bean.getFlower(),bean.getPlayTimes(),bean.getReleaseWordSum(),(int)bean.getSize());
                                           data.gameData.flower_unlock_num = game.flowerUnlockNum;
                                           }
                                       }
                                   }
                                }
                            }catch (Exception e){
                                // The exception is printed but the game is still returned,
                                // possibly with only some detail fields filled.
                                e.printStackTrace();
                            }
                        }
                        // A null game passes through and is dropped in the subscriber, so no
                        // callback fires when there is no history.
                        return game;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayedGame>() {
                    @Override
                    public void call(PlayedGame game) {
                        try {
                            if(game != null && listener != null){
                                listener.onGameReady(game);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    public WmodConfig getWmodConfig(int gindex){
        WmodConfig wmodConfig = new WmodConfig(String.valueOf(gindex));
        wmodConfig.getWmodConfig();
        // Returns null when the game is not marked to play with Wmod or when groupId or wmodVer is
        // empty; GameStarter treats null as a plain online start.
        if(!wmodConfig.isPlayWithWmod){
            return null;
        }
        if(TextUtils.isEmpty(wmodConfig.groupId) || TextUtils.isEmpty(wmodConfig.wmodVer)){
            return null;
        }
        return wmodConfig;
    }

    // ✅ 游戏入口接口，用于通知UI
    public interface TaskListener {
        void onGameReady(PlayedGame game);

        void onWmodResult(String modId, int gindex);
    }
}
