/*
 * Shows one channel ranking list with filter and sort controls above a RecyclerView; which list
 * appears is decided by rankType, tagFilter and loveMode. On lazy load it builds a RankFilterState
 * (rankCondition) from those values, reveals the control bar for that ranking type and wires
 * popups, checkboxes and radio buttons. Each of those controls edits rankCondition and calls
 * reloadList, which resets paging and asks RankPresenter for page one. The presenter answers
 * through the RankView callbacks: showRankList fills either the game adapter or the role adapter
 * and advances the page counter, while showPeakData builds the date selector and then reloads. The
 * setters must run before lazyLoad, since the filter state and adapters are built once from the
 * values they store.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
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
import main.opalyer.business.channeltype.fragments.channelranknormol.adapter.ChanelRoleRankAdapter;
import main.opalyer.business.channeltype.fragments.channelranknormol.adapter.ChannelRankNormolAdapter;
import main.opalyer.business.channeltype.fragments.channelranknormol.model.RankFilterState;
import main.opalyer.business.channeltype.fragments.channelranknormol.b.RankPresenter;
import main.opalyer.business.channeltype.fragments.channelranknormol.b.RankView;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankConditionPopup;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorPopup;

import org.json.JSONObject;

public class ChannelRankPager extends BaseV4Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RankView {
    @BindView(R.id.rnak_screen_condition_rl)
    RelativeLayout rnakScreenConditionRl;
    @BindView(R.id.rank_cb_ll)
    LinearLayout rankCbLl;
    @BindView(R.id.no_player_cb)
    CheckBox noPlayerCb;
    @BindView(R.id.finish_cb)
    CheckBox finishCb;
    @BindView(R.id.rank_screen_ll)
    LinearLayout rankCcreenLl;
    @BindView(R.id.flower_screen_tv)
    TextView flowerScreenTv;
    @BindView(R.id.popular_screen_tv)
    TextView popularScreenTv;
    @BindView(R.id.rank_role_condition_rl)
    RelativeLayout rankRoleConditionRl;
    @BindView(R.id.role_week_rb)
    RadioButton roleWeekRb;
    @BindView(R.id.role_month_rb)
    RadioButton roleMonthRb;
    @BindView(R.id.role_tips_iv)
    ImageView roleTipsIv;
    @BindView(R.id.investor_peak_condition_rl)
    RelativeLayout investorPeakConditionRl;
    @BindView(R.id.investor_peak_tv)
    TextView investorPeakTv;
    @BindView(R.id.investor_peak_tips)
    TextView investorTvps;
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
    @BindView(R.id.rnak_screen_condition_rl_newrank)
    RelativeLayout rlNewRankTitle;
    @BindView(R.id.best_newrank_rb)
    RadioButton rbNewRankBesr;
    @BindView(R.id.hard_newrank_rb)
    RadioButton rbNewRankHard;
    @BindView(R.id.potential_newrank_rb)
    RadioButton rbNewRankPotential;
    @BindView(R.id.popular_screen_tv_newrank)
    TextView txtNewRankPop;

    /**
     * Holds the login uid captured at construction; onResume compares it with the current uid and
     * reloads when they differ. While it is null or empty, that check never fires.
     */
    private String userId;

    /**
     * Built in the constructor so it exists before onAttach attaches this view; its requesting
     * flag makes onClick ignore sort taps while a request is running.
     */
    private RankPresenter presenter;
    private TimeSelectorPopup timePopup;
    /**
     * Prefix of the saved-state key, which ends up as "ChannelRankPagertype".
     */
    private String bundleKeyPrefix = "ChannelRankPager";
    /**
     * onFavResult treats 1 as an add-to-favourites action and any other value as a removal.
     */
    private int collectAction = 0;
    private ProgressDialogHelper progressDialog;

    /**
     * bindListeners creates exactly one of these two adapters, depending on the ranking type, and
     * the other stays null. Many methods use that null to tell which list is live.
     */
    private ChannelRankNormolAdapter normolAdapter;
    private ChanelRoleRankAdapter roleAdapter;

    //标签的条件值,默认全部
    private String tagFilter = "";
    /**
     * Read once, when rankCondition is first built; onSaveInstanceState saves it and onCreate
     * restores it.
     */
    int rankType;
    /**
     * Null until setupConditionViews runs in lazyLoad. reloadList, loadMore and showRankList
     * return early while it is null, so nothing is requested before the controls exist.
     */
    private RankFilterState rankCondition;

    /**
     * Index 0 is true when the flower label is the active sort and index 1 when the popular label
     * is. The two are always written together as a pair.
     */
    public boolean screenFlags[] = new boolean[2];
    /**
     * Both popups are created only in the setupConditionViews branches whose labels use them;
     * onClick calls them without a null check.
     */
    private RankConditionPopup popularPopup;
    private RankConditionPopup flowerPopup;
    /**
     * Last game opened or favourited from the list; while it is set, onResume redraws the rows
     * after returning from another screen.
     */
    private String selectedGameId;
    private String trackValue;
    private boolean loveMode;

    /**
     * Reading the uid sits inside try because the login chain on MyApplication.userData can fail.
     * In that case userId stays null and user-change reloads are disabled.
     */
    public ChannelRankPager() {
        presenter = new RankPresenter(tagFilter);
        try {
            userId = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only before lazyLoad, since rankCondition copies rankType once when it is
     * created.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Updates both the field, read later when rankCondition and the adapters are built, and the
     * tid already held by the presenter.
     */
    public void setTagFilter(String tagFilter) {
        this.tagFilter = tagFilter;
        if (presenter != null) {
            presenter.setTid(this.tagFilter);
        }
    }


    /**
     * Uses the same setTid as setTagFilter, so a sort value replaces the tid held by the presenter
     * while the tagFilter field itself stays unchanged.
     */
    public void applySort(String sort) {
        if (presenter != null) {
            presenter.setTid(sort);
        }
    }

    //统计用的标签名
    public void setTrackValue(String s) {
        trackValue = s;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attached here, before lazyLoad issues any request, so presenter results have a view to
        // report to; onDestroyView detaches it.
        if (presenter != null) presenter.attachView(this);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated without a parent; the base fragment takes the layout from contentView.
        contentView = inflater.inflate(R.layout.home_first_rank_list_totalstation_child, null);
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Order matters here. setupConditionViews must run before bindListeners, because it
        // creates the rankCondition that bindListeners reads, and both must finish before the
        // first request.
        initProgressDialog();
        ((SimpleItemAnimator) rankListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The cast assumes the list still uses a SimpleItemAnimator. Switching off change
        // animations keeps notifyDataSetChanged redraws from animating each changed row.
        setupConditionViews();
        bindListeners();
        // First-page dispatch. The all, week, new, multi, ten and eleven types go through
        // loadRank; custom uses loadNewcomers and limited uses loadFrequentUpdate. Every other
        // type, including daily and hot, starts with loadPeakData, whose showPeakData callback
        // then calls reloadList. The true argument marks the request as a first page.
        if (rankCondition.isAllType() || rankCondition.isWeekType() || rankCondition.isNewType() || rankCondition.isMultiType() || rankCondition.isTenType() || rankCondition.isElevenType())
            presenter.loadRank(rankCondition.getRankTypeString(), rankCondition.getFilterCode(), rankCondition.getStyleCode(), rankCondition.getDateCode(), rankCondition.getPageNumberString(), true, false);
        else if (rankCondition.isCustomType())
            presenter.loadNewcomers(rankCondition.typeMode, rankCondition.layoutMode, rankCondition.getPageNumberString(), true, false);
        else if(rankCondition.isLimitedType())
            presenter.loadFrequentUpdate(rankCondition.timeMode, rankCondition.statusCode, rankCondition.getPageNumberString(), true, false);
        else
            presenter.loadPeakData();
        // Runs after setupConditionViews so the week and month radios are excluded from automatic
        // click tracking; trackElementClick reports them by hand instead.
        ignoreRoleViews();
    }

    /**
     * 绑定控件事件
     */
    private void bindListeners() {
        // Registered for every ranking type; the checkboxes only appear where setupConditionViews
        // makes their row visible.
        noPlayerCb.setOnCheckedChangeListener(this);
        finishCb.setOnCheckedChangeListener(this);
        popularScreenTv.setOnClickListener(this);
        txtNewRankPop.setOnClickListener(this);
        flowerScreenTv.setOnClickListener(this);
        // Forced visible for every type; whether it actually shows is then decided by the
        // visibility of its container bar.
        flowerScreenTv.setVisibility(View.VISIBLE);
        // This type list must match the one in showRankList's empty-state check, which calls
        // normolAdapter without a null test. The new and hot types, and any type not listed, get
        // the role adapter instead.
        if (rankCondition.isAllType() || rankCondition.isWeekType() || rankCondition.isDailyType() || rankCondition.isMultiType() || rankCondition.isCustomType() || rankCondition.isLimitedType() || rankCondition.isElevenType() || rankCondition.isTenType()) {
            normolAdapter = new ChannelRankNormolAdapter(rankCondition.rankType,tagFilter,loveMode);
            normolAdapter.setListener(new ChannelRankNormolAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String gameName, String gameId) {
                    // Remembered so that onResume redraws the list once the user comes back from
                    // the detail page.
                    selectedGameId = gameId;
                    ActivityNavigator.openGameDetail(getContext(), gameName, gameId, "");
                }

                @Override
                public void onSignClick(String gameName, String gameId) {
                    // Without a network connection the tap only shows a toast, and selectedGameId
                    // is left unchanged.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        showMsg(ResourceUtil.getString3(getContext(), R.string.no_net));
                        return;
                    }
                    selectedGameId = gameId;
                    if (MyApplication.userData.login.isLogin) {
                        // Only numeric ids go on, because CopyMovePresenter takes an int game id;
                        // other ids are ignored without any message.
                        if (GameDetailHelper.isNumeric(gameId)) {
                            int gid = Integer.valueOf(gameId);
                            // Also passes whether the cached favourites list already contains this
                            // game.
                            CopyMovePresenter copyMovePresenter = new CopyMovePresenter(getContext(), 3, 0, gid, "", true, MyApplication.userData.login.isFavListCotains(gameId));
                            copyMovePresenter.setView(new CopyMovePresenter.CopyMoveView() {
                                @Override
                                public void onData(CopyMoveResponse response) { }
                                @Override
                                public void onResult(DResult result) {}
                                @Override
                                public void onResultWithList(DResult result, List<CopyMoveResponse.CopyMoveItem> lis) {
                                    // A non-null result redraws every row so the favourite state
                                    // shown by the adapter updates.
                                    if (result != null)
                                        if (normolAdapter != null)
                                            normolAdapter.notifyDataSetChanged();
                                }
                            });
                            copyMovePresenter.loadNextPage();
                        }
                    } else {
                        // A user who is not logged in gets a login prompt instead.
                        new LoginPromptDialog(getContext(), 0, 0).show2();
                    }
                }
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            if (rankListRv != null) {
                rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
                // Single-column divider: a 0.5dp grey line between rows and none after the last
                // row.
                GridDividerDecoration dividerDecoration = new GridDividerDecoration(1);
                dividerDecoration.setDividerColor(ResourceUtil.getColor3(getContext(), R.color.color_line_grey1_EBEBEB));
                dividerDecoration.setDividerWidth(CommonUtils.dpToPx(getContext(), 0.5f));
                dividerDecoration.setIncludeLastDivider(false);
                rankListRv.addItemDecoration(dividerDecoration);
                rankListRv.setAdapter(normolAdapter);
            }
        } else {
            roleAdapter = new ChanelRoleRankAdapter();
            roleAdapter.setLoadMoreListener(new ChanelRoleRankAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            if (rankListRv != null) {
                rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
                GridDividerDecoration dividerDecoration = new GridDividerDecoration(1);
                dividerDecoration.setDividerColor(ResourceUtil.getColor3(getContext(), R.color.color_line_grey1_EBEBEB));
                dividerDecoration.setDividerWidth(CommonUtils.dpToPx(getContext(), 0.5f));
                dividerDecoration.setIncludeLastDivider(false);
                rankListRv.addItemDecoration(dividerDecoration);
                rankListRv.setAdapter(roleAdapter);
            }
        }
        // Pull-to-refresh reloads page one with needLoading false, since the swipe spinner is
        // already showing.
        rankRefreshSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList(false);
            }
        });
        rankRefreshSl.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        //没有更多数据时，滑到底部后列表回弹一段距离
        rankListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the layout manager set above to be a LinearLayoutManager.
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                // Fires only when scrolling has settled, the last visible position is the last
                // item, and whichever adapter is live reports no more data. For example, with 20
                // items and last visible position 19, 19 + 1 >= 20 holds.
                if (lastVisibleItemPosition + 1 >= llm.getItemCount() && (normolAdapter != null && normolAdapter.isNoMore() || roleAdapter != null && roleAdapter.getNoMore()) && newState == RecyclerView.SCROLL_STATE_IDLE
                        ) {
                    try {

                        int firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        // Converts an adapter position into a child index, because getChildAt
                        // indexes attached children. For example, with first visible 12 and last
                        // visible 19 it reads child 7.
                        int lastPosOnescreem = lastVisibleItemPosition - firstVisiblePos;
                        if (lastPosOnescreem >= 0) {
                            View lastView = recyclerView.getChildAt(lastPosOnescreem);
                            if (lastView == null) {
                                return;
                            }
                            // After 120 ms the list scrolls back up by 60dp with a decelerating
                            // curve, giving a short bounce at the end of a list that has no more
                            // pages.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The view may have been unbound during the delay.
                                    if (rankListRv == null) return;
                                    float dy = 60.0f;
                                    rankListRv.smoothScrollBy(0, -ResourceUtil.dpToPx(dy, recyclerView.getContext()), new DecelerateInterpolator(1.25f));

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
     * checkBox点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a control sets its field in rankCondition and reloads page one. The week and
        // month radios set sevenDayChosen and showDays as opposites. The three new-rank radios set
        // typeMode to 1, 2 or 3 and switch the adapter's sort to 13, 13 and 1.
        if (isChecked) {
            if (buttonView.getId() == noPlayerCb.getId()) {
                rankCondition.selectedFirst = true;
                reloadList(true);
            } else if (buttonView.getId() == finishCb.getId()) {
                rankCondition.selectedSecond = true;
                reloadList(true);
            } else if (buttonView.getId() == roleWeekRb.getId()) {
                rankCondition.sevenDayChosen = true;
                rankCondition.showDays = false;
                reloadList(true);
            } else if (buttonView.getId() == roleMonthRb.getId()) {
                rankCondition.showDays = true;
                rankCondition.sevenDayChosen = false;
                reloadList(true);
            } else if (buttonView.getId() == rbNewRankBesr.getId()) {
                rankCondition.typeMode = 1;
                if (normolAdapter != null)
                    normolAdapter.setSortAndCondition(13, tagFilter);
                reloadList(true);
            } else if (buttonView.getId() == rbNewRankHard.getId()) {
                rankCondition.typeMode = 2;
                if (normolAdapter != null)
                    normolAdapter.setSortAndCondition(13, tagFilter);
                reloadList(true);
            } else if (buttonView.getId() == rbNewRankPotential.getId()) {
                rankCondition.typeMode = 3;
                if (normolAdapter != null)
                    normolAdapter.setSortAndCondition(1, tagFilter);
                reloadList(true);
            }

        } else {

            // Unchecking a checkbox clears its flag and reloads. Unchecking a week or month radio
            // only clears its own flag, leaving the reload to the checked callback of the control
            // being selected; unchecking a new-rank radio changes nothing.
            if (buttonView.getId() == noPlayerCb.getId()) {
                rankCondition.selectedFirst = false;
                reloadList(true);
            } else if (buttonView.getId() == finishCb.getId()) {
                rankCondition.selectedSecond = false;
                reloadList(true);
            } else if (buttonView.getId() == roleWeekRb.getId()) {
                rankCondition.sevenDayChosen = false;
            } else if (buttonView.getId() == roleMonthRb.getId()) {
                rankCondition.showDays = false;
            }
        }
        // Runs for both checking and unchecking, so every change is tracked.
        trackElementClick(buttonView);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * 各种按钮的点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracked before any handling, so the element position is recorded even for taps that
        // return early below.
        trackElementClick(v);
        if (v.getId() == popularScreenTv.getId()) {
            // With no tag, the popular label opens a popup whose labels depend on the type: days
            // labels for limited, orange labels for all, and flower labels otherwise. The mask is
            // shown behind the popup.
            if (TextUtils.isEmpty(tagFilter)) {
                if(rankCondition.isLimitedType())
                    popularPopup.show(popularScreenTv, rankCondition.getDaysLabels(), rankCondition.getRankLabel());
                else if(rankCondition.isAllType())
                    popularPopup.show(popularScreenTv, rankCondition.getOrangeLabels(), rankCondition.getRankLabel());
                else
                    popularPopup.show(popularScreenTv, rankCondition.getFlowerLabels(), rankCondition.getRankLabel());
                setMaskVisibility(View.VISIBLE);
            } else {
                // With a tag, the label toggles the sort directly instead. Multi-type pages switch
                // to style 7 and all others to style 6. A tap during a request, or on the style
                // already active, returns early. Each early return calls trackViewOnClick itself,
                // because the final call at the end is skipped.
                if (presenter != null && presenter.requesting) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (rankCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    // A style code that is not numeric throws NumberFormatException, which is
                    // caught here. Execution then still restyles the labels and reloads.
                    int style = Integer.valueOf(rankCondition.getStyleCode());
                    if (rankCondition.isMultiType()) {
                        if (style == 7) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(7);
                        normolAdapter.setSortAndCondition(7, tagFilter);
                    } else {
                        if (style == 6) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(6);
                        normolAdapter.setSortAndCondition(6, tagFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moves the emphasis to the popular label and marks it active in screenFlags
                // before reloading.
                RankDrawableHelper.applyPlainStyle(flowerScreenTv, "", false, null);
                RankDrawableHelper.applyPlainStyle(popularScreenTv, "", true, null);
                screenFlags[0] = false;
                screenFlags[1] = true;
                reloadList(true);
            }
        } else if (v.getId() == roleTipsIv.getId()) {
            // Opens a web page with RankDrawableHelper.titleText as one of its arguments.
            ActivityNavigator.openWebPage(getContext(), "", "", RankDrawableHelper.titleText, "");
        }
        else if (v.getId() == flowerScreenTv.getId()) {
            // With no tag, the flower label opens its popup listing the end tags, with the current
            // time label selected, and shows the mask.
            if (TextUtils.isEmpty(tagFilter)) {
                flowerPopup.show(flowerScreenTv, rankCondition.getEndTags(), rankCondition.getTimeLabel());
                setMaskVisibility(View.VISIBLE);
            } else {
                if (presenter.requesting) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (rankCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    int style = Integer.valueOf(rankCondition.getStyleCode());
                    // Picks the style by type in this order: title 2, special 8, ten 11, then
                    // loveMode 11, otherwise 1. loveMode is only consulted when none of the first
                    // three types matched; as with the popular label, tapping the style already
                    // active returns early.
                    if (rankCondition.isTitleType()) {
                        if (style == 2) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(2);
                        normolAdapter.setSortAndCondition(2, tagFilter);
                    } else if (rankCondition.isSpecialType()) {
                        if (style == 8) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(8);
                        normolAdapter.setSortAndCondition(8, tagFilter);
                    } else if(rankCondition.isTenType()){
                        if(style == 11) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(11);
                        normolAdapter.setSortAndCondition(11, tagFilter);
                    }else if(loveMode){
                        if(style == 11) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(11);
                        normolAdapter.setSortAndCondition(11, tagFilter);
                    }
                    else {
                        if (style == 1) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        rankCondition.setStyle(1);
                        normolAdapter.setSortAndCondition(1, tagFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(tagFilter)) {
                    // Moves the emphasis back to the flower label and marks it active in
                    // screenFlags before reloading.
                    RankDrawableHelper.applyPlainStyle(flowerScreenTv, "", true, null);
                    RankDrawableHelper.applyPlainStyle(popularScreenTv, "", false, null);
                    screenFlags[0] = true;
                    screenFlags[1] = false;
                    reloadList(true);
                }
            }

        }
        else if (v.getId() == txtNewRankPop.getId()) {
            // The new-rank label opens a popup whatever the tag. It reuses popularPopup, which the
            // custom-type branch of setupConditionViews anchored to txtNewRankPop.
            popularPopup.show(txtNewRankPop, rankCondition.getScreenLabels(), rankCondition.getScreenLabel());
            setMaskVisibility(View.VISIBLE);
        }
        // The single tracking call for every path that reaches the end of the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存实例的值
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only rankType is saved here; tagFilter, loveMode and the filter state are not written to
        // the bundle by this class.
        outState.putInt(bundleKeyPrefix + "type", rankType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to type 1 when the bundle lacks the key.
            rankType = savedInstanceState.getInt(bundleKeyPrefix + "type", 1);
        }
    }

    /**
     * 初始化排行榜条件控件
     */
    private void setupConditionViews() {
        // Built only once. Later calls reuse it, so changes to rankType, tagFilter or loveMode
        // after the first lazyLoad do not reach it.
        if (rankCondition == null)
            rankCondition = new RankFilterState(rankType, tagFilter, loveMode);
        // General branch: shows the main condition bar with both checkboxes and both sort labels,
        // and hides the role and peak bars. The label texts depend on the subtype, and the eleven
        // type hides the sort row altogether.
        if (rankCondition.isAllType() || rankCondition.isMultiType() || rankCondition.isTenType() || rankCondition.isElevenType()) {
            rnakScreenConditionRl.setVisibility(View.VISIBLE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);

            //checkBox显示
            rankCbLl.setVisibility(View.VISIBLE);
            noPlayerCb.setVisibility(View.VISIBLE);
            finishCb.setVisibility(View.VISIBLE);

            rankCcreenLl.setVisibility(View.VISIBLE);
            popularScreenTv.setVisibility(View.VISIBLE);
            if (rankCondition.isTitleType()) {
                flowerScreenTv.setText(R.string.popular_s);
                popularScreenTv.setText(R.string.week_comment_heat);
            } else if (rankCondition.isSpecialType()) {
                flowerScreenTv.setText(R.string.week_like);
                popularScreenTv.setText(R.string.week_comment_heat);
            }else if(rankCondition.isElevenType()){
                rankCcreenLl.setVisibility(View.GONE);
            }else if(rankCondition.isTenType()){
                flowerScreenTv.setText(R.string.week_love);
                popularScreenTv.setText(R.string.week_share);
            }
            else {
                if(loveMode)
                    flowerScreenTv.setText(R.string.week_love);
                else
                    flowerScreenTv.setText(R.string.week_flower);
                popularScreenTv.setText(R.string.week_share);
            }
            flowerScreenTv.setVisibility(View.VISIBLE);
            // Initial emphasis is on the flower label, which matches screenFlags starting as
            // {true, false}.
            RankDrawableHelper.applyPlainStyle(flowerScreenTv, "", true, null);
            RankDrawableHelper.applyPlainStyle(popularScreenTv, "", false, null);
            screenFlags[0] = true;
            screenFlags[1] = false;


            flowerPopup = new RankConditionPopup(getContext(), flowerScreenTv);
            flowerPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected( int position, String title, int sortMode) {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(flowerScreenTv, title, true, null);
                    // sortMode 0, 1 and 2 are mapped to the fixed time codes 0, 12398 and 10400,
                    // which go to the presenter through applySort. Any other sortMode leaves
                    // timeMode unchanged but still reloads.
                    switch (sortMode) {
                        case 0:
                            rankCondition.timeMode = 0;
                            applySort(rankCondition.timeMode + "");
                            break;
                        case 1:
                            rankCondition.timeMode = 12398;
                            applySort(rankCondition.timeMode + "");
                            break;
                        case 2:
                            rankCondition.timeMode = 10400;
                            applySort(rankCondition.timeMode + "");
                            break;
                    }
                    reloadList(true);
                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(flowerScreenTv, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });

            popularPopup = new RankConditionPopup(getContext(), popularScreenTv);
            popularPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected( int position, String title, int sortMode) {
                    // sortMode 0 to 2 is stored as orangeIndex with style 12; 3 or more is stored
                    // as secondIndex with style 2. A negative sortMode only hides the mask. For
                    // example, sortMode 4 gives secondIndex 4 and style 2, then a reload.
                    if (sortMode < 3 && sortMode >= 0) {
                        rankCondition.orangeIndex = sortMode;
                        RankDrawableHelper.applyArrowStyle(popularScreenTv, title, true, null);
                        rankCondition.setStyle(12);
                        if (normolAdapter != null)
                            normolAdapter.setSortAndCondition(12, tagFilter);
                        reloadList(true);
                    } else if (sortMode >= 3) {
                        rankCondition.secondIndex = sortMode;
                        RankDrawableHelper.applyArrowStyle(popularScreenTv, title, true, null);
                        rankCondition.setStyle(2);
                        if (normolAdapter != null)
                            normolAdapter.setSortAndCondition(2, tagFilter);
                        reloadList(true);
                    }
                    setMaskVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(popularScreenTv, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });

        }
        else if (rankCondition.isWeekType()) {
            // Week branch: same bar as the general branch, but the finish checkbox is hidden.
            rnakScreenConditionRl.setVisibility(View.VISIBLE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);
            //checkBox显示
            rankCbLl.setVisibility(View.VISIBLE);
            noPlayerCb.setVisibility(View.VISIBLE);
            finishCb.setVisibility(View.GONE);
            rankCcreenLl.setVisibility(View.VISIBLE);
            popularScreenTv.setVisibility(View.VISIBLE);
            if (loveMode) {
                flowerScreenTv.setText(R.string.week_love);
            }else{
                flowerScreenTv.setText(R.string.week_flower);
            }
            popularScreenTv.setText(R.string.week_share);
            flowerScreenTv.setVisibility(View.VISIBLE);
            RankDrawableHelper.applyPlainStyle(flowerScreenTv, "", true, null);
            RankDrawableHelper.applyPlainStyle(popularScreenTv, "", false, null);
            screenFlags[0] = true;
            screenFlags[1] = false;

            flowerPopup = new RankConditionPopup(getContext(), flowerScreenTv);
            flowerPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected( int position, String title, int sortMode) {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(flowerScreenTv, title, true, null);
                    switch (sortMode) {
                        case 0:
                            rankCondition.timeMode = 0;
                            applySort(rankCondition.timeMode + "");
                            break;
                        case 1:
                            rankCondition.timeMode = 12398;
                            applySort(rankCondition.timeMode + "");
                            break;
                        case 2:
                            rankCondition.timeMode = 10400;
                            applySort(rankCondition.timeMode + "");
                            break;
                    }
                    reloadList(true);
                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(flowerScreenTv, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });

            popularPopup = new RankConditionPopup(getContext(), popularScreenTv);
            popularPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected( int position, String title, int sortMode) {
                    setMaskVisibility(View.GONE);

                    // Unlike the general branch, sortMode 0 to 2 is stored in firstIndex with
                    // style 1.
                    if (sortMode < 3 && sortMode >= 0) {
                        rankCondition.firstIndex = sortMode;
                        RankDrawableHelper.applyArrowStyle(popularScreenTv, title, true, null);
                        rankCondition.setStyle(1);
                        if (normolAdapter != null)
                            normolAdapter.setSortAndCondition(1, tagFilter);
                        reloadList(true);
                    } else if (sortMode >= 3) {
                        rankCondition.secondIndex = sortMode;
                        RankDrawableHelper.applyArrowStyle(popularScreenTv, title, true, null);
                        rankCondition.setStyle(2);
                        if (normolAdapter != null)
                            normolAdapter.setSortAndCondition(2, tagFilter);
                        reloadList(true);
                    }
                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(popularScreenTv, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });
        }
        else if (rankCondition.isNewType()) {
            // The new type shows only the role bar. Its radios get their listener here rather than
            // in bindListeners, and the tips icon follows RankDrawableHelper.isFilterEnabled.
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.VISIBLE);
            investorPeakConditionRl.setVisibility(View.GONE);

            roleWeekRb.setOnCheckedChangeListener(this);
            roleMonthRb.setOnCheckedChangeListener(this);

            if(RankDrawableHelper.isFilterEnabled())
                roleTipsIv.setVisibility(View.VISIBLE);
            else
                roleTipsIv.setVisibility(View.GONE);
            roleTipsIv.setOnClickListener(this);
        }
        else if (rankCondition.isHotType()) {
            // The hot type shows only the peak bar; showPeakData fills in the date label.
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.VISIBLE);
        }
        else if (rankCondition.isDailyType()) {
            // The daily type also shows the peak bar, but its label stays hidden until
            // showPeakData makes it visible with the chosen date.
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.VISIBLE);
            investorTvps.setVisibility(View.GONE);
            investorPeakTv.setVisibility(View.GONE);

            RankDrawableHelper.applyArrowStyle(investorPeakTv, "", true, null);
        }//自定义排行榜
        else if (rankCondition.isCustomType()) {

            // Custom type: the new-rank title bar with its three radios. The popup label starts at
            // the first screen label.
            rlNewRankTitle.setVisibility(View.VISIBLE);
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);
            rbNewRankBesr.setOnCheckedChangeListener(this);
            rbNewRankHard.setOnCheckedChangeListener(this);
            rbNewRankPotential.setOnCheckedChangeListener(this);
            RankDrawableHelper.applyArrowStyle(txtNewRankPop, rankCondition.getScreenLabels()[0], true, null);
            popularPopup = new RankConditionPopup(getContext(), txtNewRankPop);
            popularPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected( int position, String title, int sortMode) {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(txtNewRankPop, title, true, null);
                    // sortMode 0 selects layoutMode 2 with style 2; any other sortMode selects
                    // layoutMode 1 with style 1.
                    if (sortMode == 0) {
                        rankCondition.layoutMode = 2;
                        rankCondition.setStyle(2);
                    } else {
                        rankCondition.layoutMode = 1;
                        rankCondition.setStyle(1);
                    }
                    reloadList(true);
                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(txtNewRankPop, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });

        }else if(rankCondition.isLimitedType()){
            // Limited type: the checkbox row is hidden even though the boxes themselves are set
            // visible. Both labels start at the first entry of their lists.
            rnakScreenConditionRl.setVisibility(View.VISIBLE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);

            rankCbLl.setVisibility(View.GONE);
            noPlayerCb.setVisibility(View.VISIBLE);
            finishCb.setVisibility(View.VISIBLE);

            rankCcreenLl.setVisibility(View.VISIBLE);
            popularScreenTv.setVisibility(View.VISIBLE);
            flowerScreenTv.setVisibility(View.VISIBLE);

            RankDrawableHelper.applyArrowStyle(flowerScreenTv,rankCondition.getEndTags()[0], true, null);
            RankDrawableHelper.applyArrowStyle(popularScreenTv,rankCondition.getDaysLabels()[0], true, null);

            flowerPopup = new RankConditionPopup(getContext(), flowerScreenTv);
            flowerPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected( int position, String title, int sortMode) {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(flowerScreenTv, title, true, null);
                    switch (sortMode) {
                        case 0:
                            rankCondition.timeMode = 0;
                            applySort(rankCondition.timeMode + "");
                            break;
                        case 1:
                            rankCondition.timeMode = 12398;
                            applySort(rankCondition.timeMode + "");
                            break;
                        case 2:
                            rankCondition.timeMode = 10400;
                            applySort(rankCondition.timeMode + "");
                            break;
                    }
                    reloadList(true);

                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(flowerScreenTv, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });
            // The limited type always uses style 9; neither popup here changes the style.
            rankCondition.setStyle(9);
            popularPopup = new RankConditionPopup(getContext(), popularScreenTv);
            popularPopup.setListener(new RankConditionPopup.ConditionListener() {
                @Override
                public void onSelected(int position, String title, int sortMode) {
                    RankDrawableHelper.applyArrowStyle(popularScreenTv, title, true, null);
                    rankCondition.secondIndex = sortMode;
                    // sortMode 0 maps to statusCode 1 and 1 to 7; any other value maps to 30.
                    if(sortMode == 0)
                        rankCondition.statusCode = 1;
                    else if(sortMode == 1)
                        rankCondition.statusCode = 7;
                    else
                        rankCondition.statusCode = 30;
                    reloadList(true);
                    setMaskVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    setMaskVisibility(View.GONE);
                    RankDrawableHelper.applyArrowStyle(popularScreenTv, "", true, null);
                }

                @Override
                public void onDismissed() {
                    setMaskVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 解绑presenter并释放适配器
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops presenter callbacks from reaching views that are being destroyed. Only
        // the role adapter has a release step here.
        if (presenter != null) presenter.detachView();
        if (roleAdapter != null) roleAdapter.release();
    }

    /**
     * 重新请求第一页数据，以及重置上下翻页状态
     */
    public void reloadList(boolean needLoading) {

        // Restarts paging at the first page and clears both no-more flags so loadMore works again.
        // It also scrolls to the top before the request, so the new first page is shown from its
        // start.
        if (rankCondition == null) return;
        rankCondition.resetPage();
        if (normolAdapter != null) normolAdapter.setNoMore(false);
        if (roleAdapter != null) roleAdapter.setNoMore(false);
        if (rankListRv != null) rankListRv.scrollToPosition(0);
        if (presenter == null) return;
        // For the daily type, the first reload with no date list yet loads peak data; showPeakData
        // then calls back here once dataList is set, and loadRank runs with the chosen date. Types
        // not matched below, including new and hot, go through loadRank.
        if (rankCondition.isDailyType()) {
            if (rankCondition.dataList == null)
                presenter.loadPeakData();//top排行榜
            else
                presenter.loadRank(rankCondition.getRankTypeString(), rankCondition.getFilterCode(), rankCondition.getStyleCode(), rankCondition.getDateCode(), rankCondition.getPageNumberString(), true, needLoading);
        } else if (rankCondition.isCustomType()) {//自定义排行榜
            presenter.loadNewcomers(rankCondition.typeMode, rankCondition.layoutMode, rankCondition.getPageNumberString(), true, needLoading);
        } else if(rankCondition.isLimitedType()){
            presenter.loadFrequentUpdate(rankCondition.timeMode, rankCondition.statusCode, rankCondition.getPageNumberString(), true, needLoading);
         } else {
            presenter.loadRank(rankCondition.getRankTypeString(), rankCondition.getFilterCode(), rankCondition.getStyleCode(), rankCondition.getDateCode(), rankCondition.getPageNumberString(), true, needLoading);
        }

    }

    /**
     * 拦截事件 防止没数据的时候还请求
     */
    public void loadMore() {
        // Requests the next page, using the page counter that showRankList advances after each
        // page arrives. Once either adapter reports no more data, nothing is requested.
        if (rankCondition == null) return;
        if (normolAdapter != null && normolAdapter.isNoMore()) {
            return;//没有更多数据时不再上拉加载
        }
        if (roleAdapter != null && roleAdapter.getNoMore()) {
            return;//没有更多数据时不再上拉加载
        }
        if (presenter == null) return;
        if (rankCondition.isCustomType()) {
            presenter.loadNewcomers(rankCondition.typeMode, rankCondition.layoutMode, rankCondition.getPageNumberString(), false, false);
        } else if(rankCondition.isLimitedType()){
            presenter.loadFrequentUpdate(rankCondition.timeMode, rankCondition.statusCode, rankCondition.getPageNumberString(), false, false);
        }else {
            presenter.loadRank(rankCondition.getRankTypeString(), rankCondition.getFilterCode(), rankCondition.getStyleCode(), rankCondition.getDateCode(), rankCondition.getPageNumberString(), false, false);
        }

    }

    /**
     * 展示数据
     */
    @Override
    public void showRankList(List<GameRankItem> gameList, List<RoleRankInfo> roleList,
                             boolean isNormol, boolean isFirst, boolean isNoMroe) {
        // isNormol decides which adapter takes the data. Page one replaces the items and later
        // pages append to them.
        if (rankCondition == null) return;

        if (isNormol) {
            if (normolAdapter != null) {
                if (isFirst)
                    normolAdapter.setItems(gameList);
                else
                    normolAdapter.addItems(gameList);
                // The page advances and the no-more flag updates only for a non-null list, so a
                // failed request leaves the page unchanged for a retry.
                if (gameList != null) {
                    rankCondition.increasePage();
                    normolAdapter.setNoMore(isNoMroe);
                }
                // Daily lists get the selected date title as their condition text. Other lists get
                // a MessageFormat concatenation of the checkbox parts and the current text of both
                // sort labels, with one more checkbox part on non-week pages.
                if (rankCondition.isDailyType()) {
                    normolAdapter.setCondition(rankCondition.getDateTitle());
                } else {
                    if (screenFlags == null) return;
                    if (rankCondition.isWeekType()) {
                        String filterCode = MessageFormat.format("{0}{1}{2}",
                                rankCondition.selectedFirst ? "" : "",
                                screenFlags[0] ? flowerScreenTv.getText() + "" : flowerScreenTv.getText() + "",
                                screenFlags[1] ? popularScreenTv.getText() + "" : popularScreenTv.getText() + "");
                        normolAdapter.setCondition(filterCode);
                    } else {
                        String filterCode = MessageFormat.format("{0}{1}{2}{3}",
                                rankCondition.selectedFirst ? "" : "",
                                rankCondition.selectedSecond ? "" : "",
                                screenFlags[0] ? flowerScreenTv.getText() + "" : flowerScreenTv.getText() + "",
                                screenFlags[1] ? popularScreenTv.getText() + "" : popularScreenTv.getText() + "");
                        normolAdapter.setCondition(filterCode);
                    }
                }
                normolAdapter.notifyDataSetChanged();
            }

        } else {
            if (roleAdapter != null) {
                if (isFirst)
                    roleAdapter.setItems(roleList);
                else
                    roleAdapter.addItems(roleList);
                if (roleList != null) {
                    rankCondition.increasePage();
                    roleAdapter.setNoMore(isNoMroe);
                }
                if (rankCondition.sevenDayChosen) {
                    roleAdapter.setCondition("");
                } else {
                    roleAdapter.setCondition("");
                }
                roleAdapter.notifyDataSetChanged();
            }
        }
        // The empty state is checked only for page one, and an item count of 0 or 1 counts as
        // empty. A null list shows the network-error image and text; a non-null empty list shows
        // the no-data texts. Either way, no-more is set so scrolling does not trigger loadMore.
        if (isFirst) {
            if (rankCondition.isWeekType() || rankCondition.isAllType() || rankCondition.isDailyType() || rankCondition.isMultiType() || rankCondition.isCustomType() || rankCondition.isLimitedType() || rankCondition.isTenType() || rankCondition.isElevenType()) {
                // Safe to call without a null test only while this type list matches the
                // game-adapter list in bindListeners.
                if (normolAdapter.getItemCount() <= 1) {
                    if (gameList==null){
                        mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                        emptyTv.setText(ResourceUtil.getString2(R.string.network_abnormal));
                        emptySubTv.setText("");
                        normolAdapter.setNoMore(true);
                    }else {
                        mIvFaultTolerant.setImageResource(R.mipmap.no_data_1);
                        emptyTv.setText(ResourceUtil.getString2(R.string.rank_no_data));
                        emptySubTv.setText(ResourceUtil.getString2(R.string.rank_sub_no_data));
                        normolAdapter.setNoMore(true);

                    }
                    emptyLl.setVisibility(View.VISIBLE);
                    rankListRv.setVisibility(View.GONE);
                } else {
                    emptyLl.setVisibility(View.GONE);
                    rankListRv.setVisibility(View.VISIBLE);
                }
            }
            if (rankCondition.isNewType()) {
                // The new type always has the role adapter, because it is absent from
                // bindListeners' game-adapter list.
                if (roleAdapter.getItemCount() <= 1) {
                    if (roleList==null){
                        mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                        emptyTv.setText(ResourceUtil.getString2(R.string.network_abnormal));
                        emptySubTv.setText("");
                        roleAdapter.setNoMore(true);

                    }else {
                        mIvFaultTolerant.setImageResource(R.mipmap.no_data_1);
                        emptyTv.setText(ResourceUtil.getString2(R.string.rank_no_data));
                        emptySubTv.setText(ResourceUtil.getString2(R.string.rank_sub_no_data));
                        roleAdapter.setNoMore(true);

                    }
                    emptyLl.setVisibility(View.VISIBLE);
                    rankListRv.setVisibility(View.GONE);
                } else {
                    emptyLl.setVisibility(View.GONE);
                    rankListRv.setVisibility(View.VISIBLE);
                }
                // The tips icon is refreshed with every page-one load.
                if(RankDrawableHelper.isFilterEnabled())
                    roleTipsIv.setVisibility(View.VISIBLE);
                else
                    roleTipsIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * loading styleDialog
     */
    private void initProgressDialog() {
        // Built fresh on each call; the dialog closes on back or on a touch outside it.
        progressDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMessage(ResourceUtil.getString3(getContext(), R.string.operating));
    }

    /**
     * 顶部排行榜的时间条件
     */
    @Override
    public void showPeakData(DTopRankCircleData data) {
        // Status 1 stores and sorts the date list, builds the time selector, shows the date label
        // and then calls reloadList(false). That reload now finds dataList set and requests the
        // ranking for the chosen date. Any other status changes nothing.
        if (data != null) {
            if (data.getStatus() == 1) {
                rankCondition.setDataList(data.getData());
                rankCondition.sortData();
                investorPeakTv.setVisibility(View.VISIBLE);
                timePopup = new TimeSelectorPopup(getContext(), rankCondition.buildTimeSelectorItems(), true);
                investorPeakTv.setText(rankCondition.getDateTitle());
                investorPeakTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The popup opens on the currently selected year and date indexes.
                        timePopup.show(investorPeakConditionRl, rankCondition.yearIndex, rankCondition.dateIndex);//弹出条件框
                        setMaskVisibility(View.VISIBLE);//蒙版显示
                        RankDrawableHelper.applyArrowStyle(investorPeakTv, "", false, null);
                        trackElementClick(v);//神策数据收集
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                timePopup.setListener(new TimeSelectorPopup.Listener() {
                    @Override
                    public void onSelected( String title, int selectIndex, int withIndex) {
                        setMaskVisibility(View.GONE);//蒙版隐藏

                        // Choosing the year and date already selected returns early without a
                        // request. The mask is hidden beforehand, but the label keeps the style it
                        // got when the popup opened.
                        if (rankCondition.yearIndex != selectIndex || rankCondition.dateIndex != withIndex) {//防止点击相同日期重复请求
                            rankCondition.yearIndex = selectIndex;
                            rankCondition.dateIndex = withIndex;
                        } else {//选择的日期一样就不请求
                            return;
                        }
                        investorPeakTv.setText(rankCondition.getDateTitle());
                        RankDrawableHelper.applyArrowStyle(investorPeakTv, "", true, null);
                        reloadList(true);
                    }

                    @Override
                    public void onCancel() {
                        setMaskVisibility(View.GONE);
                        RankDrawableHelper.applyArrowStyle(investorPeakTv, "", true, null);
                    }

                    @Override
                    public void onDismiss2() {
                        setMaskVisibility(View.GONE);
                    }
                });

                reloadList(false);
            }
        } else {
            // Null data stops both spinners. The error view appears only when whichever adapter
            // exists holds at most one item, so rows already loaded stay visible.
            cancelLoadingDialog();
            if ((normolAdapter != null ? normolAdapter : roleAdapter).getItemCount() <= 1) {
                mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                emptyTv.setText(ResourceUtil.getString2(R.string.network_abnormal));
                emptySubTv.setText("");
                emptyLl.setVisibility(View.VISIBLE);
                rankListRv.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rankListRv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 收藏结果通知
     */
    @Override
    public void onFavResult(int resultCode, int gameId) {
        // Redraws first so any favourite marks refresh whatever the result.
        if (normolAdapter != null) normolAdapter.notifyDataSetChanged();
        //收藏成功
        if (resultCode == 1) {
            if (collectAction == 1) {
                MyApplication.userData.login.FavGame.add(gameId);
                showMsg(ResourceUtil.getString3(getContext(), R.string.collect_success));
            } else {
                // Walks backwards so a removal does not shift the indexes still to be checked. For
                // example, removing 5 from [5, 9, 5] drops index 2, keeps index 1, then drops
                // index 0.
                for (int i = MyApplication.userData.login.FavGame.size() - 1; i >= 0; i--) {
                    if (gameId == MyApplication.userData.login.FavGame.get(i)) {
                        MyApplication.userData.login.FavGame.remove(i);
                    }
                }
                showMsg(ResourceUtil.getString3(getContext(), R.string.cancel_collect_success));
            }
            MyApplication.userData.login.writeCache();
        } else if (resultCode == 6) {
            if (collectAction == 1) {
                MyApplication.userData.login.FavGame.add(gameId);
                showMsg(ResourceUtil.getString3(getContext(), R.string.collect_success));
            }
        } else {
            if (collectAction == 1) {
                showMsg(ResourceUtil.getString3(getContext(), R.string.collect_fail));
            } else {
                showMsg(ResourceUtil.getString3(getContext(), R.string.cancel_collect_fail));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadingMessage(String text) {
        // When no dialog exists yet, this call only creates one; the dialog is shown from the next
        // call on.
        if (progressDialog == null) {
            initProgressDialog();
        } else {
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // The loading indicator here is the swipe refresh spinner, not the progress dialog.
        if (rankRefreshSl != null)
            rankRefreshSl.setRefreshing(true);
    }

    @Override
    public void cancelLoadingDialog() {

        // Stops both indicators, because a request may have started either of them.
        if (rankRefreshSl != null)
            rankRefreshSl.setRefreshing(false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * 回到页面时刷新列表，登录用户变化时重新请求数据
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The 100 ms delayed redraw lets rows reflect favourite changes made on the detail
            // page.
            if (normolAdapter != null && !TextUtils.isEmpty(selectedGameId)) {
                rankListRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        normolAdapter.notifyDataSetChanged();
                    }
                }, 100);

            }
            // A login change is detected only when a uid was captured earlier. The stored uid is
            // updated before reloading the list that is live for this type.
            if (null != rankCondition && !TextUtils.isEmpty(userId) && !MyApplication.userData.login.uid.equals(userId)) {
                userId = MyApplication.userData.login.uid;
                if (rankCondition.isNewType()) {
                    if (roleAdapter != null) {
                        reloadList(false);
                    }
                } else {
                    if (normolAdapter != null) {
                        reloadList(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created on first use. Tagged pages also record view_key "tname" with trackValue, and the
        // method returns whatever the base implementation returns.
        if (this.trackProperties == null) this.trackProperties = new JSONObject();
        try {
            if (TextUtils.isEmpty(tagFilter)) {
                this.trackProperties.put("$title", String.format("", this.screenUrl));
            } else {
                this.trackProperties.put("$title", String.format("", this.screenUrl)).put("view_key", "tname").put("view_value", trackValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        // Fills the properties first so the screen name is added to the same object before the
        // base class sends the screen event.
        getTrackProperties();
        try {
            this.trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }

    public void trackElementClick(View v) {
        // Positions: the two checkboxes give 1 and 2, the week and month radios 1 and 2, and the
        // peak date label 1. The flower and popular labels give 2 and 3 on week pages and 3 and 4
        // elsewhere; anything else stays -1.
        int pos = -1;
        if (v.getId() == noPlayerCb.getId()) {
            pos = 1;
        } else if (v.getId() == finishCb.getId()) {
            pos = 2;
        } else if (v.getId() == roleWeekRb.getId()) {
            pos = 1;
        } else if (v.getId() == roleMonthRb.getId()) {
            pos = 2;
        } else if (v.getId() == investorPeakTv.getId()) {
            pos = 1;
        }
        if (rankCondition.isWeekType()) {
            if (v.getId() == flowerScreenTv.getId()) {
                pos = 2;
            } else if (v.getId() == popularScreenTv.getId()) {
                pos = 3;
            }
        } else {
            if (v.getId() == flowerScreenTv.getId()) {
                pos = 3;
            } else if (v.getId() == popularScreenTv.getId()) {
                pos = 4;
            }
        }

        HashMap<String, String> pro = SensorsTracker.getClickProperties();
        pro.put("$element_position", String.valueOf(pos));
        pro.put("profile_name", "");
        // The week and month radios are excluded from automatic tracking, so their click is sent
        // right away through trackAppClick. Other views carry the properties for the automatic
        // click event.
        if (v.getId() == roleWeekRb.getId() || v.getId() == roleMonthRb.getId())
            SensorsTracker.trackAppClick(pro);
        else
            SensorsTracker.setViewPropsMap(v, pro);
    }

    //周/月榜切换不走自动点击统计
    public void ignoreRoleViews() {
        // Pairs with trackElementClick, which reports these two radios by hand.
        SensorsDataAPI.sharedInstance().ignoreView(roleWeekRb);
        SensorsDataAPI.sharedInstance().ignoreView(roleMonthRb);
    }
    /**
     * Shows or hides the mask behind the popups, and does nothing while the view is unbound.
     */
    public void setMaskVisibility(int vi){
            if(viewBackMain != null)
                viewBackMain.setVisibility(vi);
    }

    /**
     * Must be set before lazyLoad: it feeds the RankFilterState and adapter constructors, the
     * flower label text and the flower style choice in onClick.
     */
    public void setLoveMode(boolean loveMode){
        this.loveMode = loveMode;
    }
}
