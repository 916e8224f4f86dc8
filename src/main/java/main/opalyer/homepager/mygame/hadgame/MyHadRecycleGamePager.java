/*
 * Shows the recycle-bin game list page by page. The user can mark games one at a time or in bulk
 * and send them to the presenter for a status change, and can open a game's details or start it.
 * onCreate binds the views, attaches this page to a HadGamePresenter and calls loadData, which
 * builds the list, scroll, refresh and edit-bar handlers and then requests page 1. The presenter
 * answers through the HadGameView callbacks, which append each page to gameList, keep the
 * adapter's selectedFlags in step with it and advance pageIndex. isLoading is set before every
 * page request and cleared by the load callbacks, so only one request runs at a time.
 */
package main.opalyer.homepager.mygame.hadgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.CustomDialog;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.hadgame.adapter.MyHadGameAdapter;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;
import main.opalyer.homepager.mygame.hadgame.presenter.HadGamePresenter;
import main.opalyer.homepager.mygame.hadgame.presenter.HadGameView;

/**
 * Des: 回收站游戏页
 */
public class MyHadRecycleGamePager extends BaseBusinessActivity implements View.OnClickListener, MyHadGameAdapter.ItemActionListener, HadGameView {
    /**
     * Inflated root of the page layout; views are bound from it and it is passed to setLayout.
     */
    public View mainView;
    private String tag = "MyHadGamePager";

    @BindView(R.id.hadgame_empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.my_game_had_rv)
    RecyclerView myGameORv;
    @BindView(R.id.my_game_had_refresh_sr)
    MaterialRefreshLayout myGameORefreshSr;
    @BindView(R.id.tv_hadgame_count)
    TextView tvHadGameCount;
    @BindView(R.id.hadgame_title_rl)
    RelativeLayout rlTitle;

    /**
     * True from each loadRecycleGames call until onGetRecycleDataSucess or onGetRecycleDataFail
     * runs; every request path checks it first.
     */
    public boolean isLoading = false;
    /**
     * Set once updateBottomState or markListEnd decides that no further page exists; it blocks
     * scroll-triggered loads until refreshPage clears it.
     */
    public boolean isBottom = false;
    public boolean isMoveToFirst = false;
    /**
     * 1-based number of the next page to request. Only a non-empty page advances it, and
     * refreshPage resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Server total from the last non-empty page; it feeds the count text and updateBottomState.
     */
    private int totalCount = 0;
    private String uid = "";
    private String cursor;
    private HadGamePresenter presenter;
    private MyHadGameAdapter adapter;
    private List<HadGameData.HadGameItem> gameList;

    @BindView(R.id.more_edit_ll) LinearLayout moreEditLl;
    @BindView(R.id.select_all_tv) TextView selectAllTv;
    @BindView(R.id.set_in_recycle_tv) TextView setInRecycleTv;

    /**
     * Whether select-all is on; it is kept so that rows from pages loaded later are selected as
     * well.
     */
    private boolean isSelectAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(this.tag, "onCreate");
        mainView = getLayoutInflater().inflate(R.layout.home_mygame_hadgame_recycle, null);
        // Views must be bound before setupViews runs inside loadData, and the presenter must be
        // attached before the first request.
        ButterKnife.bind(this,mainView);
        setTitle(ResourceUtil.getString2(R.string.recycle_bin));
        this.setLayout(mainView);
        presenter = new HadGamePresenter();
        presenter.attachHadGameView(this);
        gameList = new ArrayList<>();
        // If any link of the login chain is null, the exception is caught and uid keeps its
        // initial value.
        try{
            uid = MyApplication.userData.login.uid;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Created before loadData, so cancelLoadingDialog has a dialog to hide when the first
        // response arrives.
        initLoadingDialog();
        loadData();
    }

    protected void loadData() {
        // setupViews runs before the isLoading check, so the adapter and listeners exist even when
        // no request is sent.
        setupViews();
        if(isLoading) return;
        isLoading = true;
        presenter.loadRecycleGames(pageIndex);
    }


    /**
     * Installs the layout manager, the adapter over gameList and every listener of the page; it
     * runs on each loadData call.
     */
    private void setupViews(){
        myGameORv.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new MyHadGameAdapter(this);
        adapter.setItems(gameList);
        adapter.setItemListener(this);
        myGameORv.setAdapter(adapter);
        myGameORefreshSr.setProgressColors(new int[]{
                ResourceUtil.getColor3(this, R.color.orange_1),
                ResourceUtil.getColor3(this, R.color.orange_2),
                ResourceUtil.getColor3(this, R.color.orange_3)});

        myGameORv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // One-shot alignment. For example, a first visible position of 0 gives n = 0, and
                // the list then scrolls by child 0's top offset.
                if(isMoveToFirst){
                    isMoveToFirst = false;
                    int n = -((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        recyclerView.scrollBy(0,recyclerView.getChildAt(n).getTop());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The last visible position plus one reaching the item count means the final row
                // is on screen, e.g. 19 + 1 >= 20.
                if (layoutManager.findLastVisibleItemPosition()+ 1 >= layoutManager.getItemCount()) { //到了底部
                    Logger.debug(tag, "more");
                    //没有到最后一页，再去请求一次数据
                    boolean isTrue = updateBottomState();
                    if (!isTrue && !isLoading && !isBottom) {
                        isLoading = true;
                        presenter.loadRecycleGames(pageIndex);
                        myGameORefreshSr.h();
                    }
                }
            }
        });


        // A pull while a page is loading only shows a message; otherwise the page is reset and
        // reloaded from page 1.
        myGameORefreshSr.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void a(MaterialRefreshLayout materialRefreshLayout) {
                if (!isLoading) {
                    refreshPage();
                }else {
                    showMsg(ResourceUtil.getString2(R.string.loading_text));
                }
            }
        });
        myGameORefreshSr.setLoadMore(false);
        emptyLl.setOnClickListener(this);

        // The title's right text toggles edit mode and shows the bottom edit bar while edit mode
        // is on.
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(ResourceUtil.getString2(R.string.more_edit));
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaving edit mode also drops select-all and every selection, so the next edit
                // session starts empty. notifyDataSetChanged below redraws the rows in either
                // case.
                if(adapter.isEditMode()){
                    moreEditLl.setVisibility(View.GONE);
                    titleRightTv.setText(ResourceUtil.getString2(R.string.more_edit));
                    isSelectAll = false;
                    adapter.clearSelection();
                    selectAllTv.setText(ResourceUtil.getString2(R.string.select_all));
                    adapter.setEditMode(false);
                } else {
                    moreEditLl.setVisibility(View.VISIBLE);
                    titleRightTv.setText(ResourceUtil.getString2(R.string.cancel));
                    adapter.setEditMode(true);
                }
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles between selecting every loaded row and none; rows loaded later follow
                // isSelectAll in onGetRecycleDataSucess.
                isSelectAll = !isSelectAll;
                if(isSelectAll){
                    adapter.selectAll();
                    selectAllTv.setText(ResourceUtil.getString2(R.string.select_all_cancel));
                }else {
                    adapter.clearSelection();
                    selectAllTv.setText(ResourceUtil.getString2(R.string.select_all));
                }
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setInRecycleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With nothing selected, no dialog is built, but the click is still tracked.
                if(adapter.getSelectedCount() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dialog = new CustomDialog(false,MyHadRecycleGamePager.this, ResourceUtil.getString2(R.string.dub_pop_title), ResourceUtil.getString2(R.string.recover_sure_ask),
                        ResourceUtil.getString2(R.string.dub_sure), ResourceUtil.getString2(R.string.thinkagain), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Reads the dialog field at confirm time.
                        dialog.cancel();
                        // selectedFlags is read by the same index as the adapter items. This gives
                        // a comma list with a trailing comma: for example, selected rows 0 and 2
                        // with game indices 12 and 34 give "12,34,".
                        StringBuffer sender = new StringBuffer();
                        List item_id = adapter.getItems();
                        for(int i=0;i<item_id.size();i++) {
                            if(adapter.selectedFlags.get(i)){
                                sender.append(((HadGameData.HadGameItem)item_id.get(i)).getGameIndex() + ",");
                            }
                        }
                        // All selected games go in one call with status "1". The result arrives in
                        // onChangeStatusSuccess or onChangeStatusFail.
                        presenter.changeGameStatus(String.valueOf(sender),"1");
                    }

                    @Override
                    public void onCancel() {

                    }

                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Puts the page back to its first state: page 1, no total, not at the bottom, edit mode off
     * with no selection, scrolled to the top. It then requests page 1. It returns at once while a
     * load runs, so a status change that succeeds during a load does not reload the list.
     */
    public void refreshPage(){
        if(isLoading) return;
        pageIndex = 1;
        totalCount = 0;
        isBottom = false;
        moreEditLl.setVisibility(View.GONE);
        titleRightTv.setText(ResourceUtil.getString2(R.string.more_edit));
        isSelectAll = false;
        adapter.clearSelection();
        selectAllTv.setText(ResourceUtil.getString2(R.string.select_all));
        adapter.setEditMode(false);

        if(adapter != null) adapter.setLoadEnd(false);
        if(myGameORv != null) myGameORv.scrollToPosition(0);
        isLoading = true;
        if(presenter != null) presenter.loadRecycleGames(pageIndex);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tapping the empty view retries the current pageIndex, which stays 1 while nothing has
        // loaded.
        if (view.getId() == R.id.hadgame_empty_ll) {
            if(presenter != null && !isLoading){
                isLoading = true;
                presenter.loadRecycleGames(pageIndex);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * Only logs. No list or paging state is saved, so a recreated page starts again at page 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(this.tag, "onSaveInstanceState:");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ProgressDialogHelper loadingDialog;

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }

    /**
     * The check keeps repeated calls from showing the dialog twice.
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Ends loads, and markListEnd calls it too; the null and showing checks let it run even when
     * nothing is open.
     */
    @Override
    public void cancelLoadingDialog() {
        if (myGameORefreshSr != null) myGameORefreshSr.g();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String message) {
        ToastUtil.showToast(this, message);
    }

    /**
     * Handles an empty or missing page. It marks the end, and on page 1 it empties the list, so a
     * refresh with no results shows no rows. pageIndex is not advanced.
     */
    private void markListEnd(){
        isBottom = true;
        if (pageIndex == 1) {
            gameList.clear();
        }
        adapter.setLoadEnd(true);
        adapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    /**
     * Not used by this page; its loads report through the recycle callbacks below.
     */
    @Override
    public void onGetDataSucess(HadGameData data) {

    }

    @Override
    public void onGetDataFail() {

    }

    @Override
    public void onChangeStatusSuccess(String msg) {
        showMsg(msg);
        refreshPage();
    }

    @Override
    public void onChangeStatusFail(String msg) {
        showMsg(msg);
    }

    /**
     * For a non-empty page, the total and cursor are stored and the placeholder unit in the count
     * text is replaced with the total. On page 1 the old rows and flags are removed first. Adding
     * one false flag per new row keeps selectedFlags the same length as gameList.
     */
    @Override
    public void onGetRecycleDataSucess(HadGameData data) {
        if (adapter != null) {
            if (data.getGameList() != null) {
                if (data.getGameList().size() > 0) {
                    totalCount = data.getTotalCount();
                    cursor = data.getCursor();
                    tvHadGameCount.setText(ResourceUtil.getString2(R.string.havegamecount).replace("unit", totalCount+""));
                    if (pageIndex == 1) {
                        gameList.clear();

                        adapter.selectedFlags.clear();
                    }
                    for(int i=0;i<data.getGameList().size();i++){
                        adapter.selectedFlags.add(false);
                    }
                    gameList.addAll(data.getGameList());
                    // Keeps select-all in force for the rows just appended.
                    if(isSelectAll) adapter.selectAll();
                    adapter.notifyDataSetChanged();
                    // Advanced only after a non-empty page; updateBottomState then compares it
                    // with the total. For example, with a total of 25 and three pages loaded,
                    // pageIndex 4 marks the bottom.
                    pageIndex++;
                    updateBottomState();
                    cancelLoadingDialog();
                } else {
                    markListEnd();
                }
            } else {
                markListEnd();
            }
            // An adapter count of 1 is treated as an empty list: the empty view shows and the
            // title bar hides.
            if (adapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
            }
        }
        // Cleared on every path, even without an adapter, so the next request is allowed.
        isLoading = false;
    }

    @Override
    public void onGetRecycleDataFail() {
        // A failure also marks the load end and clears the page-1 rows. pageIndex keeps its value,
        // so a retry asks for the same page.
        isLoading = false;
        cancelLoadingDialog();
        if (adapter != null) adapter.setLoadEnd(true);
        if (pageIndex == 1) {
            gameList.clear();
        }
        if (adapter != null) {
            if (adapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
            }
        }
        if(adapter != null) adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the detail page for the tapped row with its game index and name. Analytics sit in
     * their own try, so a failure there still lets the page open; the outer try covers a failed
     * cast or lookup.
     */
    @Override
    public void onClickItem(int position,View view) {
        try {
            if (adapter.getItems() != null && position < adapter.getItems().size()) {
                HadGameData.HadGameItem item = (HadGameData.HadGameItem) adapter.getItems().get(position);
                try {
                    HashMap<String, String> _map = new HashMap<String, String>();
                    _map.put("gindex", item.getGameIndex());
                    _map.put("gamename", item.getGameName());
                    ChannelHelper.onEventMap(this, tag, "浏览历史查看游戏详情", _map);
                    SensorsTracker.trackMineGameClick(5, item.isWmod() ? 1 : 0, 0);
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
                Intent intent = new Intent(this, DetailRevisionNewPager.class);
                    intent.putExtra("gindex", item.getGameIndex());
                intent.putExtra("gName", item.getGameName());
                startActivity(intent);
                // Click properties are attached to the tapped view after the detail page has
                // started.
                HashMap<String, String> map = SensorsTracker.getClickProperties();
                map.put("$element_content", item.getGameIndex());
                map.put("$element_position", String.valueOf(position));
                map.put("click_key", "condition");
                    SensorsTracker.setViewPropsMap(view, map);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty file path and a cover path under OrgConfigPath.PathBase. Integer.valueOf
     * throws on a non-numeric game index, and the caller's outer catch absorbs that.
     */
    private void showPlayDialog(H5PlayerDialog playerdiolog, HadGameData.HadGameItem item){
        String filePath  ="";
        String coverPath ="";
        coverPath = OrgConfigPath.PathBase + "share.png";
        playerdiolog.show(filePath
                , Integer.valueOf(item.getGameIndex()), item.getVersion(), coverPath, item.getGameName(), "", 0, item.getCoverUrl(),true,"",0,0);
    }

    private long lastClickTime;
    @Override
    public void onClickStartItem(int position) {
        try{
            if(position < 0 || position >= gameList.size()) return;
            // Clicks within 1000 ms of the last accepted click are ignored, e.g. clicks at 5000
            // and then 5600 ms. An ignored click does not move lastClickTime.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 1000) {
                Logger.debug(tag, "onClickhadgameItem cancel");
                return;
            }
            lastClickTime = currentTime;
            HadGameData.HadGameItem item = gameList.get(position);
            // A game that indexOfOverData finds is opened through the presenter, unless
            // indexOfWaiting also finds it, in which case only a toast shows. Any other game opens
            // in the H5 player dialog.
            if (DownManager.getInstance().indexOfOverData(Integer.valueOf(item.getGameIndex()), "") >= 0) {

                if (DownManager.getInstance().indexOfWaiting(Integer.valueOf(item.getGameIndex()), "") >= 0) {
                    ToastUtil.showToast(this, ResourceUtil.getString2(R.string.game_is_up_date_now));
                } else {
                    Logger.debug(tag, "onstartGame");
                    ChannelHelper.onEventLabel(this, "浏览历史列表开始游戏", item.getGameIndex());
                    try {
                        Log.e("--------->hadGame", item.getGameName());
                        SensorsTracker.trackMineGameClick(5, item.isWmod() ? 1 : 0, 1);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                    presenter.openGame(this, Integer.valueOf(item.getGameIndex()),100);
                }
            } else {
                H5PlayerDialog playerdiolog = new H5PlayerDialog(this);
                showPlayDialog(playerdiolog,item);
                try {
                    Log.e("--------->hadGame", item.getGameName());
                    HashMap<String, String> _map = new HashMap<String, String>();
                    _map.put("gindex", item.getGameIndex());
                    _map.put("gamename", item.getGameName());
                    ChannelHelper.onEventMap(this, tag, "点击试玩次数", _map);
                    SensorsTracker.trackMineGameClick(5, item.isWmod() ? 1 : 0, 1);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    /**
     * Shared by the single and batch confirm dialogs. Each onConfirm cancels whatever dialog the
     * field holds at that moment, which is the one built last.
     */
    CustomDialog dialog;
    /**
     * A long press asks for confirmation and then sends status "1" for this one game id.
     */
    @Override
    public void onLongClickItem(final String gameId) {
        dialog = new CustomDialog(false,this, ResourceUtil.getString2(R.string.dub_pop_title), ResourceUtil.getString2(R.string.recover_sure_ask),
                ResourceUtil.getString2(R.string.dub_sure), ResourceUtil.getString2(R.string.thinkagain), new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
                presenter.changeGameStatus(gameId,"1");
            }

            @Override
            public void onCancel() {

            }

        });
    }

    /**
     * Works out the page count as totalCount / 10 + 1 and reports the bottom once pageIndex passes
     * it, setting isBottom and the adapter's load-end mark to match. For example, a totalCount of
     * 25 gives 3, so a pageIndex of 4 or more returns true. A totalCount of 0 gives 1, so the
     * bottom is reached from pageIndex 2.
     */
    private boolean updateBottomState(){
        int temp = totalCount/10;
        temp++;
        if(pageIndex >= temp+1){
            isBottom = true;
            adapter.setLoadEnd(true);
            return true;
        }else {
            isBottom = false;
            adapter.setLoadEnd(false);
        }
        return false;
    }
}
