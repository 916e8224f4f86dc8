/*
 * Shows a paged, filterable rank list of games backed by RankListPresenter, which calls back into
 * the RankListView methods here with rows, tag names, loading state and messages. The constructor
 * builds the presenter and a RankScreenConfig, and onAttach attaches this view to the presenter.
 * lazyLoad wires up refresh, the list and the filters, then requests the tags and page one. Each
 * filter label opens a RankConditionPopup whose choice rewrites fields of rankParams and restarts
 * from page one, and scrolling to the adapter's end pulls further pages. The fragment also handles
 * favourite results, a login prompt for signing, and Sensors analytics properties for the screen
 * and for filter clicks.
 */
package main.opalyer.homepager.first.ranklist.tongren;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.celdialog.copymove.CopyMovePresenter;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import engine.game.async.NetworkUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.TotalStationPager;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.RankSortStyle;
import main.opalyer.business.channeltype.fragments.channelranknormol.adapter.ChannelRankNormolAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankConditionPopup;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter.RankListPresenter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter.RankListView;
import main.opalyer.homepager.first.ranklist.zhrank.RankListResponse;
import main.opalyer.homepager.first.ranklist.zhrank.RankScreenConfig;

import org.json.JSONObject;

/**
 * 总站 -- 同人排行榜
 */

public class TongRenRankFragment extends BaseV4Fragment implements View.OnClickListener, RankListView {
    @BindView(R.id.rank_list_rv)
    RecyclerView rankListRv;
    @BindView(R.id.rank_refresh_sl)
    SwipeRefreshLayout rankRefreshSl;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_sub_tv)
    TextView emptySubTv;
    @BindView(R.id.iv_fault_tolerant)
    ImageView mIvFaultTolerant;
    @BindView(R.id.total_back_view)
    View viewBackMain;
    //筛选
    @BindView(R.id.screen_one_tv)
    TextView txtOne;
    @BindView(R.id.screen_two_tv)
    TextView txtTwo;
    @BindView(R.id.screen_three_tv)
    TextView txtThree;
    @BindView(R.id.screen_four_tv)
    TextView txtFour;

    private ProgressDialogHelper loadingDialog;
    private ChannelRankNormolAdapter adapter;
    /**
     * Page to request next: reset to 1 by refreshList and advanced in showRankList only when a
     * non-null page arrives.
     */
    private int pageIndex = 1;
    /**
     * Tag items from showRankTags; item i corresponds to signStrings[i + 1], because index 0 of
     * signStrings holds the header entry.
     */
    private List<RankListResponse.RankItem> screenItems = new ArrayList<>();

    /**
     * Read by onFavoriteResult to choose between the add branch (1) and the remove or cancel
     * branch.
     */
    private int collectMode = 0;
    /**
     * Set by item and sign clicks to the clicked name; onResume redraws the adapter only when this
     * is non-empty.
     */
    private String selectedGameId;

    private RankListPresenter presenter;
    /**
     * Account id captured at construction; onResume compares it with the current id to detect an
     * account switch.
     */
    private String userId;
    /**
     * Shared filter state: sort key, rank type, tag id, selected popup indexes and the label
     * arrays each popup shows.
     */
    private RankScreenConfig rankParams;

    public TongRenRankFragment() {
        // If userData or its login is missing, the exception is caught after the presenter is
        // already built, so only userId stays null. rankParams is created outside the try and is
        // always set.
        try {
            presenter = new RankListPresenter("");
            userId = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();

        }
        rankParams = new RankScreenConfig(2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is null only if its own construction threw in the constructor.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_rank_list_zhongh, null);
    }

    @Override
    protected void lazyLoad() {
        // The order matters: the adapter must exist (initList) before refreshList runs, so that
        // refreshList's setNoMore and the later showRankList callbacks have an adapter to fill.
        initLoadingDialog();
        if (rankListRv != null) {
            ((SimpleItemAnimator) rankListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        initRefresh();
        initList();
        loadInitialData();
        refreshList(false);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // Returns early while views are unbound, leaving labels and the refresh listener unset.
        if (rankRefreshSl == null || rankParams == null) {
            return;
        }
        // The third filter label is hidden and gets no initial text; the other three start at the
        // first entry of their arrays.
        txtThree.setVisibility(View.GONE);
        rankRefreshSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page one with the current filters.
                refreshList(false);
            }
        });
        rankRefreshSl.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);

        //初始化文字标签
        RankSortStyle.setSortArrow(txtOne, rankParams.playStrings[0], true, null);
        RankSortStyle.setSortArrow(txtTwo, rankParams.signStrings[0], true, null);
        RankSortStyle.setSortArrow(txtFour, rankParams.screenStrings[0], true, null);
    }

    /**
     * 加载初始数据
     */
    private void loadInitialData() {
        if (presenter != null) {
            // The tag names arrive later in showRankTags.
            presenter.loadRankTags();
        }
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // txtOne stands in for all bound views here, since bind sets them together or fails.
        if (txtOne == null || rankParams == null) {
            return;
        }
        txtOne.setOnClickListener(this);
        txtTwo.setOnClickListener(this);
        txtThree.setOnClickListener(this);
        txtFour.setOnClickListener(this);
        adapter = new ChannelRankNormolAdapter(rankParams.mode, "", true);
        adapter.setListener(new ChannelRankNormolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String gid, String gname) {
                // Records the clicked name so onResume knows to redraw rows on return from the
                // detail screen.
                TongRenRankFragment.this.selectedGameId = gname;
                ActivityNavigator.openGameDetail(getContext(), gid, gname, "");
            }

            @Override
            public void onSignClick(String controlGid, String cGname) {
                // The checks run in order: network, then user data, then login. A missing userData
                // or login returns without any message.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    TongRenRankFragment.this.showMsg(ResourceUtil.getString2(R.string.no_net));
                    return;
                }
                TongRenRankFragment.this.selectedGameId = cGname;
                if (MyApplication.userData == null || MyApplication.userData.login == null) {
                    return;
                }
                if (MyApplication.userData.login.isLogin) {
                    // A name that is not numeric is ignored silently, because the presenter needs
                    // an integer id.
                    if (GameDetailHelper.isNumeric(cGname)) {
                        final int gid = Integer.parseInt(cGname);
                        CopyMovePresenter copyMovePresenter = new CopyMovePresenter(TongRenRankFragment.this.getContext(), 3,
                                0, gid, "", true,
                                MyApplication.userData.login.isFavListCotains(cGname));
                        copyMovePresenter.setView(new CopyMovePresenter.CopyMoveView() {
                            @Override
                            public void onResult(DResult dResult) {

                            }

                            @Override
                            public void onData(CopyMoveResponse response) {

                            }

                            @Override
                            public void onResultWithList(DResult result, List<CopyMoveResponse.CopyMoveItem> list) {
                                // Only this callback redraws the list; the other two do nothing.
                                if (result == null || adapter == null) {
                                    return;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                        copyMovePresenter.loadNextPage();
                    }
                } else {
                    LoginPromptDialog loginPromptDialog = new LoginPromptDialog(TongRenRankFragment.this.getContext(), 0, 0);
                    loginPromptDialog.show2();
                }
            }

            @Override
            public void onLoadMore() {
                // The adapter calls this when it reaches its end and wants another page.
                loadNextPage();
            }
        });
        if (rankListRv != null && getContext() != null) {
            rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
            // One-column decoration: half-dp grey lines between rows, with no line after the last
            // row.
            GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(1);
            gridDividerDecoration.setDividerColor(ResourceUtil.getColor3(getContext(), R.color.color_line_grey1_EBEBEB));
            gridDividerDecoration.setDividerWidth(CommonUtils.dpToPx(getContext(), 0.5f));
            gridDividerDecoration.setIncludeLastDivider(false);
            rankListRv.addItemDecoration(gridDividerDecoration);
            rankListRv.setAdapter(adapter);
            rankListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                // Bounce-back at the end: once scrolling stops (state 0) with the last item
                // visible and the adapter reporting isNoMore, the list scrolls up by 60 dp after
                // 120 ms.
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //显示区域是否达到最后一个item
                    assert (layoutManager != null);
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePos >= layoutManager.getItemCount() - 1
                            && adapter != null && adapter.isNoMore()) {
                        if (newState == 0) {
                            try {
                                // The child index of the last visible row is last minus first
                                // visible position. For example, with first 5 and last 9, the
                                // child index is 4.
                                int visibleChild = lastVisiblePos - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                if (visibleChild >= 0) {
                                    View lastChild = recyclerView.getChildAt(visibleChild);
                                    if (lastChild == null) {
                                        return;
                                    }
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The views may have been unbound during the 120 ms
                                            // delay.
                                            if (rankListRv == null) {
                                                return;
                                            }
                                            rankListRv.smoothScrollBy(0, -ResourceUtil.dpToPx(60, recyclerView.getContext()), new DecelerateInterpolator(1.25f));
                                        }
                                    }, 120);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Restarts from page "1": clears the no-more flag and scrolls to the top first. It differs
     * from loadNextPage only in the fourth presenter argument, which is true here.
     */
    public void refreshList(boolean isGame_1__oth_2) {
        pageIndex = 1;
        if (adapter != null) {
            adapter.setNoMore(false);
        }
        if (rankListRv != null) {
            rankListRv.scrollToPosition(0);
        }
        if (presenter != null) {
            presenter.loadTagRankList(rankParams.sortKey, rankParams.rankType, pageIndex + "", true, false, rankParams.defaultB);
        }
    }

    public void loadNextPage() {
        // Stops once the adapter reports no more pages. Otherwise it requests pageIndex, which
        // showRankList has already advanced; after page one loads, the request is for "2".
        if (adapter != null && adapter.isNoMore()) {
            return;
        }
        if (presenter != null) {
            presenter.loadTagRankList(rankParams.sortKey, rankParams.rankType, pageIndex + "", false, false, rankParams.defaultB);
        }
    }

    /**
     * 初始化加载dialog
     */
    private void initLoadingDialog() {
        // The user can cancel the dialog with back or a touch outside it.
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws 100 ms after resuming when an item was opened earlier, so the rows reflect
            // changes made elsewhere.
            if (adapter != null && !TextUtils.isEmpty(selectedGameId)) {
                rankListRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 100);
            }
            // 切换了账号
            if (!TextUtils.isEmpty(userId) && !MyApplication.userData.login.uid.equals(userId)) {
                userId = MyApplication.userData.login.uid;
                if (adapter != null) {
                    refreshList(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除订阅关系
        if (presenter != null) {
            // Pairs with attachView in onAttach, so presenter callbacks stop after the views go
            // away.
            presenter.detachView();
        }
    }

    //神策统计
    @Override
    public JSONObject getTrackProperties() {
        // Creates the inherited trackProperties object if needed, sets $title, then returns the
        // superclass's properties.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", String.format("", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        // Called first so that trackProperties is non-null before $screen_name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }


    /**
     * 显示列表数据
     */
    @Override
    public void showRankList(List<GameRankItem> gameRankList, List<RoleRankInfo> roleRankList, boolean isGame_1__oth_2, boolean isRefresh, boolean hasMore) {
        // Only the game list is used, and only when the flag is true; roleRankList is ignored. A
        // refresh replaces the rows and a later page appends to them.
        if (isGame_1__oth_2 && adapter != null) {
            if (isRefresh) {
                adapter.setItems(gameRankList);
            } else {
                adapter.addItems(gameRankList);
            }

            if (gameRankList != null) {
                // For example, after page 1 arrives pageIndex becomes 2. A null list leaves both
                // pageIndex and the no-more flag unchanged.
                pageIndex = pageIndex + 1;
                adapter.setNoMore(hasMore);
            }
            try {
                // Joins the four label texts, each followed by "1|". For example, labels A, B, C
                // and D give "A1|B1|C1|D1|".
                String MKey = MessageFormat.format("{0}{1}{2}{3}",
                        txtOne.getText() + "1|", txtTwo.getText() + "1|",
                        txtThree.getText() + "1|", txtFour.getText() + "1|");
                adapter.setClickValue(MKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            assert adapter != null;
            // On a refresh that leaves one item or none, the empty panel replaces the list. A null
            // list gets the network-error look and a non-null one gets the no-data look; both stop
            // further paging.
            if (adapter.getItemCount() <= 1) {
                if (gameRankList == null) {
                    mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                    emptyTv.setText(ResourceUtil.getString2(R.string.network_abnormal));
                    emptySubTv.setText("");
                    adapter.setNoMore(true);
                } else {
                    mIvFaultTolerant.setImageResource(R.mipmap.no_data_1);
                    emptyTv.setText(ResourceUtil.getString2(R.string.rank_no_data));
                    emptySubTv.setText(ResourceUtil.getString2(R.string.rank_sub_no_data));
                    adapter.setNoMore(true);
                }
                emptyLl.setVisibility(View.VISIBLE);
                rankListRv.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rankListRv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFavoriteResult(int type, int gameId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Type 1 means success. Adding appends the id. Removing walks the list backwards so that
        // removals don't shift the indexes still to be checked, and drops every copy of the id.
        // The cache is written in both cases.
        if (type == 1) {
            if (collectMode == 1) {
                MyApplication.userData.login.FavGame.add(gameId);
                showMsg(ResourceUtil.getString2(R.string.collect_success));
            } else {
                for (int i = MyApplication.userData.login.FavGame.size() - 1; i >= 0; i--) {
                    if (gameId == MyApplication.userData.login.FavGame.get(i)) {
                        MyApplication.userData.login.FavGame.remove(i);
                    }
                }
                showMsg(ResourceUtil.getString2(R.string.cancel_collect_success));
            }
            MyApplication.userData.login.writeCache();
        } else if (type == 6) {
            if (collectMode == 1) {
                MyApplication.userData.login.FavGame.add(gameId);
                showMsg(ResourceUtil.getString2(R.string.collect_success));
            }
        } else {
            if (collectMode == 1) {
                showMsg(ResourceUtil.getString2(R.string.collect_fail));
            } else {
                showMsg(ResourceUtil.getString2(R.string.cancel_collect_fail));
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        // Loading is shown with the swipe spinner, not the dialog.
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Stops both indicators, since either may be showing.
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(false);
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // Skips the toast once the fragment is detached.
        if (getContext() == null) {
            return;
        }
        ToastUtil.showToast(getContext(), msg);
    }


    /**
     * 展示排行榜标签
     */
    @Override
    public void showRankTags(RankListResponse response) {
        // A null or empty tag list keeps the previous labels. Otherwise signStrings gets a header
        // at index 0 and the tag names after it; for example, three tags give an array of four.
        if (response != null && response.getTong() != null && response.getTong().size() > 0) {
            rankParams.signStrings = new String[response.getTong().size() + 1];
            screenItems = response.getTong();
            rankParams.signStrings[0] = ResourceUtil.getString2(R.string.rank_screen_sign);
            for (int i = 0; i < response.getTong().size(); i++) {
                rankParams.signStrings[i + 1] = response.getTong().get(i).getName();
            }
        }
    }

    @Override
    public void showPeakRank(DTopRankCircleData response) {

    }

    @Override
    public void showLoadingMessage(String msg) {
        // The first call when no dialog exists only creates it and shows nothing; later calls set
        // the message and show it.
        if (loadingDialog == null) {
            initLoadingDialog();
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    //筛选 神策统计
    public void trackScreenClick(View v) {
        try {
            // Maps the clicked label to position 1 to 4, or -1 for any other view, and stores it
            // on the view for analytics.
            int pos = -1;
            if (v.getId() == txtOne.getId()) {
                pos = 1;
            } else if (v.getId() == txtTwo.getId()) {
                pos = 2;
            } else if (v.getId() == txtThree.getId()) {
                pos = 3;
            } else if (v.getId() == txtFour.getId()) {
                pos = 4;
            }
            HashMap<String, String> map = SensorsTracker.getClickProperties();
            map.put("$element_position", String.valueOf(pos));
            map.put("profile_name", "");
            SensorsTracker.setViewPropsMap(v, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制背景显示
     */
    public void setBackVisibility(int visibility) {
        if (viewBackMain != null) {
            viewBackMain.setVisibility(visibility);
        }
        // Also toggles the parent's background when the parent is a TotalStationPager.
        if (getParentFragment() != null && getParentFragment() instanceof TotalStationPager) {
            (((TotalStationPager) getParentFragment())).setBackViewVisibility(visibility);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Called first so the properties are attached to the view before trackViewOnClick runs.
        trackScreenClick(v);
        // Label ids map to filter types 0 to 3, which select both the options array and the
        // rankParams fields to update.
        if (v.getId() == R.id.screen_one_tv) {
            showScreenFilter(0, (TextView) v);
        } else if (v.getId() == R.id.screen_two_tv) {
            showScreenFilter(1, (TextView) v);
        } else if (v.getId() == R.id.screen_three_tv) {
            showScreenFilter(2, (TextView) v);
        } else if (v.getId() == R.id.screen_four_tv) {
            showScreenFilter(3, (TextView) v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //显示筛选弹窗
    private void showScreenFilter(final int filterType, final TextView tv) {
        if (tv == null) {
            return;
        }
        // A one-element array so the anonymous listener can clear the popup reference, which a
        // plain final local would not allow.
        final RankConditionPopup[] rankConditionPopup = {new RankConditionPopup(getContext(), tv)};
        rankConditionPopup[0].setListener(new RankConditionPopup.ConditionListener() {
            @Override
            public void onSelected(int position, String content, int parentPosition) {
                if (filterType == 0) {
                    // Filter 0 stores the chosen index in rankParams.pageIndex, which later serves
                    // as the popup's default. Positions 0 to 2 map to the same sort key, and any
                    // higher position maps to "3".
                    rankParams.pageIndex = parentPosition;
                    if(parentPosition == 0){
                        rankParams.sortKey = "0";
                    }else if (parentPosition == 1) {
                        rankParams.sortKey = "1";
                    } else if (parentPosition == 2) {
                        rankParams.sortKey = "2";
                    } else {
                        rankParams.sortKey = "3";
                    }
                } else if (filterType == 1) {
                    rankParams.selectedM = parentPosition;
                    // Position 0 is the header and means no tag. Otherwise position p uses the tid
                    // of screenItems[p - 1], and an out-of-range p keeps the previous tag.
                    if(parentPosition == 0){
                        rankParams.defaultB = "0";
                    }else {
                        // 第0项为标题，标签从第1项开始
                        int mk = parentPosition - 1;
                        if (mk >= 0 && mk < screenItems.size()) {
                            rankParams.defaultB = screenItems.get(mk).getTid() + "";//id
                        }
                    }
                } else if (filterType == 3) {
                    // Filter 3 maps position 0 to rank type 4, position 1 to 2, and anything else
                    // to 3.
                    if (parentPosition == 0) {
                        rankParams.rankType = 4;
                    } else if (parentPosition == 1) {
                        rankParams.rankType = 2;
                    } else {
                        rankParams.rankType = 3;
                    }
                    rankParams.selectedO = parentPosition;
                }

                // Filter 2 changes no parameters, but its label still updates and the list still
                // reloads.
                RankSortStyle.setSortArrow(tv, content, true, null);

                // Reloads from page one with the new parameters.
                refreshList(true);
                setBackVisibility(View.GONE);
                rankConditionPopup[0] = null;
            }

            @Override
            public void onCancel() {
                setBackVisibility(View.GONE);
                // A cancel resets the label through setSortArrow and leaves the parameters
                // unchanged.
                RankSortStyle.setSortArrow(tv, "", true, null);
            }

            @Override
            public void onDismissed() {
                setBackVisibility(View.GONE);
            }
        });
        // The default index must lie inside the chosen array, or sources[defaultIndex] throws.
        String[] sources;
        int defaultIndex;
        if (filterType == 0) {
            sources = rankParams.playStrings;
            defaultIndex = rankParams.pageIndex;
        } else if (filterType == 1) {
            sources = rankParams.signStrings;
            defaultIndex = rankParams.selectedM;
        } else if (filterType == 2) {
            sources = rankParams.newTags;
            defaultIndex = rankParams.selectedN;
        } else {
            sources = rankParams.screenStrings;
            defaultIndex = rankParams.selectedO;
        }
        rankConditionPopup[0].show(tv, sources, sources[defaultIndex]);
    }
}
