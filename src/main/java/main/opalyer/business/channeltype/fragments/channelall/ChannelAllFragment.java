/*
 * Shows a channel's games in a two-column list, filtered by one DGameScreening that both a header
 * panel and a slide-down sort panel edit. Loading runs in two steps through ChannelAllPresenter.
 * First, loadGameList returns every game tag for the current pack and sort. Then loadGamesInfo is
 * asked for one window of those tags at a time, and each returned page is added to the adapter.
 * The adapter footer drives paging: its first bind shows a prompt, and later binds fetch the next
 * page. The loading, initialized and noMoreData flags keep requests from overlapping or running
 * past the end.
 */
package main.opalyer.business.channeltype.fragments.channelall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.fragments.channelall.adapter.ChannelAllAdapterNew;
import main.opalyer.business.channeltype.fragments.channelall.data.DGameScreening;
import main.opalyer.business.channeltype.fragments.channelall.data.DGamesInfo;
import main.opalyer.business.channeltype.fragments.channelall.mvp.ChannelAllPresenter;
import main.opalyer.business.channeltype.fragments.channelall.mvp.IChannelAllView;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;

public class ChannelAllFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IChannelAllView,
        ChannelAllAdapterNew.OnItemClickListener {
    /**
     * This instance's filter. initData replaces it each time components are built.
     */
    public DGameScreening screening;
    private ChannelAllPresenter presenter;
    /**
     * Passed unchanged as the third argument of every loadGameList call.
     */
    private String tag = "tag";
    /**
     * Channel id read from the host ChannelTypeActivity. It goes through Integer.valueOf each time
     * the filter's tid is set, so a non-numeric value throws NumberFormatException.
     */
    private String channelId;
    private LayoutInflater inflater;
    private XRecyclerView gameList;
    private TextView conditionText;
    private ImageView shadowImage;

    private Context context;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Either loadMoreMode or refreshMode. In refreshMode, the next page received, or an empty
     * result, replaces the shown games instead of being appended.
     */
    private int loadMode;
    private final int loadMoreMode = 1;
    private final int refreshMode = 2;
    private View sortView;
    private TranslateAnimation slideAnimation;
    /**
     * Every tag returned by the last loadGameList call; pages are cut from this list locally.
     */
    private List<String> loadedTags;
    private List<DGamesInfo.GamesBean> games;
    /**
     * startIndex and pageSize bound the next page as the half-open window [startIndex, pageSize)
     * of loadedTags. So pageSize is an end index that grows by defaultPageSize after each page,
     * not a fixed size.
     */
    private int startIndex;
    private int pageSize;
    private int requestCount = 0;
    private ChannelAllAdapterNew gameAdapter;
    /**
     * Set to true only in restartRequest. Until then, filter changes are ignored, and the footer
     * or a pull to refresh starts the first request.
     */
    private boolean initialized;
    /**
     * Pack and sort last sent to loadGameList, which onConditionChanged compares with the live
     * filter to skip unchanged requests. Every path that sets initialized fills them first.
     */
    private String currentPack;
    private String currentSort;
    /**
     * Set when the tag list is used up or loading fails; it stops footer binds from requesting
     * more.
     */
    private boolean noMoreData;
    private ProgressBar progressBar;
    private TextView footerText;
    /**
     * True while a request is in flight, so footer rebinds don't start a second one; cleared by
     * stopRefresh.
     */
    private boolean loading = false;
    private final int defaultPageSize = 12;
    /**
     * Only the first footer bind shows the click-to-search prompt instead of loading.
     */
    private boolean firstLoad = true;
    private View headView;
    private ChannelHeadPresenter headPresenter;
    private ChannelHeadPresenter sortPresenter;
    /**
     * Sum of vertical scroll deltas since the list last jumped to the top. It is compared with the
     * header height to decide when the condition bar appears.
     */
    private int scrollDistance = 0;

    /**
     * Shared by the header and sort panels, which edit the same screening object.
     */
    ChannelHeadPresenter.ConditionChangeListener conditionListener = new ChannelHeadPresenter.ConditionChangeListener() {

        @Override
        public void onConditionChanged() {
            if (!initialized) return;
            // No request is made when neither the sort nor the pack differs from the last request.
            if (currentSort.equals(screening.sortType) && currentPack.equals(screening.BePack())) return;
            refreshFilterState();
            noMoreData = false;
            // Marked as loading before the request, so a footer rebind during it can't trigger a
            // load-more.
            loading = true;

            screening.setTid(Integer.valueOf(channelId));
            conditionText.setText(screening.beContdionText());
            restartRequest();
        }
    };

    public ChannelAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host activity is a ChannelTypeActivity; any other host throws
        // ClassCastException here.
        channelId = ((ChannelTypeActivity) getActivity()).tid;
        inflater = getActivity().getLayoutInflater();
        this.context = getContext();
        presenter = new ChannelAllPresenter();
        presenter.attachView(this);
        startIndex = 0;
        pageSize = defaultPageSize;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_channel_all, null);
    }

    /**
     * Needs initData to have run first: it reads screening and gameAdapter, which are null until
     * then.
     */
    private void bindViews() {
        conditionText = (TextView) contentView.findViewById(R.id.chanel_all_condition_tv);
        conditionText.setText(screening.beContdionText());
        conditionText.setOnClickListener(this);

        shadowImage = (ImageView) contentView.findViewById(R.id.chanel_all_shadow_iv);
        shadowImage.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.channel_all_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);

        gameList = (XRecyclerView) contentView.findViewById(R.id.chanel_all_xrv);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerviwe_empty_footer, null);
        gameList.o(footer);
        // XRecyclerView's own pull-to-refresh and load-more are off. Refreshing comes from the
        // SwipeRefreshLayout and paging from the adapter footer.
        gameList.setLoadingMoreEnabled(false);
        gameList.setPullRefreshEnabled(false);
        gameList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with a 400 px header, scrolling down 450 px shows the condition bar.
                // Scrolling back up 100 px brings the sum to 350 and hides it again.
                scrollDistance += dy;
                if (scrollDistance > headView.getHeight()) {
                    conditionText.setVisibility(View.VISIBLE);
                } else {
                    conditionText.setVisibility(View.GONE);
                }
            }
        });

        // The scroll listener above reads this view's height, so it must exist before any scroll
        // event arrives.
        headView = inflater.inflate(R.layout.channel_all_head, null);
        // Header and sort panel get separate presenters over the same screening, so a change made
        // in either shows in both after refreshView.
        headPresenter = new ChannelHeadPresenter(getContext(), headView, inflater, screening);
        headPresenter.setConditionChangeListener(conditionListener);
        headPresenter.refreshView();
        gameList.n(headView);
        gameList.setAdapter(gameAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header and the footer take the whole row
                return (position == gameAdapter.getItemCount() + 1 || position == 1) ? 2 : 1;
            }
        });
        gameList.setLayoutManager(layoutManager);

        sortView = contentView.findViewById(R.id.chanel_all_head_sort_lv);
        // Hidden until the condition bar is tapped; see onClick.
        sortView.setVisibility(View.GONE);
        sortPresenter = new ChannelHeadPresenter(getContext(), sortView, inflater, screening);
        sortPresenter.setConditionChangeListener(conditionListener);
    }

    /**
     * Replaces the filter with a fresh DGameScreening. The panels built in bindViews must receive
     * this new object, which is why lazyLoad runs initData before bindViews.
     */
    private void initData() {
        loadedTags = new ArrayList<>();
        games = new ArrayList<>();
        screening = new DGameScreening();
        screening.setTid(Integer.valueOf(channelId));
        gameAdapter = new ChannelAllAdapterNew(context, this);
    }

    private void refreshFilterState() {
        currentPack = screening.BePack();
        currentSort = screening.sortType;
    }

    @Override
    protected void lazyLoad() {
        initData();
        bindViews();
    }

    private void requestData() {
        presenter.loadGameList(currentPack, currentSort, tag);
    }

    /**
     * Example with 30 tags and fresh paging: the first call sends tags 0–11, then 12–23, then
     * 24–29, because the end index 36 exceeds the size. The fourth call finds startIndex 36 not
     * below 30 and marks the end.
     */
    private void loadNextPage() {
        if (startIndex < loadedTags.size()) {
            List<String> pageTags = getPageItems();
            presenter.loadGamesInfo(pageTags);
        } else {
            noMoreData = true;
            footerText.setText(ResourceUtil.getString3(getContext(), R.string.no_more_load));
            progressBar.setVisibility(View.GONE);
            stopRefresh();
            // A refresh that yields no more tags must still clear the previous results from the
            // list.
            if (loadMode == refreshMode) {
                games.clear();
                gameAdapter.clear();
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTagsLoaded(List<String> gameTagList) {
        // A new tag list starts at the top, so the scroll sum is reset to match.
        gameList.scrollToPosition(0);
        scrollDistance = 0;
        loadedTags.clear();
        loadedTags.addAll(gameTagList);
        loadNextPage();
    }

    @Override
    public void onGamesLoaded(List<DGamesInfo.GamesBean> gameList) {
        stopRefresh();
        // Advances the window by one page, so after the first page startIndex is 12 and pageSize
        // 24. The advance uses pageSize even if fewer games came back.
        startIndex = pageSize;
        pageSize += defaultPageSize;
        // Refresh results replace the old games only when the new page arrives, so the list stays
        // filled during the request.
        if (loadMode == refreshMode) {
            games.clear();
            gameAdapter.clear();
        }
        games.addAll(gameList);
        gameAdapter.addGames(gameList);
    }

    @Override
    public void onLoadFailed(String msg) {
        // Failure empties the list and shows the end-of-list footer. No further pages are
        // requested until a refresh or filter change resets noMoreData.
        gameList.scrollToPosition(0);
        scrollDistance = 0;
        noMoreData = true;
        footerText.setText(ResourceUtil.getString3(getContext(), R.string.no_more_load));
        progressBar.setVisibility(View.GONE);
        loadedTags.clear();
        games.clear();
        gameAdapter.clear();
        gameAdapter.notifyDataSetChanged();
    }

    private List<String> getPageItems() {
        // subList returns a view backed by loadedTags, clamped to its size when the window runs
        // past the end.
        return pageSize > loadedTags.size() ?
                loadedTags.subList(startIndex, loadedTags.size()) : loadedTags.subList(startIndex, pageSize);
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        // Any message from the presenter ends the refresh spinner and releases the loading flag.
        stopRefresh();
        ToastUtil.showToast(getContext(), msg);
    }

    private void stopRefresh() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chanel_all_condition_tv:
                // The shadow's visibility records whether the sort panel is open; the condition
                // bar only opens it and the shadow only closes it.
                if (shadowImage.getVisibility() == View.GONE) {
                    headPresenter.refreshView();
                    sortPresenter.refreshView();
                    sortView.clearAnimation();
                    // Slides the panel down over 300 ms from one header height above its place;
                    // the shadow branch reverses this.
                    slideAnimation = new TranslateAnimation(0, 0, -headView.getHeight(), 0);
                    slideAnimation.setDuration(300);
                    sortView.startAnimation(slideAnimation);
                    sortView.setVisibility(View.VISIBLE);
                    shadowImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chanel_all_shadow_iv:
                if (shadowImage.getVisibility() == View.VISIBLE) {
                    headPresenter.refreshView();
                    sortPresenter.refreshView();
                    sortView.clearAnimation();
                    slideAnimation = new TranslateAnimation(0, 0, 0, -headView.getHeight());
                    slideAnimation.setDuration(300);
                    sortView.startAnimation(slideAnimation);
                    sortView.setVisibility(View.GONE);
                    shadowImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void restartRequest() {
        // Every full reload passes through here. It marks the fragment initialized, switches to
        // replace mode and resets the window to [0, 12) before asking for a new tag list.
        initialized = true;
        loadMode = refreshMode;
        startIndex = 0;
        pageSize = defaultPageSize;
        requestData();
    }

    @Override
    public void onGameClick(String gameName, String gindex) {
        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", gameName);
        startActivity(intent);
    }

    @Override
    public void onFooterBound(final ProgressBar progressBar, final TextView footerText) {
        // Keeps the footer views so later results and failures can update them.
        this.progressBar = progressBar;
        this.footerText = footerText;

        if (firstLoad) {
            firstLoad = false;

            progressBar.setVisibility(View.GONE);
            footerText.setText(ResourceUtil.getString3(getContext(), R.string.click_to_search));
            footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击查询更多的统计
                    ChannelHelper.onEvent(getContext(), "导航-全部-索引");

                    // Snapshots the filter, then re-enters this method. Since firstLoad is now
                    // false, the loading branch runs and, being uninitialized, starts the first
                    // full request.
                    refreshFilterState();
                    onFooterBound(progressBar, footerText);
                }
            });
        } else {
            // Drops the prompt's click handler so the footer no longer restarts a search.
            footerText.setOnClickListener(null);
            if (!noMoreData) {
                progressBar.setVisibility(View.VISIBLE);
                footerText.setText(ResourceUtil.getString3(getContext(), R.string.loading));
                // Repeated footer binds while a page is in flight send nothing, so no page is
                // requested twice.
                if (!loading) {
                    loading = true;
                    if (!initialized) {
                        restartRequest();
                    } else {
                        // 点击查看更多的统计
                        ChannelHelper.onEvent(getContext(), "导航-全部-查看更多");

                        loadMode = loadMoreMode;
                        loadNextPage();
                    }
                }
            }
        }
    }

    /**
     * Once initialized, a pull to refresh fetches the first page again from the tag list already
     * loaded. It requests a new tag list only when none is loaded.
     */
    @Override
    public void onRefresh() {
        // loading is set here too, so footer binds during the refresh don't add a load-more
        // request.
        loading = true;
        noMoreData = false;
        refreshFilterState();
        if (!initialized || loadedTags.isEmpty()) {
            restartRequest();
        } else {
            startIndex = 0;
            pageSize = defaultPageSize;
            loadMode = refreshMode;
            loadNextPage();
        }
    }
}
