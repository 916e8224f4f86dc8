/*
 * Builds the launch settings for an H5 game on an RxJava io thread and hands them to the view on
 * the main thread. One background pass loads the game details for size and orientation and fetches
 * download quality data. It then decides about the mod group: a locally stored WmodConfig wins;
 * otherwise the server is asked whether the mod is open and, if so, a group is created and saved
 * locally. The result, or null on failure, goes to IH5GameView.gameDataFinish unless the presenter
 * was destroyed first, and erroMsg carries a failure message from the worker to the main thread.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.gameupdate.download.GameQualityFetcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class H5GamePresenter extends BasePresenter<IH5GameView> {

    /**
     * Written on the io thread and read on the main thread; set only when the detail request
     * returns a failed result, so other failure paths leave whatever value it last held.
     */
    private String erroMsg;

    @Override
    public void attachView(IH5GameView iv) {
        super.attachView(iv);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public IH5GameView getMvpView() {
        return super.getMvpView();
    }

    /**
     * Its lookups block on the network, so they are called only inside the io-thread map below.
     */
    private IH5GetModel modelH5 = new H5GameModel();

    /**
     * 获取播放数据(决定是否开启mod等)
     */
    public void getGameData(final int gindex,final int versionCode,final String guid){

        // just("") only starts the chain; the map body does all the work on the io thread chosen
        // by subscribeOn, so the blocking model calls never run on the main thread.
        Observable.just("")
                .map(new Func1<String, H5PlayData>() {
                    @Override
                    public H5PlayData call(String s) {
                        try{
                            H5PlayData h5PlayData = new H5PlayData();
                            if(modelH5 == null){
                                return null;
                            }

                            //获取游戏信息
                            DResult dResult = modelH5.getGameDetail(gindex);
                            // Starts as the caller's guid and is replaced by the detail's guid
                            // once the details are parsed.
                            String gu =guid;

                            if(dResult==null||!dResult.isSuccess()){
                                if(dResult!=null){
                                    erroMsg = dResult.getMsg();
                                }
                                return null;
                            }

                            /**fetch是否竖屏横屏**/
                            Gson gson = new Gson();
                            NewGameDetailBean newGameDetailBean = gson.fromJson(gson.toJson(dResult.getData()),NewGameDetailBean.class);
                            newGameDetailBean.check();
                            if(newGameDetailBean!=null){
                                gu = newGameDetailBean.getGuid();
                                // Landscape only when strictly wider than tall: 1280x720 gives
                                // true, while 720x720 and 720x1280 give false.
                                h5PlayData.isShowLand =(newGameDetailBean.getWidth()>newGameDetailBean.getHeight());
                                h5PlayData.width = newGameDetailBean.getWidth();
                                h5PlayData.height = newGameDetailBean.getHeight();
                                h5PlayData.flowerUnlockNum = newGameDetailBean.getFlowerUnlockNum();
                                h5PlayData.isFavoriteOld = newGameDetailBean.isFavoriteOld;
                            }

                            /**fetch下载游戏品质**/
                            GameQualityFetcher fetcher = new GameQualityFetcher();
                            DataPawn dataPawn = fetcher.fetchQualityData(gindex,versionCode);

                            /**fetch是否需要开启mod,，以及等问题**/
                            //本地获取
                            h5PlayData.wmodConfig = new WmodConfig(String.valueOf(gindex));
                            WmodConfig config = h5PlayData.wmodConfig;
                            h5PlayData.dataPawn = dataPawn;
                            WmodIsOpenData isOpenData;
                            GroupData groupData;
                            // A config already stored for this gindex skips both server calls;
                            // isShowGroup then follows the stored isPlayWithWmod flag.
                            if(h5PlayData.wmodConfig.getWmodConfig()){
                                if(config.isPlayWithWmod){
                                    h5PlayData.isShowGroup = true;
                                }
                                return h5PlayData;
                            }
                            //没绑定过查询
                            isOpenData = modelH5.getRecordIsOpen(gindex);
                            if(isOpenData == null){
                                return h5PlayData;
                            }
                            if(!isOpenData.isIsopen()){
                                h5PlayData.isShowGroup = false;
                                return h5PlayData;
                            }
                            //获取了创建信息
                            groupData = modelH5.getDownConfig(gindex,isOpenData.getModid(),gu,versionCode);
                            // A failed creation comes back as a group carrying only the server's message.
                            if(groupData == null || !TextUtils.isEmpty(groupData.msg)){
                                return h5PlayData;
                            }
                            // Saving the new group locally means the next launch of this game
                            // takes the stored-config branch above and skips the server.
                            h5PlayData.wmodConfig.setWmodConfig(true,groupData.groupId,groupData.groupVer,String.valueOf(isOpenData.getModid()));
                            h5PlayData.isShowGroup = true;
                            return h5PlayData;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Null here, like a failed detail request, makes the subscriber show
                        // erroMsg.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<H5PlayData>() {
                    @Override
                    public void call(H5PlayData h5PlayData) {
                        // Drops the result when the view was torn down while the io work ran.
                        if (isOnDestroy){
                            return;
                        }
                        // gameDataFinish still receives the null after the message, so the view
                        // has to handle a null result.
                        if(h5PlayData == null){
                            getMvpView().showMsg(erroMsg);
                        }
                        getMvpView().gameDataFinish(h5PlayData);
                    }
                });
    }

    /**
     * Runs the model's report on TaskExecutor rather than on the calling thread; nothing is
     * returned to the caller.
     */
    public  void reportH5PlayMod(final int gindex,final String groupId){

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                modelH5.reportH5PlayMod(gindex,groupId);
            }
        });

    }

    /**
     * Plain holder filled by one getGameData pass; as a non-static inner class each instance keeps
     * a reference to its presenter, and fields the pass does not set keep the defaults below, such
     * as isShowGroup false.
     */
    public class H5PlayData{
        public boolean isShowGroup = false;
        public boolean isShowLand = false;
        public int width = 0;
        public int height = 0;
        public WmodConfig wmodConfig;
        public DataPawn dataPawn;
        public boolean isFavoriteOld = false;
        public int flowerUnlockNum;

    }

}
