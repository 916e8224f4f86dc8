/*
 * Presents a paged list of games, choosing the free-game or paid-game request from the type set by
 * setType, and launches a chosen game with or without a mod. loadNextPage fetches the current page
 * on the IO scheduler, stores it in loadedGames and advances page, then on the main thread appends
 * it to games and updates the pager's adapter. The loading flag keeps one fetch in flight, and
 * noMoreData stops fetching once page reaches the limit computed in checkNoMore. refresh resets
 * the counters and starts again from page 1.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import engine.oplayer.GameLauncher;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;
import main.opalyer.homepager.mygame.othersgame.data.TempData;
import main.opalyer.homepager.mygame.othersgame.data.TempDataPaid;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyGamesOthersPresenter extends BasePresenter{


    private String logTag= "MyGamePresenter";

    /**
     * Selects the request: 1 uses loadPaidGames, any other value uses loadFreeGames.
     */
    private int type= 0;
    /**
     * Action parameter sent with every page request; setType overwrites it only for types 5, 2 and
     * 1.
     */
    public           String           action    = "";
    private          boolean          loading   = false;
    /**
     * Next page to request, starting at 1; the background load increments it after each successful
     * page.
     */
    private          int              page      = 1;
    private          int              totalCount= 0;
    private          MyGameHttpDataSource dataSource= new MyGameHttpDataSource();
    /**
     * Accumulated list shown by the pager; getGames returns this same instance, so later additions
     * are visible through it.
     */
    private          List<MyGameData> games     = new ArrayList<>();
    private boolean noMoreData = false;
    /**
     * Hand-off buffer written by the background load and read by onPageLoaded on the main thread.
     */
    private List<MyGameData> loadedGames = null;

    @Override
    public void attachView(BaseView view) {
        attachPager(((MyGamesOthersPager)view));
    }

    @Override
    public BaseView getMvpView() {
        return getPagerView();
    }

    public MyGamesOthersPresenter() {
        Logger.debug(logTag,"MyGamePresenter__init");
    }

    public MyGamesOthersPager getPagerView() {
        return (MyGamesOthersPager)super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();

    }


    public void attachPager(MyGamesOthersPager pager){

        super.attachView(pager);
    }

    /**
     * Rejects a refresh while a page is loading and tells the user; otherwise returns true even
     * when no pager or adapter is attached and nothing is fetched.
     */
    public boolean refresh(){

        if(loading){
            getPagerView().showMsg(ResourceUtil.getString2(R.string.loading_text));
            return false;
        }

        // With page back at 1, the next successful load counts as a first page and clears games in
        // onPageLoaded, so the old list stays visible until new data arrives.
        page= 1;
        totalCount= 0;
        dataSource = new MyGameHttpDataSource();
        noMoreData = false;
        if (getPagerView()!=null&&getPagerView().adapter!=null){
            getPagerView().adapter.setNoMore(false);
            loadNextPage();
        }
        return true;
    }


    /**
     * Returns false without fetching while a load is in flight or after the end was reached;
     * otherwise schedules one page and returns true before it completes.
     */
    public boolean loadNextPage(){
        if (loading) return false;
        if (noMoreData) return false;
        loading= true;
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return loadPage((String)o);
            }

            public Integer loadPage(String s) {
                // The loading flag is set before the background work is scheduled, and it is only
                // cleared in onPageLoaded.
                Logger.debug(logTag, "type:" + type);
                Logger.debug(logTag,"action:"+action);
                // Both branches record totalCount only on page 1 and copy the page's games into
                // loadedGames; a null response skips page++, so a retry requests the same page.
                if (type!=1){
                    TempData org= dataSource.loadFreeGames(page,action);
                    if (org!= null){
                        if (page== 1){
                            totalCount= org.countAll;
                        }
                        loadedGames= new ArrayList<>(org.games);
                        page++;
                        return 1;
                    }
                }else{
                    TempDataPaid tempDataPaid= dataSource.loadPaidGames(page,action);
                    if (tempDataPaid!= null){
                        if (page== 1){
                            totalCount= tempDataPaid.count;
                        }
                        loadedGames= new ArrayList<>(tempDataPaid.games);

                        page++;
                        return 1;
                    }
                }

                return 0;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {

            @Override
            public void call(Object o) {
                onPageLoaded((Integer)o);

            }

            // Runs on the main thread and returns early once the presenter is destroyed, so no
            // view call is made.
            public void onPageLoaded(Integer result) {
                if (isOnDestroy){
                    return;
                }
                loading= false;
                getPagerView().cancelLoadingDialog();
                if (result== 1){
                    // page was already incremented in the background, so 2 here means page 1 just
                    // arrived: the adapter gets the total and the old list is dropped before
                    // appending.
                    if (page== 2){
                        getPagerView().adapter.setTotalCount(totalCount);
                        games.clear();
                    }
                    games.addAll(loadedGames);
                }
                checkNoMore();
                if (result== 1){
                    getPagerView().stopLoadMore();

                }else{
                    // On failure the adapter is marked as having no more items, but noMoreData
                    // stays false, so a later loadNextPage can retry the same page.
                    getPagerView().stopLoadMore();
                    getPagerView().showMsg(ResourceUtil.getString3(getPagerView().getContext(), R.string.net_work_error));
                    getPagerView().adapter.setNoMore(true);
                }
            }
        });

        return true;
    }

    /**
     * Falls back to a plain launch when DownWmodManager lacks the configured mod (groupId is
     * cleared) or either id is empty; otherwise the mod check runs in startGameWithMod.
     */
    public void startGame(Fragment fragment,final int gameId,final int gameType){
        try {

            String groupId = WmodConfig.getGroupId(String.valueOf(gameId));
            String modId = WmodConfig.getModId(String.valueOf(gameId));
            if (!DownWmodManager.getInstance().containsMod(""+gameId,modId)) {
                groupId = "";
            }

            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(modId)) {
                GameLauncher.startGameFromFragment(fragment, gameId,DownManager.getInstance().getOverData(gameId,"").title, gameType, "", "");
            } else {
                startGameWithMod(groupId,gameId,gameType,fragment,modId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog while isModDownloaded runs on the IO scheduler, then closes it and
     * launches with modId if the check passed, else with an empty mod id.
     */
    public void startGameWithMod(final String groupId,final int gameId, final int gameType,final Fragment fragment,final String modId){
        if (getPagerView() != null) {
            getPagerView().showLoadingDialog();
        }
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        if (isModDownloaded(groupId,gameId,modId)) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override
                    public void call(Object o) {
                        onModChecked((Boolean) o);
                    }
                    public void onModChecked (Boolean modDownloaded) {
                        if (isOnDestroy) {
                            return;
                        }

                        if (getPagerView() != null) {
                            getPagerView().cancelLoadingDialog();
                        }

                        try {
                            if (modDownloaded) {
                                GameLauncher.startGameFromFragment(fragment,gameId,DownManager.getInstance().getOverData(gameId,"").title,gameType,"",modId);
                            } else {
                                GameLauncher.startGameFromFragment(fragment,gameId,DownManager.getInstance().getOverData(gameId,"").title,gameType,"","");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns false when the group is already active for this game; otherwise true only if
     * DownWmodManager finds a group for modId.
     */
    private boolean isModDownloaded (String groupId,int gameId,String modId) {
        if (DownWmodManager.getInstance().isGroupActive(""+gameId,groupId)) {
            return false;
        }

        GroupData activeGroup = DownWmodManager.getInstance().findGroupByModId(modId);

        if (activeGroup!= null) {
            activeGroup.getMods();
            return true;
        }

        return false;
    }


    public List<MyGameData> getGames() {
        return games;
    }

    public int getType() {
        return type;
    }

    /**
     * Call before loadNextPage, since the background load reads type and action when it runs.
     */
    public void setType(int type) {
        Logger.debug(logTag,"setType:"+type);
        this.type= type;
        switch (type){
            case 5:
                action= "mine_min";
                break;
            case 2:
                action= "favorite_min";
                break;
            case 1:
                action= "get_paid_game";
                break;
        }
        Logger.debug(logTag,"type"+type);
        Logger.debug(logTag,"action"+action);
    }

    // Pages hold 10 games each; page has already been advanced past the last loaded one
    private boolean checkNoMore(){
        // Example: totalCount 25 gives 25/10+2 = 4; after pages 1, 2 and 3 load, page is 4 and
        // loading stops.
        if (page>= totalCount/10+2){
            noMoreData = true;
            getPagerView().adapter.setNoMore(noMoreData);
            return true;
        }
        return false;
    }
}
