/*
 * Shows games related to one game in a layout picked from the intent's type. Type -1 lists related
 * games in a paged two-column grid, while every other type asks the presenter for author-related
 * data. Type 1, or any other non -1 type with isHaveCollection, uses RelatedStudioAdapter, which
 * receives a fully rebuilt list of titled sections on each response; the remaining types page into
 * the grid. Paging shares page, loading, noMoreData and loadMode. Pull-to-refresh resets them and
 * requests page 1, the grid's footer callback requests the next page, and each successful grid
 * response advances page.
 */
package main.opalyer.business.detailspager.relationgames.relategame;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.business.detailspager.relationgames.relategame.adapter.RelatedAdapter;
import main.opalyer.business.detailspager.relationgames.relategame.adapter.RelatedStudioAdapter;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedStudioList;
import main.opalyer.business.detailspager.relationgames.relategame.mvp.RelatedGamePresenter;
import main.opalyer.business.detailspager.relationgames.relategame.mvp.RelatedGameView;
import main.opalyer.util.CommonUtils;

import org.json.JSONObject;

public class RelatedGameActivity extends BaseBusinessActivity implements RelatedGameView {

    /**
     * Loading overlay, hidden after every response or failure.
     */
    public LinearLayout loadview;
    private RelatedGamePresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelatedAdapter relatedAdapter;
    /**
     * Next page to request; it starts at 1, and only the grid paths advance it.
     */
    private int page = 1;
    private List<RelateGamesBean> gameList = new ArrayList<>();
    private List<RelatedStudioList> studioList = new ArrayList<>();
    private boolean loading = false;
    private int noMoreData = 0;
    /**
     * Footer views handed over by the adapter's loading callback. They stay null until that
     * callback runs, so the response handlers check them before use.
     */
    private ProgressBar footerProgress;
    private TextView footerText;
    private final int firstPage = 1;
    /**
     * Decides whether a grid response replaces the list (refreshMode) or appends to it
     * (loadMoreMode). Its default of 0 equals refreshMode, so the first response replaces.
     */
    private int loadMode;
    private int refreshMode = 0;
    private int loadMoreMode = 1;
    private RelatedStudioAdapter studioAdapter;
    private int authorUid;
    private String gameIndex;
    private String authorName;
    private int listType;
    private View contentView;
    public boolean isHaveCollection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        gameIndex = getIntent().getStringExtra("gindex");
        authorName = getIntent().getStringExtra("aname");
        // A missing type extra gives -1, which selects the related-games grid and
        // loadRelatedGames.
        listType = getIntent().getIntExtra("type", -1);
        authorUid = getIntent().getIntExtra("authoruid",0);
        isHaveCollection = getIntent().getBooleanExtra("isHaveCollection",false);

        // The title follows the type: 0, 1 and 2 each use their own gamedetail title resource,
        // with type 1 also setting a title width; any other value uses related_game.
        if (listType == 0) {
            setTitle(ResourceUtil.getString2(R.string.gamedetail_game_relate_other_title_author));
        } else if (listType == 1) {
            setTitle(ResourceUtil.getString2(R.string.gamedetail_game_detail_studiorelate_title));
            setTitleWidth(180);
        } else if (listType == 2){
            setTitle(ResourceUtil.getString2(R.string.gamedetail_game_detail_mentor_title));
        }else {
            setTitle(R.string.related_game);
        }
        // Inflated into contentLayout before init, because findview looks up every view through
        // contentView.
        contentView = getLayoutInflater().inflate(R.layout.activity_related_game, contentLayout);
        presenter = new RelatedGamePresenter();
        // The presenter must be attached before init, because setupRecycler can call loadData
        // immediately.
        presenter.attachActivity(this);
        init();
        activeTrackViewScreen();
    }

    @Override
    protected void init() {
        super.init();
        // findview must run first so the later steps have their views. setupFooterListener comes
        // after setupRecycler because it only acts when the grid adapter was created.
        findview();
        setupRefresh();
        setupRecycler();
        setupFooterListener();
    }

    @Override
    protected void findview() {
        super.findview();
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.related_swipe);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.related_reclclerview);
        loadview = (LinearLayout) contentView.findViewById(R.id.loadingview);
        setLoadingDrawable();
    }

    private void setLoadingDrawable() {
        ProgressBar loadingProgress = (ProgressBar) loadview.findViewById(R.id.loading_progress);
        loadingProgress.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting these makes the next response replace the list and lets the footer
                // request pages again.
                page = firstPage;
                loading = false;
                noMoreData = 0;
                loadMode = refreshMode;
                loadData();
            }
        });
    }


    private void setupRecycler() {
        // The studio list loads at once. The grid branches send no request here, so in this class
        // their first page comes from the footer callback or a pull-to-refresh.
        if (listType == 1) {
            studioAdapter = new RelatedStudioAdapter(gameIndex,this);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
            recyclerView.setAdapter(studioAdapter);
            loadData();
        } else if (listType == -1) {
            relatedAdapter = new RelatedAdapter(gameList, this,gameIndex,page);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            // The adapter's last position spans both columns; every other item takes one.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == relatedAdapter.getItemCount() - 1 ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPadding(CommonUtils.dpToPx(this, 8.0F), 0, CommonUtils.dpToPx(this, 8.0F), 0);
            recyclerView.setAdapter(relatedAdapter);
        } else {
            // For types other than -1 and 1, isHaveCollection decides between the studio list and
            // the grid.
            if (isHaveCollection){
                studioAdapter = new RelatedStudioAdapter(gameIndex,this);
                recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
                recyclerView.setAdapter(studioAdapter);
                loadData();
            }else {
                relatedAdapter = new RelatedAdapter(gameList, this,gameIndex,page);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == relatedAdapter.getItemCount() - 1 ? 2 : 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setPadding(CommonUtils.dpToPx(this, 8.0F), 0, CommonUtils.dpToPx(this, 8.0F), 0);
                recyclerView.setAdapter(relatedAdapter);
            }

        }
    }

    private void setupFooterListener() {
        // Only the grid has a footer callback, so the studio list never asks for further pages.
        if (relatedAdapter != null) {
            relatedAdapter.setOnLoadingListener(new RelatedAdapter.OnLoadingListener() {
                @Override
                public void onLoading(ProgressBar progressBar, TextView textView) {
                    footerProgress = progressBar;
                    footerText = textView;
                    // noMoreData 1 shows the end text instead of loading. loading blocks a second
                    // request while one is pending, and it is cleared when a page is added, when a
                    // request fails, or on refresh.
                    if (noMoreData == 1) {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(ResourceUtil.getString3(RelatedGameActivity.this, R.string.gamedetail_game_detail_btm));
                    } else if (!loading) {
                        loading = true;
                        footerProgress.setVisibility(View.VISIBLE);
                        footerText.setText(ResourceUtil.getString3(RelatedGameActivity.this, R.string.comment_loading));
                        loadMode = loadMoreMode;
                        loadData();
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        // Type -1 uses loadRelatedGames; every other type uses loadRelatedAuthors with the type
        // and authorUid.
        if (listType == -1) {
            presenter.loadRelatedGames(gameIndex, page);
        } else {
            presenter.loadRelatedAuthors(gameIndex, page, listType,authorUid);
        }
    }

    @Override
    public void onGetRelatedData(RelatedGameList data) {
        // A non-null empty page marks the end. On a refresh the grid is emptied, and the footer
        // shows the end text. loading is not cleared here, but noMoreData already blocks further
        // requests until a refresh.
        if (data.mList != null && data.mList.isEmpty()) {
            noMoreData = 1;
            if (loadMode == refreshMode && relatedAdapter != null) {
                relatedAdapter.clearData();
                relatedAdapter.notifyDataSetChanged();
            }
            if (footerProgress!=null) {
                footerProgress.setVisibility(View.GONE);
            }
            if (footerText!=null) {
                footerText.setText(ResourceUtil.getString3(this, R.string.gamedetail_game_detail_btm));
            }
        } else if (relatedAdapter != null) {
            // setSourceType receives the number of the page being appended, before page moves on;
            // on a refresh the old items are dropped first.
            relatedAdapter.setSourceType(page);
            page++;
            loading = false;
            if (loadMode == refreshMode) {
                relatedAdapter.clearData();
            }
            relatedAdapter.appendData(data.mList);
        }
        // Both outcomes stop the refresh spinner and hide the loading overlay.
        stopRefreshing();
        if (loadview != null) {
            loadview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetRelatedDataFail(String msg) {
        // Clearing loading lets the next footer callback retry the same page, since page was not
        // advanced.
        loading = false;
        ToastUtil.showToast(this, msg);
        stopRefreshing();
        if (loadview != null) {
            loadview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetRelatedAuthorData(RelatedAuthorList authorList) {
        // Data counts as ended only when both the author list and the collection list are non-null
        // and empty; any other combination falls through to the else branch.
        if (authorList.mList!=null&&authorList.mList.isEmpty() && authorList.collectionGameList!=null&&authorList.collectionGameList.isEmpty()) {
            noMoreData = 1;
            if (loadMode == refreshMode && relatedAdapter != null) {
                relatedAdapter.clearData();
                relatedAdapter.notifyDataSetChanged();
            }
            if (footerProgress!=null) {
                footerProgress.setVisibility(View.GONE);
            }
            if (footerText!= null) {
                footerText.setText(ResourceUtil.getString3(this, R.string.gamedetail_game_detail_btm));
            }
        } else {
            // Types 0 and 2 with a collection build at most two sections. The first holds the
            // collection under collectionTitle with uid -1; the second holds all author games
            // under the first game's author name and uid.
            if (listType == 0 || listType == 2) {
                if (authorList.collectionGameList != null && authorList.collectionGameList.size() > 0) {
                    studioList = new ArrayList<>();
                    RelatedStudioList list1 = new RelatedStudioList(1,authorList.collectionTitle,"-1",new ArrayList());
                    for (int i = 0; i < authorList.collectionGameList.size(); i++) {
                        list1.mList.add(authorList.collectionGameList.get(i));
                        list1.count = list1.count + 1;
                    }
                    studioList.add(list1);
                    if (authorList.mList != null && authorList.mList.size() > 0) {
                        RelatedStudioList list2 = new RelatedStudioList(1, authorList.mList.get(0).getAuthorUname(), authorList.mList.get(0).getAuthorUid(),new ArrayList());
                        for (int i = 0; i < authorList.mList.size(); i++) {
                            list2.mList.add(authorList.mList.get(i));
                            list2.count = list2.count + 1;
                        }
                        studioList.add(list2);
                    }
                    // studioAdapter is null when setupRecycler chose the grid, so these sections
                    // reach the screen only on the studio path.
                    if (studioAdapter != null) {
                        studioAdapter.setStudios(studioList);
                        studioAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Without a collection, types 0 and 2 page into the grid as onGetRelatedData
                    // does; on the studio path relatedAdapter is null and nothing is added.
                    if (relatedAdapter != null) {
                        relatedAdapter.setSourceType(page);
                        page++;
                        loading = false;
                        if (loadMode == refreshMode) {
                            relatedAdapter.clearData();
                        }
                        relatedAdapter.appendData(authorList.mList);
                    }
                }
            } else {
                // Other types, including 1, rebuild the whole section list: the collection first
                // when present, then one section per author uid, in the order each uid first
                // appears.
                studioList = new ArrayList<>();
                if (authorList.collectionGameList != null && authorList.collectionGameList.size() > 0) {
                    studioList = new ArrayList<>();
                    RelatedStudioList list1 = new RelatedStudioList(1,authorList.collectionTitle,"-1",new ArrayList());
                    for (int i = 0; i < authorList.collectionGameList.size(); i++) {
                        list1.mList.add(authorList.collectionGameList.get(i));
                        list1.count = list1.count + 1;
                    }
                    studioList.add(list1);
                }

                for (int i = 0; i < authorList.mList.size(); i++) {
                    boolean isExit = false;
                    for (int j = 0; j < studioList.size(); j++) {
                        // A game joins the first section whose aUid equals its author uid;
                        // otherwise it starts a new one-game section. Example: authors X, Y, X
                        // give sections X with 2 games and Y with 1.
                        if (studioList.get(j).aUid.equals(authorList.mList.get(i).getAuthorUid())){
                            studioList.get(j).mList.add(authorList.mList.get(i));
                            studioList.get(j).count = studioList.get(j).count + 1;
                            isExit = true;
                            break;
                        }
                    }
                    if (!isExit ){
                        List lists = new ArrayList<>();
                        lists.add(authorList.mList.get(i));
                        RelatedStudioList list = new RelatedStudioList(1,authorList.mList.get(i).getAuthorUname(),authorList.mList.get(i).getAuthorUid(),lists);
                        studioList.add(list);
                    }
                }
                // page is never advanced on this path, so any later request asks for the same page
                // again and the list is replaced rather than appended.
                if (studioAdapter != null) {
                    studioAdapter.setStudios(studioList);
                    studioAdapter.notifyDataSetChanged();
                }
            }
        }
        stopRefreshing();
        if (loadview != null) {
            loadview.setVisibility(View.GONE);
        }
    }

    private void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter created in onCreate.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation mirrors the one set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


    @Override
    public JSONObject getTrackProperties() {
        // activityProperties is inherited. It is created on first use, then the title and the
        // gindex key/value pair are written into it, and the base class result is returned.
        // String.valueOf turns a missing gindex into the text "null".
        if (activityProperties == null){
            activityProperties = new JSONObject();
        }

        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this))
                    .put("view_key","gindex").put("view_value",String.valueOf(gameIndex));
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Refreshes the properties first so the screen event carries the current title and gindex,
        // then adds the screen name.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name",this.getClass().getCanonicalName());
        }catch (Exception e){
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFromBackToForeward and isFirstToPager are inherited flags. While either is set, the
        // resume is not tracked again; isFirstToPager is then cleared so later resumes are
        // tracked.
        if (!isFromBackToForeward && !isFirstToPager){
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }
}
