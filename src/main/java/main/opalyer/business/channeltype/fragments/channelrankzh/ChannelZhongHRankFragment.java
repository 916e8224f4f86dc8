/*
 * Shows a paged game ranking for one rank type and keyword, with a popup condition selector and
 * two mutually exclusive sort tabs above the list. The host sets track name, keyword, showFilter
 * and rank type; lazyLoad then sets up refresh and list before loadData asks RankPresenter for
 * page 1. The presenter answers through showRankList, which replaces or appends items, advances
 * pageIndex and switches to an empty state. The filter object is shared state: the popup writes
 * its condition value, tab clicks write its primary sort code, and every load reads both.
 * screenSelected records which tab is highlighted and is folded into the adapter's click value.
 */
package main.opalyer.business.channeltype.fragments.channelrankzh;

import android.content.Context;
import android.os.Bundle;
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
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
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
import main.opalyer.business.channeltype.fragments.channelranknormol.RankDrawableHelper;
import main.opalyer.business.channeltype.fragments.channelranknormol.adapter.ChannelRankNormolAdapter;
import main.opalyer.business.channeltype.fragments.channelranknormol.b.RankPresenter;
import main.opalyer.business.channeltype.fragments.channelranknormol.b.RankView;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.TotalStationPager;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.RankSortStyle;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankConditionPopup;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;

import org.json.JSONObject;

public class ChannelZhongHRankFragment extends BaseV4Fragment implements View.OnClickListener, RankView {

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
    @BindView(R.id.screen_one_tv)
    TextView txtOne;
    @BindView(R.id.flower_screen_tv)
    TextView leftScreenTv;
    @BindView(R.id.popular_screen_tv)
    TextView rightScreenTv;

    /**
     * Created from rankType and showFilter only by setRankType or by onCreate on recreation;
     * initRefresh, loadData, the tab clicks and the popup all dereference it.
     */
    private ChannelRankItem filter;
    private String keyword = "";
    private String trackName = "";
    private ChannelRankNormolAdapter adapter;
    /**
     * Next page to request. loadData resets it to 1 and showRankList adds one per non-null page,
     * e.g. after page 1 arrives it is 2, so loadMore asks for "2".
     */
    private int pageIndex = 1;
    int rankType;
    private ProgressDialogHelper loadingDialog;
    /**
     * A value of 1 selects the add/success branches in onFavResult; any other value selects the
     * remove or cancel branches.
     */
    private int favState = 0;
    private boolean showFilter;

    //左右两个排序项的选中状态
    public boolean[] screenSelected = new boolean[2];
    /**
     * Id of the last tapped row; a non-empty value makes onResume redraw the list after returning
     * from the detail or favorite screen.
     */
    private String selectedId;
    private RankPresenter presenter;
    /**
     * Uid seen at construction or at the last resume; onResume compares it with the current login
     * to detect an account switch.
     */
    private String lastUid;

    /**
     * The presenter starts with the still-empty keyword; setKeyword and loadData push the real one
     * later. If login data is missing, the exception leaves lastUid null, which turns off the
     * account check in onResume.
     */
    public ChannelZhongHRankFragment() {
        try {
            presenter = new RankPresenter(keyword);
            lastUid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTrackName(String name) {
        this.trackName = name;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (presenter != null) {
            presenter.setTid(this.keyword);
        }

    }

    /**
     * Rebuilds filter with the current showFilter, so setShowFilter must be called first for the
     * flag to reach the filter.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
        filter = new ChannelRankItem(rankType,showFilter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null) {
            // Attaching here and again in initView keeps the presenter bound to this view after
            // onDestroyView has detached it and a new view is created.
            presenter.attachView(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key mixes in pageTitle, so several rank pages saved in one bundle keep separate
        // types; onCreate reads it back, defaulting to 1.
        outState.putInt(pageTitle + "type", rankType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment restores its type here; a fresh instance depends on
        // setRankType having been called.
        if (savedInstanceState != null) {
            rankType = savedInstanceState.getInt(pageTitle + "type", 1);
            filter = new ChannelRankItem(rankType, showFilter);
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.channel_rank_list_zhongh, null);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void lazyLoad() {
        initProgressDialog();
        if (rankListRv != null) {
            ((SimpleItemAnimator) rankListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        initRefresh();
        initList();
        loadData(false);

    }

    /**
     * Pull-to-refresh reloads page 1 without the loading dialog. The tabs start with the left one
     * highlighted, and screenSelected is set to match.
     */
    private void initRefresh() {
        if (rankRefreshSl == null) {
            return;
        }
        rankRefreshSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        rankRefreshSl.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);

        leftScreenTv.setText(filter.title);
        rightScreenTv.setText(filter.description);
        // The condition selector starts by showing the first play label.
        RankSortStyle.setSortArrow(txtOne, filter.playLabels[0], true, null);

        RankDrawableHelper.applyPlainStyle(leftScreenTv, "", true, null);
        RankDrawableHelper.applyPlainStyle(rightScreenTv, "", false, null);
        screenSelected[0] = true;
        screenSelected[1] = false;
    }

    private void initList() {
        // If this returns early, no listeners are set and adapter stays null, so every
        // adapter-guarded step afterwards is skipped.
        if (txtOne == null || filter == null) {
            return;
        }
        txtOne.setOnClickListener(this);
        leftScreenTv.setOnClickListener(this);
        rightScreenTv.setOnClickListener(this);
        adapter = new ChannelRankNormolAdapter(rankType, keyword,showFilter);
        adapter.setListener(new ChannelRankNormolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String name, String id) {
                // Remembered so onResume redraws the row when the user comes back from the detail
                // screen.
                selectedId = id;
                ActivityNavigator.openGameDetail(getContext(), name, id, "");
            }

            @Override
            public void onSignClick(String name, String id) {
                // Without network only a toast is shown. Logged-in users with a numeric id get a
                // CopyMovePresenter seeded with whether the game is already in favorites;
                // logged-out users get a login prompt, and non-numeric ids do nothing.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    showMsg(ResourceUtil.getString2(R.string.no_net));
                    return;
                }
                selectedId = id;
                if (MyApplication.userData != null) {
                    if (MyApplication.userData.login != null) {
                        if (MyApplication.userData.login.isLogin) {
                            if (GameDetailHelper.isNumeric(id)) {
                                int gameid = Integer.parseInt(id);
                                CopyMovePresenter present = new CopyMovePresenter
                                        (getContext(), 3, 0, gameid
                                                , "", true
                                                , MyApplication.userData.login.isFavListCotains
                                                (id));

                                present.setView(new CopyMovePresenter.CopyMoveView() {
                                    @Override
                                    public void onResultWithList(DResult result, List<CopyMoveResponse.CopyMoveItem> folders) {
                                        // Rows are redrawn only for a non-null result, so favorite
                                        // marks reflect the change once the folder request
                                        // completes.
                                        if (result != null) {
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onResult(DResult result) {

                                    }

                                    @Override
                                    public void onData(CopyMoveResponse response) {

                                    }
                                });

                                present.loadNextPage();

                            }
                        } else {
                            new LoginPromptDialog(getContext(), 0, 0).show2();
                        }
                    }
                }

            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // The click and adapter listeners are already set, so they stay in place even when the
        // list view or context is missing and no layout manager is attached.
        if (rankListRv == null || getContext() == null) {
            return;
        }
        rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));

        GridDividerDecoration divider = new GridDividerDecoration(1);

        divider.setDividerColor(ResourceUtil.getColor3(getContext(), R.color
                .color_line_grey1_EBEBEB));
        divider.setDividerWidth(CommonUtils.dpToPx(getContext(), 0.5f));
        divider.setIncludeLastDivider(false);
        rankListRv.addItemDecoration(divider);

        rankListRv.setAdapter(adapter);
        // When scrolling stops (state 0 is idle) with the last row visible and no more pages, the
        // list scrolls back up 60dp after 120ms. Example: 12 rows, last visible 11, and 11 >= 12 -
        // 1, so the nudge runs.
        rankListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert l != null;
                int last = l.findLastVisibleItemPosition();
                if (last >= l.getItemCount() - 1 && adapter != null && adapter.isNoMore() && newState == 0) {
                    try {
                        // Converts the adapter position into an index among attached children,
                        // e.g. first visible 5 and last 11 give child 6; a missing child cancels
                        // the nudge.
                        int childPosition = last - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if (childPosition >= 0) {
                            if (recyclerView.getChildAt(childPosition) == null) {
                                return;
                            }

                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may be unbound during the 120ms delay, so the field
                                    // is checked again before scrolling.
                                    if (rankListRv == null) {
                                        return;
                                    }
                                    rankListRv.smoothScrollBy(0, -ResourceUtil
                                            .dpToPx(60.0f, recyclerView
                                                    .getContext()), new
                                            DecelerateInterpolator(1.25f));
                                }
                            }, 120);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Starts over from page 1: clears the adapter's no-more flag and scrolls to the top, then
     * requests with refresh true so the result replaces the list. isShowLoad is passed on to the
     * presenter.
     */
    public void loadData(boolean isShowLoad) {
        pageIndex = 1;
        if (adapter != null) {
            adapter.setNoMore(false);
        }
        if (rankListRv != null) {
            rankListRv.scrollToPosition(0);
        }
        if (presenter != null) {
            presenter.setTid(keyword);
            // Arguments in order: rank type, popup condition value, primary sort code, an empty
            // field, page number, refresh flag and show-loading flag.
            presenter.loadRank(rankType + "", filter.selectedValue, filter.primaryCode + "", "",
                    pageIndex + "", true, isShowLoad);
        }
    }

    /**
     * Stops once the adapter reports no more pages. It uses the pageIndex that showRankList
     * advanced, with refresh false so the page is appended.
     */
    public void loadMore() {
        if (adapter != null && adapter.isNoMore()) {
            return;
        }
        if (presenter != null) {
            presenter.loadRank(rankType + "", filter.selectedValue, filter.primaryCode + "", "",
                    pageIndex + "", false, false);
        }

    }

    private void initProgressDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(),
                R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The 100ms delay lets the list settle after resuming before rows are redrawn with
            // possibly changed favorite state.
            if (adapter != null && !TextUtils.isEmpty(selectedId)) {
                rankListRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 100);
            }
            // A different uid than last time means the account changed, so lastUid is updated and
            // page 1 reloads when the list exists.
            if (!TextUtils.isEmpty(lastUid)) {
                if (!MyApplication.userData.login.uid.equals(lastUid)) {
                    lastUid = MyApplication.userData.login.uid;
                    if (adapter != null) {
                        loadData(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detaching stops presenter callbacks from reaching views that are being unbound.
            presenter.detachView();
        }
        // A new view has no list yet, so it loads again.
        dataLoaded = false;
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created lazily, then filled with the title, the view key and the track name, before the
        // base class returns its properties.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }

        try {
            trackProperties.put("$title", String.format("", screenUrl)).put("view_key", "tname").put("view_value", trackName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        // Called first so trackProperties exists and holds the shared keys before the screen name
        // is added.
        getTrackProperties();

        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }

    @Override
    public void showRankList(List<GameRankItem> gameList, List<RoleRankInfo> roleRankInfoList, boolean success, boolean isRefresh, boolean noMore) {
        if (success && adapter != null) {
            if (isRefresh) {
                adapter.setItems(gameList);
            } else {
                adapter.addItems(gameList);
            }

            if (gameList != null) {
                pageIndex++;
                adapter.setNoMore(noMore);
            }

            //拼接此时当前的筛选项状态
            try {
                // Records the current filter state, e.g. selector "A", left "B" highlighted, right
                // "C" gives "A1|B1|C0".
                adapter.setClickValue(MessageFormat.format("{0}{1}{2}", txtOne.getText() + "1|",
                        screenSelected[0] ? leftScreenTv.getText() + "1|" : leftScreenTv.getText() + "0|",
                        screenSelected[1] ? rightScreenTv.getText() + "1" : rightScreenTv.getText() + "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
        }

        if (isRefresh) {
            assert adapter != null;
            if (adapter.getItemCount() <= 1) {
                if (gameList == null) {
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
    public void onFavResult(int type, int gameId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (type == 1) {
            if (favState == 1) {
                MyApplication.userData.login.FavGame.add(gameId);
                showMsg(ResourceUtil.getString2(R.string.collect_success));
            } else {
                int counts = 0;
                // After a removal, counts steps back so the element that slid into that slot is
                // checked too. With [5,5,7] and id 5 both 5s go and [7] remains.
                while (counts < MyApplication.userData.login.FavGame.size()) {
                    if (gameId == MyApplication.userData.login.FavGame.get(counts)) {
                        MyApplication.userData.login.FavGame.remove(counts);
                        counts--;
                    }
                    counts++;
                }
                showMsg(ResourceUtil.getString2(R.string.cancel_collect_success));
            }
            MyApplication.userData.login.writeCache();
        } else if (type == 6) {
            if (favState == 1) {
                MyApplication.userData.login.FavGame.add(gameId);
                showMsg(ResourceUtil.getString2(R.string.collect_success));
            }
        } else {
            if (favState == 1) {
                showMsg(ResourceUtil.getString2(R.string.collect_fail));

            } else {
                showMsg(ResourceUtil.getString2(R.string.cancel_collect_fail));
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        // The pull-to-refresh spinner stands in for a loading dialog; cancelLoadingDialog hides it
        // and also closes the progress dialog if it is showing.
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(false);

        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String s) {
        if (getContext() == null) {
            return;
        }
        ToastUtil.showToast(getContext(), s);
    }

    /**
     * Click positions are 1 for the selector, 2 for the left tab, 3 for the right tab and -1 for
     * any other view; they are attached to the view's tracking properties.
     */
    public void trackElementClick(View view) {
        try {
            int position = -1;

            if (view.getId() == txtOne.getId()) {
                position = 1;
            } else if (view.getId() == leftScreenTv.getId()) {
                position = 2;
            } else if (view.getId() == rightScreenTv.getId()) {
                position = 3;
            }
            HashMap<String, String> map = SensorsTracker.getClickProperties();
            map.put("$element_position", String.valueOf(position));
            map.put("profile_name", "");
            SensorsTracker.setViewPropsMap(view, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackVisibility(int visibility) {
        if (viewBackMain != null) {
            viewBackMain.setVisibility(visibility);
        }

        // The parent TotalStationPager also gets the visibility, so its own back view shows or
        // hides together with this one.
        if (getParentFragment() != null && getParentFragment() instanceof TotalStationPager) {
            ((TotalStationPager) getParentFragment()).setBackViewVisibility(visibility);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path reaches trackViewOnClick exactly once, either before an early return or at
        // the end.
        trackElementClick(v);
        if (v.getId() == R.id.screen_one_tv) {
            showFilterPopup(0, (TextView) v);
        } else if (v.getId() == R.id.flower_screen_tv) {
            // Tab clicks are ignored while a request is in flight or when the tab's code is
            // already primary. Otherwise the code is copied into filter.primaryCode, the adapter
            // is told, highlight and screenSelected flip, and page 1 reloads with the dialog.
            if (presenter.requesting) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (filter.primaryCode == filter.secondaryCode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            filter.primaryCode = filter.secondaryCode;
            adapter.setSortAndCondition(filter.primaryCode, keyword);

            RankDrawableHelper.applyPlainStyle(leftScreenTv, "", true, null);
            RankDrawableHelper.applyPlainStyle(rightScreenTv, "", false, null);
            screenSelected[0] = true;
            screenSelected[1] = false;
            loadData(true);

        } else if (v.getId() == R.id.popular_screen_tv) {
            if (presenter.requesting) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (filter.primaryCode == filter.sortType) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            filter.primaryCode = filter.sortType;
            adapter.setSortAndCondition(filter.primaryCode, keyword);
            RankDrawableHelper.applyPlainStyle(leftScreenTv, "", false, null);
            RankDrawableHelper.applyPlainStyle(rightScreenTv, "", true, null);
            screenSelected[0] = false;
            screenSelected[1] = true;

            loadData(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showFilterPopup(final int type, final TextView anchor) {
        if (anchor == null) {
            return;
        }
        // A one-element array gives the anonymous listener a mutable slot, so onSelected can drop
        // the popup reference.
        final RankConditionPopup[] popups = new RankConditionPopup[1];
        popups[0] = new RankConditionPopup(getContext(), anchor);
        popups[0].setListener(new RankConditionPopup.ConditionListener() {
            @Override
            public void onSelected(int selectedId, String value, int position) {
                // Only the condition selector (type 0) updates the filter: positions 0–2 map to
                // "0"–"2" and any higher position to "3". Every selection then reloads page 1 and
                // hides the back view.
                if (type == 0) {
                    filter.selectedIndex = position;
                    if (position == 0) {
                        filter.selectedValue = "0";
                    } else if (position == 1) {
                        filter.selectedValue = "1";
                    } else if (position == 2) {
                        filter.selectedValue = "2";
                    } else {
                        filter.selectedValue = "3";
                    }
                    RankSortStyle.setSortArrow(anchor, value, true, null);
                }
                loadData(true);
                setBackVisibility(View.GONE);
                popups[0] = null;

            }

            @Override
            public void onCancel() {
                setBackVisibility(View.GONE);
                RankSortStyle.setSortArrow(anchor, "", true, null);
            }

            @Override
            public void onDismissed() {
                setBackVisibility(View.GONE);
            }
        });
        String[] data = filter.playLabels;
        int selectedIndex = filter.selectedIndex;
        // The popup is shown with all play labels and marks the currently selected one.
        popups[0].show(anchor, data, data[selectedIndex]);
    }

    @Override
    public void showLoadingMessage(String msg) {
        // When no dialog exists yet, this only creates one and returns; the message is shown only
        // on later calls.
        if (loadingDialog == null) {
            initProgressDialog();
            return;
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void showPeakData(DTopRankCircleData dt) {

    }

    /**
     * Only stored here; it takes effect when setRankType or onCreate builds filter and when
     * initList builds the adapter.
     */
    public void setShowFilter(boolean show) {
        this.showFilter = show;

    }
}
