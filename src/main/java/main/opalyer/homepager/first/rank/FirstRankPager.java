/*
 * A fragment that shows a paged ranking list with a type selector, and, for rank type 5 only, a
 * week picker and played/unplayed filter toggles. lazyLoad builds dialogs, the adapter, the
 * selector popup and the views, then asks the presenter for ranking tags; the tag callbacks start
 * the first load. Every load goes through showLoading, which sends the shared state (page,
 * rankType, subType, pageSize, dateKey, seniorFilter) to the presenter. Before calling it, each
 * trigger sets loading to true and resets page and loadMode. Results return through the RankView
 * callbacks. showFirstRank advances page and either updates the list directly or, for type 5,
 * first fetches per-game play status and finishes in showUserRuntime.
 */
package main.opalyer.homepager.first.rank;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.first.rank.adapter.RankAdapter;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;
import main.opalyer.homepager.first.rank.presenter.RankPresenter;
import main.opalyer.homepager.first.rank.presenter.RankView;

/**
 * 排行榜
 */
public class FirstRankPager extends BaseV4Fragment implements View.OnClickListener, RankView {

    // 刷新
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Every game currently listed, across all loaded pages. Item positions reported by the adapter
     * are used as indexes into this list.
     */
    private List<DFirstRankData.GamesBean> games = new ArrayList<>();
    // 最近一次请求返回的游戏
    private List<DFirstRankData.GamesBean> newGames = new ArrayList<>();
    // 当前的页数
    private int page = 1;
    // 当前的类型
    private int rankType = 1;
    // 子分类
    private int subType = 0;
    /**
     * Items per request. The selector popup replaces it with the size chosen there.
     */
    private int pageSize = 10;
    // 0默认，1未游玩，2已通关，3全部
    private int seniorFilter = 0;
    // 加载模式：0从第一页重新加载，1加载更多
    private int loadMode = 0;
    /**
     * Year string followed directly by week string, with no separator. It is set from the week
     * list or the date picker and sent with every ranking request; it stays empty until the week
     * list arrives.
     */
    private String dateKey = "";
    /**
     * 0 取消收藏 1收藏
     **/
    private int collectAction = 1;
    // 点击了第几个item
    private int clickedPosition = 0;
    /**
     * Stops overlapping requests. Set before each request and cleared by showFirstRank (types
     * other than 5, or no data), showUserRuntime, showLoginRequired or showMsg.
     */
    private boolean loading = false;
    /**
     * Lets onLoadMore start a page-1 load only on its first call; later calls do nothing.
     */
    private boolean firstLoad = true;
    private RankAdapter adapter;
    /**
     * Selected year and week as strings. They first come from the newest week-list entry, then
     * from the date picker, and are sent to loadRankingPeakDate.
     */
    private String year;
    private String week;
    private RankPresenter presenter;
    // UI 组件
    private TextView selectorText;
    private RelativeLayout selectorLayout;
    private RankSelectorPopup selectorPopup;
    /**
     * Created only when the week list arrives. While it is null, each showLoading for type 5 also
     * requests the week list.
     */
    private RankDatePicker datePicker;
    private TextView dateText;
    private ImageView questionIcon;
    private LinearLayout dateLayout;
    /**
     * Views from the most recently bound footer. In load-more mode, showLoginRequired writes its
     * end-of-list state into them.
     */
    private ProgressBar footerProgress;
    private TextView footerText;
    private RelativeLayout topLayout;
    private RelativeLayout overLayout;
    private RelativeLayout notPlayLayout;
    private ImageView overCheck;
    private ImageView notPlayCheck;
    private TextView overText;
    private TextView notPlayText;
    private ImageView selectorIcon;
    private ProgressDialogHelper loadingDialog;
    /**
     * Shown while a favorite add or remove is pending, and closed by showFavoriteResult or
     * showMsg.
     */
    private ProgressDialogHelper operatingDialog;

    /**
     * Inflates the layout and attaches the presenter so its results reach this fragment's RankView
     * callbacks. onDestroy detaches it.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_rank, null);
        presenter = new RankPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void lazyLoad() {
        ChannelHelper.onPageName(getContext(), "切换排行榜");
        initDialogs();
        initAdapter();

        // 初始化排行榜筛选弹窗
        selectorPopup = new RankSelectorPopup(getContext(), (rType, sType, size, text, typeId) -> {
            loading = true;
            loadingDialog.show();
            loadMode = 0;
            page = 1;
            rankType = rType;
            subType = sType;
            pageSize = size;
            selectorText.setText(text);
            updateTopVisibility();
            showLoading();
        });

        // Must follow initAdapter, because it attaches the adapter to the RecyclerView. The load
        // callbacks also depend on the views it looks up.
        initViews();

        // 加载筛选标签
        presenter.loadRankingTags();
    }

    /**
     * 初始化 RecyclerView 适配器
     */
    private void initAdapter() {
        // The adapter starts with the default rankType 1. Each result updates it through
        // setRankType.
        adapter = new RankAdapter(getContext(), rankType);
        adapter.setItemListener(new RankAdapter.RankItemListener() {
            @Override
            public void onDetailClick(int position) {
                ChannelHelper.onPageName(getActivity(), "排行榜-打开游戏简介");
                openGameDetail(position);
            }

            @Override
            public void onCollectClick(int position) {
                // Network and login are checked first. The game's current favorite state then
                // chooses collectAction (0 removes, 1 adds), and clickedPosition is stored so
                // showFavoriteResult can find the game again.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.no_net));
                    return;
                }
                if (MyApplication.userData.login.isLogin) {
                    clickedPosition = position;
                    operatingDialog.show();
                    String gindex = games.get(position).getGindex();
                    boolean isFav = MyApplication.userData.login.isFavListCotains(gindex);

                    if (isFav) {
                        ChannelHelper.onPageName(getActivity(), "排行榜-取消收藏");
                        collectAction = 0;
                    } else {
                        ChannelHelper.onPageName(getActivity(), "排行榜-添加收藏");
                        collectAction = 1;
                    }
                    if (presenter != null) {
                        presenter.loadFavorite(collectAction + "", gindex);
                    }
                } else {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.to_login));
                }
            }

            @Override
            public void onTagDetailClick(int position) {
                if (presenter != null) {
                    presenter.loadTopRankTagDetail(games.get(position).getGindex());
                }
            }

            @Override
            public void onChannelClick(String tid, String tName) {
                Intent intent = new Intent(getActivity(), ChannelTypeActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("tName", tName);
                startActivity(intent);
            }
        });

        adapter.setFooterListener(new RankAdapter.RankFooterListener() {
            @Override
            public void onFooterBind(ProgressBar progressBar, TextView textView) {
                footerProgress = progressBar;
                footerText = textView;
                if (games.size() != 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText(ResourceUtil.getString3(getContext(), R.string.loading));
                    if (!loading) {
                        loading = true;
                        loadMode = 1;
                        showLoading();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    textView.setText(ResourceUtil.getString3(getContext(), R.string.no_data));
                }
            }

            @Override
            public void onLoadMore() {
                if (firstLoad) {
                    firstLoad = false;
                    if (!loading) {
                        loading = true;
                        page = 1;
                        loadMode = 0;
                        showLoading();
                    }
                }
            }
        });
    }

    private void initDialogs() {
        // The loading dialog cannot be dismissed by an outside touch. The operating dialog can;
        // both can be cancelled with back.
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceUtil.getString3(getContext(), R.string.loading));

        operatingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        operatingDialog.setCancelable(true);
        operatingDialog.setCanceledOnTouchOutside(true);
        operatingDialog.setMessage(ResourceUtil.getString3(getContext(), R.string.operating));
    }

    private void openGameDetail(int position) {
        // Guards against positions that no longer match the games list.
        if (position < 0 || position >= games.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
        intent.putExtra("gindex", games.get(position).getGindex());
        intent.putExtra("gName", games.get(position).getGname());
        startActivity(intent);
    }

    private void initViews() {
        topLayout = (RelativeLayout) contentView.findViewById(R.id.rank_top_rv);
        dateText = (TextView) contentView.findViewById(R.id.rank_date_tv);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.rank_date_lv);
        questionIcon = (ImageView) contentView.findViewById(R.id.rank_question_iv);
        dateLayout.setOnClickListener(this);
        questionIcon.setOnClickListener(this);

        selectorLayout = (RelativeLayout) contentView.findViewById(R.id.selector_rv);
        selectorText = (TextView) contentView.findViewById(R.id.selector_tv);
        selectorIcon = (ImageView) contentView.findViewById(R.id.selector_iv);
        selectorIcon.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.rank_refresh);
        refreshLayout.setColorSchemeResources(
                R.color.orange_1, R.color.orange_2, R.color.orange_3
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load is ignored and its spinner is stopped at once.
                // Otherwise the list reloads from page 1 and is replaced.
                if (!loading) {
                    loading = true;
                    page = 1;
                    loadMode = 0;
                    showLoading();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rank_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        GridDividerDecoration divider = new GridDividerDecoration(LinearLayoutManager.VERTICAL);
        divider.setDividerColor(ResourceUtil.getColor3(getContext(), R.color.color_ebecee));
        divider.setDividerWidth(CommonUtils.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(divider);

        // Runs after topLayout has been looked up, so the initial rankType decides whether the bar
        // shows.
        updateTopVisibility();

        overLayout = (RelativeLayout) contentView.findViewById(R.id.first_rank_top_over_ll);
        notPlayLayout = (RelativeLayout) contentView.findViewById(R.id.first_rank_top_notplay_ll);
        overCheck = (ImageView) contentView.findViewById(R.id.first_rank_top_over_is_check);
        notPlayCheck = (ImageView) contentView.findViewById(R.id.first_rank_top_notplay_is_check);
        overText = (TextView) contentView.findViewById(R.id.first_rank_top_over_txt);
        notPlayText = (TextView) contentView.findViewById(R.id.first_rank_top_notplay_txt);

        overLayout.setOnClickListener(this);
        notPlayLayout.setOnClickListener(this);
    }

    /**
     * The top bar (week date, help icon and filter toggles) is visible only for rank type 5.
     */
    private void updateTopVisibility() {
        if (rankType == 5) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (presenter != null) {
            presenter.loadFirstRank(pageSize, rankType, page, subType, dateKey, seniorFilter);
        }
        if (rankType == 5 && datePicker == null) {
            presenter.loadTopRankCircle();
        }
    }

    @Override
    public void showFirstRank(DFirstRankData data) {
        refreshLayout.setRefreshing(false);
        if (data == null) {
            loading = false;
            loadingDialog.cancel();
            return;
        }
        newGames.clear();
        newGames.addAll(data.getGames());
        // page points at the next page to fetch. For example, after page 1 succeeds it becomes 2,
        // so the next footer bind asks for page 2.
        page++;

        // Type 5 leaves loading true and the list unchanged here. It first fetches play status for
        // each new game's gindex, and showUserRuntime finishes the update.
        if (rankType == 5) {
            List<String> gindexs = new ArrayList<>();
            for (int i = 0; i < newGames.size(); i++) {
                gindexs.add(newGames.get(i).getGindex());
            }
            presenter.loadUserRuntime(gindexs);
        } else {
            loading = false;
            // Replace mode clears the old games and resets the footer before appending. The
            // adapter receives only the new batch while games keeps the full list.
            if (loadMode == 0) {
                games.clear();
                adapter.resetFooter();
            }
            games.addAll(newGames);
            adapter.setRankType(rankType);
            loadingDialog.cancel();
            adapter.setGames(newGames);
        }
    }

    @Override
    public void showLoginRequired() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (loadMode == 1) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(ResourceUtil.getString3(getContext(), R.string.no_more_load));
        } else {
            adapter.resetFooter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopRankCircle(DTopRankCircleData data) {
        List<DTopRankCircleData.DataBean> dataBeans = data.getData();
        // Reverses the returned list in place so its first entry becomes the default week. The
        // picker receives the reversed order.
        Collections.reverse(dataBeans);
        datePicker = new RankDatePicker(getContext(), dataBeans,
                (y, w) -> {
                    year = y;
                    week = w;
                    dateKey = year + week;
                    dateText.setText(year + " "
                            + ResourceUtil.getString3(getContext(), R.string.year) + " " + " " +
                            ResourceUtil.getString3(getContext(), R.string.No_) + " " + w + " "
                            + ResourceUtil.getString3(getContext(), R.string.week));
                    loading = true;
                    loadMode = 0;
                    page = 1;
                    loadingDialog.show();
                    showLoading();
                });
        // The default selection uses the first entry's year and its end value as the week.
        year = dataBeans.get(0).getYear() + "";
        week = dataBeans.get(0).getEnd() + "";
        dateKey = year + week;
        dateText.setText(year + " " + ResourceUtil.getString3(getContext(), R.string.year) + " " + " " +
                ResourceUtil.getString3(getContext(), R.string.No_) + " " + week + " " +
                ResourceUtil.getString3(getContext(), R.string.week));
    }

    @Override
    public void showRankingPeakDate(DRankingPeakDate data) {
        String time = data.getDate().getStart() + " - " + data.getDate().getEnd();
        TextView tex = new TextView(getContext());
        tex.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tex.setGravity(Gravity.CENTER);
        tex.setPadding(0, 30, 0, 30);
        tex.setTextSize(15);
        tex.setText(time);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(ResourceUtil.getString3(getContext(), R.string.rank_title)).setView(tex).show();
    }

    @Override
    public void showFavoriteResult(int data) {
        operatingDialog.cancel();
        if (data == 1) {
            if (collectAction == 1) {
                MyApplication.userData.login.FavGame.add(Integer.valueOf(
                        games.get(clickedPosition).getGindex()));
                showMsg(ResourceUtil.getString3(getContext(), R.string.collect_success));
            } else {
                // Scans backwards so that removing an entry does not shift entries not yet
                // checked. Every entry equal to the game's gindex is removed.
                for (int i = MyApplication.userData.login.FavGame.size() - 1; i >= 0; i--) {
                    if (Integer.parseInt(games.get(clickedPosition).getGindex())
                            == MyApplication.userData.login.FavGame.get(i).intValue()) {
                        MyApplication.userData.login.FavGame.remove(i);
                    }
                }
                showMsg(ResourceUtil.getString3(getContext(), R.string.cancel_collect_success));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            MyApplication.userData.login.writeCache();
        } else if (data == 6) {
            if (collectAction == 1) {
                MyApplication.userData.login.FavGame.add(Integer.valueOf(
                        games.get(clickedPosition).getGindex()));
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
    public void showUserRuntime(List<String> data) {
        loadingDialog.cancel();
        loading = false;
        if (loadMode == 0) {
            games.clear();
            adapter.clearUserRuntime();
            adapter.resetFooter();
        }
        games.addAll(newGames);
        adapter.setRankType(rankType);
        adapter.setUserRuntime(data, newGames);
    }

    @Override
    public void showTopRankTagDetail(DTopRankTagDatailData data) {
        if (data == null || data == null) {
            return;
        }
        adapter.setTagDetail(data.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRankingTags(DPlayFinishStatus data) {
        if (data.getSenior() != null) {
            seniorFilter = data.getSenior().getRankSenior();
            applySortFilter(false);
        }
    }

    @Override
    public void showEmptyTags(DPlayFinishStatus data) {
        if (overLayout != null) {
            overLayout.setVisibility(View.VISIBLE);
        }
        if (notPlayLayout != null) {
            notPlayLayout.setVisibility(View.VISIBLE);
        }
        showLoading();
    }

    @Override
    public void showMsg(String msg) {
        loading = false;
        loadingDialog.cancel();
        operatingDialog.cancel();
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selector_iv:
                // 显示筛选弹窗
                selectorPopup.show(selectorLayout);
                break;
            // seniorFilter behaves as two flags: 1 means unplayed, 2 means cleared, and 3 means
            // both. This toggle flips the 2 flag (0↔2, 1↔3); for example, 1 becomes 3. Taps are
            // ignored while a load is running.
            case R.id.first_rank_top_over_ll:
                if (!loading) {
                    if (seniorFilter == 0) {
                        seniorFilter = 2;
                    } else if (seniorFilter == 1) {
                        seniorFilter = 3;
                    } else if (seniorFilter == 2) {
                        seniorFilter = 0;
                    } else if (seniorFilter == 3) {
                        seniorFilter = 1;
                    }
                    applySortFilter(true);
                }
                break;
            // Flips the 1 flag (0↔1, 2↔3); for example, 2 becomes 3. Taps are ignored while a load
            // is running.
            case R.id.first_rank_top_notplay_ll:
                if (!loading) {
                    if (seniorFilter == 0) {
                        seniorFilter = 1;
                    } else if (seniorFilter == 1) {
                        seniorFilter = 0;
                    } else if (seniorFilter == 2) {
                        seniorFilter = 3;
                    } else if (seniorFilter == 3) {
                        seniorFilter = 2;
                    }
                    applySortFilter(true);
                }
                break;
            case R.id.rank_date_lv:
                if (datePicker != null) {
                    datePicker.show();
                }
                break;
            // Asks for the ranked period of the currently selected year and week;
            // showRankingPeakDate displays it.
            case R.id.rank_question_iv:
                if (presenter != null) {
                    presenter.loadRankingPeakDate(year, week);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void applySortFilter(boolean requestData) {
        // The request is sent before the toggles are restyled. If any toggle view is still null,
        // only the restyling is skipped. requestData chooses whether the blocking dialog is shown.
        loading = true;
        page = 1;
        loadMode = 0;
        if (requestData) {
            loadingDialog.show();
        }
        showLoading();

        if (overLayout == null || overCheck == null || notPlayCheck == null
                || notPlayLayout == null || notPlayText == null || overText == null) {
            return;
        }
        overLayout.setVisibility(View.VISIBLE);
        notPlayLayout.setVisibility(View.VISIBLE);

        // Each flag that is set gets the selected background, a visible check and orange text;
        // each flag that is clear gets the normal grey style.
        if (seniorFilter == 0) {
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            overCheck.setVisibility(View.GONE);
            notPlayCheck.setVisibility(View.GONE);
            notPlayText.setTextColor(ResourceUtil.getColor2(R.color.color_929292));
            overText.setTextColor(ResourceUtil.getColor2(R.color.color_929292));
        } else if (seniorFilter == 1) {
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            overCheck.setVisibility(View.GONE);
            notPlayCheck.setVisibility(View.VISIBLE);
            notPlayText.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
            overText.setTextColor(ResourceUtil.getColor2(R.color.color_929292));
        } else if (seniorFilter == 2) {
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            overCheck.setVisibility(View.VISIBLE);
            notPlayCheck.setVisibility(View.GONE);
            notPlayText.setTextColor(ResourceUtil.getColor2(R.color.color_929292));
            overText.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
        } else if (seniorFilter == 3) {
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            overCheck.setVisibility(View.VISIBLE);
            notPlayCheck.setVisibility(View.VISIBLE);
            notPlayText.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
            overText.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the view attached in initView before the fragment itself is destroyed.
        presenter.detachView();
        super.onDestroy();
    }
}
