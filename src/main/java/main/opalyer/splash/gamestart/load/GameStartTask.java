package main.opalyer.splash.gamestart.load;

import android.text.TextUtils;

import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList.PlayedGame;

import rx.c.c_2;
import rx.c.o;
import rx.e_2;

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
     * Always answers through onWmodResult, passing an empty modId when the mod is not ready, so
     * the caller still launches without it.
     */
    public void checkWmodAsync(String groupId, int gindex, String modId) {
        e_2.a("")
                .r(new o<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                       // isModReady queries DownWmodManager inside the mapping callback.
                       return loader.isModReady(groupId,gindex,modId);
                    }
                })
                .d(rx.h.c_2.e())
                .a(rx.android.b.a_2.a())
                .g(new c_2<Boolean>() {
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
        // Fetches the last played game, starts the download queue, and for games with no finished
        // download copies size, orientation, flower count and favourite flag from the detail API.
        e_2.a("")
                .r(new o<String, PlayedGame>() {
                    @Override
                    public PlayedGame call(String s) {
                        PlayedGame game = loader.fetchPlayedHistory();
                        if (game != null) {
                            try {
                                if(listener != null){
                                    //更新
                                    DownManager.getInstance().startDownloads(1);//开始下载队列
                                    //更新游戏
                                    boolean b = DownManager.getInstance().indexOfOverData(Integer.parseInt(game.getGindex()),"") < 0;
                                   // True when there is no finished download for this gindex.
                                   if(b){
                                       //没有下载的
                                       NewGameDetailBean bean = loader.fetchGameDetail(game.getGindex());
                                       if(bean != null){
                                           // Horizontal only when width is strictly greater than
                                           // height: 1280x720 is horizontal, 720x720 is not.
                                           game.isHorizontal = bean.getWidth() > bean.getHeight() ? true : false;
                                           game.width = bean.getWidth();
                                           game.height = bean.getHeight();
                                           game.flowerUnlockNum = bean.getFlowerUnlockNum();
                                           game.isFavoriteOld = bean.isFavoriteOld;
                                           //修改游戏数据
                                           DDownOverData data =  DownManager.getInstance().getOverData(Integer.parseInt(game.getGindex()),"");
                                           data.gameData = new DGameDataRe(bean.getAuthorUname(),bean.getGname(),bean.getDescription(),
                                                   bean.getGuid(),bean.getCurVersion(),bean.getRealThumb(),bean.getRealThumb(),
                                                   bean.getGindex(),bean.getFlower(),bean.getPlayTimes(),bean.getReleaseWordSum(),(int)bean.getSize());
                                           data.gameData.flower_unlock_num = game.flowerUnlockNum;
                                       }
                                   }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // The game is returned even if enrichment failed part way.
                        return game;
                    }
                })
                .d(rx.h.c_2.e())
                .a(rx.android.b.a_2.a())
                .g(new c_2<PlayedGame>() {
                    @Override
                    public void call(PlayedGame game) {
                        try {
                            // With no history or a failed fetch, the listener is never called, so
                            // neither onGameReady nor the timeout fires.
                            if(game != null && listener != null){
                                listener.onGameReady(game);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns null unless wmod play is enabled and both groupId and wmodVer are non-empty.
     * GameStarter treats null as a normal H5 start.
     */
    public WmodConfig getWmodConfig(int gindex){
        WmodConfig wmodConfig = new WmodConfig(String.valueOf(gindex));
        wmodConfig.getWmodConfig();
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
