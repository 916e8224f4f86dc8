/*
 * Drives the try-game pager. It loads the user's try-game list and a free-game page on RxJava io
 * threads and hands the results to the attached TryGamePager on the main thread. It launches a
 * game with or without a downloaded mod. As the DownManager callback, it counts down each listed
 * game's remaining time and refreshes the adapter. Each main-thread callback first checks the
 * inherited isOnDestroy flag and that a pager is still attached, because the pager may be gone by
 * the time a background step finishes.
 */
package main.opalyer.homepager.mygame.trygame.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import engine.oplayer.GameLauncher;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownGameCallback;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.first.nicechioce.api.FirstScreenFetcher;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.mygame.trygame.TryGamePager;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TryGamePresenter extends BasePresenter implements DownGameCallback {

    private String tag = "";
    private TryGameModelImpl model = new TryGameModelImpl();
    private FirstScreenFetcher freeDataModel = new FirstScreenFetcher();
    /**
     * Main-looper handler that onUpdate uses to run adapter refreshes on the UI thread; detachView
     * drops its pending posts.
     */
    private Handler handler;
    @Override
    public void attachView(BaseView mvpView) {
        attachPager((TryGamePager)mvpView);
    }

    @Override
    public BaseView getMvpView() {
        return getTryGamePager();
    }

    public TryGamePresenter() {
        // Registers this presenter as the over listener on the DownManager singleton, so onUpdate
        // and onFinish are reached through it.
        DownManager.getInstance().setOverListener(this);
        handler  = new Handler(Looper.getMainLooper());
    }


    public TryGamePager getTryGamePager(){
        return (TryGamePager)super.getMvpView();
    }

    public void attachPager(TryGamePager gamePager){
        super.attachView(gamePager);
    }

    @Override
    public void detachView() {
        super.detachView();

        if (handler!= null){
            // Drops queued adapter-refresh runnables so none of them run against a detached pager.
            handler.removeCallbacksAndMessages(null);
        }
    }




    /**
     * Always returns true at once; the outcome arrives later through onGetDataSucess or
     * onGetDataFail.
     */
    public boolean loadGameData(){
        // just("") emits one dummy string whose value is ignored; it only triggers the map step on
        // the io scheduler.
        Observable.just("").map(new Func1<String, TryGameData>() {
            @Override
            public TryGameData call(String s) {
                return fetchTryGameData(s);
            }
            public TryGameData fetchTryGameData(String s){
                TryGameData data = model.getTryGameData();
                if (data!=null){
                     return data;
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TryGameData>() {
            @Override
            public void call(TryGameData tryGameData) {
                handleResult(tryGameData);
            }

            public void handleResult(TryGameData data){
                try {
                    if(isOnDestroy){
                        return;
                    }
                    if(getTryGamePager()==null){
                        return;
                    }

                    // A null from the model stands for any request, parse or check failure, and is
                    // reported as onGetDataFail.
                    if (data!=null){
                        getTryGamePager().onGetDataSucess(data);

                    }else {
                        getTryGamePager().onGetDataFail();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    public void loadFreeData() {
        Observable.just("").map(new Func1<String, EditorPageData>() {
            @Override public EditorPageData call(String s) {
                return fetchEditorPageData(s);
            }

            public EditorPageData fetchEditorPageData(String string) {
                return freeDataModel.fetchFirstScreen(1, false, "1");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EditorPageData>() {

            @Override public void call(EditorPageData pageData) {
                handleFreeData(pageData);
            }

            public void handleFreeData(EditorPageData pageData) {
                try{
                    if (isOnDestroy || getTryGamePager() == null){
                        return;
                    }
                    // The loading dialog is cancelled even when pageData is null, but
                    // onShowFreeData runs only for a non-null page.
                    getTryGamePager().cancelLoadingDialog();
                    if(pageData!=null){
                        getTryGamePager().onShowFreeData(pageData);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Launches directly unless WmodConfig names both a group and a mod for this game and
     * DownWmodManager holds that mod, in which case startGameWithMod decides asynchronously. An
     * exception is printed and nothing is launched.
     */
    public void startGame(final Activity activity,final int gameid,final int type) {
        try{
            String groupid = WmodConfig.getGroupId(String.valueOf(gameid));
            String modid = WmodConfig.getModId(String.valueOf(gameid));
            if(!DownWmodManager.getInstance().containsMod(gameid+"",modid)){
                // Clearing groupid when the mod is not held locally forces the plain launch below,
                // even if WmodConfig names a mod.
                groupid = "";
            }
            if(!TextUtils.isEmpty(groupid) && !TextUtils.isEmpty(modid)){
                startGameWithMod(groupid,gameid,type,activity,modid);
            }else{
                String title = DownManager.getInstance().getOverData(gameid,"").title;
                GameLauncher.startGameFromActivity(activity,gameid,title,type,"","");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and runs hasModData on an io thread. Then, on the main thread, it
     * cancels the dialog and launches with modid only when the check returned true; otherwise it
     * launches with an empty mod id.
     */
    public void startGameWithMod(final String groupid, final int gameid, final int type, final Activity activity,final String modid) {

        if (getTryGamePager() != null) {
            getTryGamePager().showLoadingDialog();
        }
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override public Boolean call(String s) {
                return checkModData(s);
            }

            public Boolean checkModData(String s) {
                return hasModData(groupid, gameid, modid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean hasMod) {
                handleHasMod(hasMod);
            }

            public void handleHasMod(Boolean hasMod) {
                // Once the presenter is destroyed, no game is launched and the dialog is not
                // cancelled here.
                if (isOnDestroy) {
                    return;
                }
                if (getTryGamePager() != null) {
                    getTryGamePager().cancelLoadingDialog();
                }
                try {
                    String title = DownManager.getInstance().getOverData(gameid,"").title;
                    if (hasMod) {
                        GameLauncher.startGameFromActivity(activity, gameid, title, type, "", modid);
                    } else {
                        GameLauncher.startGameFromActivity(activity, gameid, title, type, "", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True only when the group is not active for this game and DownWmodManager finds a group
     * containing modid. An active group or an unknown modid gives false.
     */
    private boolean hasModData(String groupid, int gameid, String modid) {
        if(!DownWmodManager.getInstance().isGroupActive(gameid+"",groupid)){
            GroupData data = DownWmodManager.getInstance().findGroupByModId(modid);
            if(data!=null){
                data.getMods();
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public void onUpdate(){
        try {
            // Recreated when null so the post below always has a target.
            if (handler == null){
                handler  = new Handler(Looper.getMainLooper());
            }
            if (getTryGamePager() == null){
                return;
            }
            if(getTryGamePager().tryGameList ==null){
                return;
            }
            for (int i = 0; i < getTryGamePager().tryGameList.size(); i++) {
                long time = getTryGamePager().tryGameList.get(i).getRemainTime();

                    getTryGamePager().tryGameList.get(i).setRemainTimeText(formatRemainTime(time));
                    if (time > 1000) {
                        getTryGamePager().tryGameList.get(i).setRemainTime(time - 1000);
                    }
            }

            // The list is changed on whatever thread calls onUpdate, but notifyDataSetChanged is
            // posted to the main looper. The pager is re-checked inside, since it may be detached
            // by then.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(tag,"");
                    if(getTryGamePager()!=null) {
                        getTryGamePager().tryGamesAdapter.notifyDataSetChanged();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by successive subtraction and
     * zero-pads the last three to two digits. The day count is prepended only when positive. For
     * example, 3723000 gives 0 days, 1 hour, 2 minutes and 3 seconds, so the result is 01:02:03.
     */
    public String formatRemainTime(long remainTime) {
        // 1000 * 60 * 60 * 24 is 86400000, which fits in int, so the int product cannot overflow
        // before it meets the long.
        long days = remainTime / (1000 * 60 * 60 * 24);
        long hours = (remainTime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (remainTime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (remainTime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        String hour = hours + "";
        String miniute = minutes + "";
        String second = seconds + "";
        if (hours < 10) {
            hour = "0" + hours;
        }
        if (minutes < 10) {
            miniute = "0" + minutes;
        }
        if (seconds < 10) {
            second = "0" + seconds;
        }

        if(days>0) {
            return days + "" + hour + ":" + miniute + ":" + second;
        }else{
            return hour + ":" + miniute + ":" + second;
        }
    }

    @Override
    public void onFinish() {
    }
}
