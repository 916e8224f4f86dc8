/*
 * Holds the chosen filter values and the loaded works of one channel, and passes the filter values
 * to ChannelPresenter. Replies come back through showScreen and showPage on the view side.
 * showPage either replaces or extends the works list, depending on the replace flag. The adapter
 * reads that list and the total directly, and the footer's binding asks for the next page, so
 * scrolling drives paging. A filter tap, a pull to refresh or a tab switch reset the paging and
 * load the first page again.
 */
package main.opalyer.business.channeltype.fragments.channelall207;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.fragments.channelall207.b.ChannelFilter;
import main.opalyer.business.channeltype.fragments.channelall207.b.FilterOption;
import main.opalyer.business.channeltype.fragments.channelall207.b.WorkItem;
import main.opalyer.business.channeltype.fragments.channelall207.b.WorkPage;
import main.opalyer.business.channeltype.fragments.channelall207.c.ChannelPresenter;
import main.opalyer.business.channeltype.fragments.channelall207.c.ChannelView;

/**
 * Full list of a channel's works with the filter screen above it. Each tapped option is sent
 * under its own key with the next page requests; the first page replaces the list and later pages
 * are appended while the server's total is not reached.
 */
public class NewChannelAllFragment extends BaseV4Fragment implements ChannelView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lets the presenter tell that the page being loaded starts the list afresh; it runs on the
     * presenter's worker thread, so it only marks the list, which showPage then clears.
     */
    public class RefreshHelper {
        /**
         * Volatile because resetData runs on the presenter's worker thread while showPage reads
         * the flag on the main thread. It starts true so the first page replaces the empty list.
         */
        private volatile boolean replace = true;

        public void resetData() {
            replace = true;
        }
    }

    public RefreshHelper refreshHelper = new RefreshHelper();

    private String channelId = "";
    private String channelName = "";
    private boolean startSelected = false;
    private ChannelPresenter presenter;
    /**
     * Holds at most one value per option type. Each request gets a copy, so a tap made while a
     * request runs does not change the map that request holds.
     */
    private final HashMap<String, String> selections = new HashMap<>();
    /**
     * Holds the highlighted view of each type so a new pick can unhighlight the old one.
     * addOptionRow refills it when the screen is drawn again.
     */
    private final HashMap<String, TextView> selectedViews = new HashMap<>();
    private final List<WorkItem> works = new ArrayList<>();
    /**
     * Starts at 0, so loadMore does nothing until a first page has set it, because 0 works is not
     * below 0.
     */
    private int total = 0;
    /**
     * While this is true, loadMore and the footer spinner stop. reload ignores it, so a pull to
     * refresh or a filter tap tries again.
     */
    private boolean lastLoadFailed = false;

    private LinearLayout filterLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WorksAdapter adapter;

    /**
     * If this is not called before initView, initView builds a presenter for an empty channel id.
     */
    public NewChannelAllFragment setChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
        presenter = new ChannelPresenter(channelId);
        return this;
    }

    /** True when this tab is the one shown first, so its list loads as soon as its view exists. */
    public NewChannelAllFragment setStartSelected(boolean startSelected) {
        this.startSelected = startSelected;
        return this;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_new_channel_all, null);
        filterLayout = (LinearLayout) contentView.findViewById(R.id.new_channel_all_filter_ll);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.new_channel_all_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.new_channel_all_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WorksAdapter();
        recyclerView.setAdapter(adapter);
        if (presenter == null) {
            presenter = new ChannelPresenter(channelId);
        }
        presenter.attachView(this);
        if (startSelected) {
            userVisible = true;
        }
    }

    @Override
    protected void lazyLoad() {
        // Asks for the filter screen and the first page together. The screen arrives later through
        // showScreen.
        presenter.loadScreen();
        reload();
    }

    /**
     * A tab switch reloads the list, but not while a load is running: the tab's first showing runs
     * lazyLoad and this together, and a second refresh would read the page number after the first
     * answer advanced it, clear the list and then ask for pages past the end without stopping.
     */
    @Override
    public void onRefresh2() {
        if (dataLoaded && presenter != null && !presenter.loading) {
            reload();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    private void reload() {
        if (presenter == null) {
            return;
        }
        // The page is reset before the request so the load starts at the first page. reload passes
        // true and loadMore passes false.
        presenter.resetPage();
        presenter.loadPage(new HashMap<>(selections), true);
    }

    private void loadMore() {
        // For example, with total 45 and 40 works another page is asked for. At 45 works, or while
        // a load runs or after a failure, it is not.
        if (presenter == null || presenter.loading || lastLoadFailed || works.size() >= total) {
            return;
        }
        presenter.loadPage(new HashMap<>(selections), false);
    }

    @Override
    public void showScreen(ChannelFilter screen) {
        if (screen == null || filterLayout == null) {
            return;
        }
        // Clearing first keeps a second showScreen from stacking duplicate rows.
        filterLayout.removeAllViews();
        addOptionRow(screen.buildSortItems());
        for (List<FilterOption> options : screen.buildConditionLists()) {
            addOptionRow(options);
        }
        // The filter area hides when every option list was null or empty and no row was added.
        filterLayout.setVisibility(filterLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addOptionRow(List<FilterOption> options) {
        if (options == null || options.isEmpty()) {
            return;
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ResourceUtil.dpToPx(8, getContext());
        for (final FilterOption option : options) {
            final TextView optionView = new TextView(getContext());
            optionView.setText(option.name);
            optionView.setTextSize(13);
            optionView.setPadding(padding, padding / 2, padding, padding / 2);
            // The highlight comes from selections, so a redrawn screen keeps the earlier picks.
            boolean selected = TextUtils.equals(selections.get(option.type), option.value);
            markOption(optionView, selected);
            if (selected) {
                selectedViews.put(option.type, optionView);
            }
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOption(option, optionView);
                }
            });
            row.addView(optionView);
        }
        scrollView.addView(row);
        filterLayout.addView(scrollView);
    }

    private void markOption(TextView view, boolean selected) {
        view.setTextColor(ResourceUtil.getColor3(view.getContext(),
                selected ? R.color.color_orange_F66F0C : R.color.color_font_grey2_666666));
    }

    private void selectOption(FilterOption option, TextView optionView) {
        TextView previous = selectedViews.get(option.type);
        // Tapping the option already chosen does nothing and starts no reload.
        if (TextUtils.equals(selections.get(option.type), option.value)) {
            return;
        }
        if (previous != null) {
            markOption(previous, false);
        }
        markOption(optionView, true);
        selectedViews.put(option.type, optionView);
        selections.put(option.type, option.value);
        // A changed filter restarts the list from the first page.
        reload();
    }

    @Override
    public void showPage(WorkPage page) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A null page is a failed load. The works already shown are kept.
        if (page == null) {
            lastLoadFailed = true;
            showMsg(ResourceUtil.getString2(R.string.net_error));
        } else {
            lastLoadFailed = false;
            // Only the first page after a reset clears the list. For example, with 20 works shown,
            // a refresh clears them and page one adds its own rows, while later pages append.
            if (refreshHelper.replace) {
                works.clear();
                refreshHelper.replace = false;
            }
            if (page.results != null) {
                works.addAll(page.results);
            }
            // The total is taken again from every successful page.
            total = page.total;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter's flag is set before detaching, so replies still on their way are
            // dropped.
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** One row per work, then a footer that asks for the next page when it comes into view. */
    private class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The footer sits at index works.size(). The view type is the layout id itself, so
            // onCreateViewHolder can inflate it directly.
            return position == works.size() ? R.layout.home_first_rank_item_footer : R.layout.channel_all_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            if (position == works.size()) {
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.footer_progressBar);
                TextView footerText = (TextView) view.findViewById(R.id.footer_tv);
                // For example, with total 45, 40 works and no failure, the footer shows the
                // spinner and loading text. With 45 works it shows no_more_load, and with no works
                // it shows no_data.
                boolean more = works.size() < total && !lastLoadFailed;
                progressBar.setVisibility(more ? View.VISIBLE : View.GONE);
                footerText.setText(more ? R.string.loading_text : (works.isEmpty() ? R.string.no_data : R.string.no_more_load));
                if (more) {
                    // Binding the footer when it comes into view asks for the next page. The
                    // guards in loadMore stop repeated binds from sending duplicate requests.
                    loadMore();
                }
                return;
            }
            final WorkItem work = works.get(position);
            ((TextView) view.findViewById(R.id.channel_all_item_gname_tv)).setText(work.gameName);
            ((TextView) view.findViewById(R.id.channel_all_item_author_tv)).setText(work.uploaderName);
            ((TextView) view.findViewById(R.id.channel_all_item_flower_tv)).setText(ResourceUtil.formatCount(work.flowerCount));
            ((TextView) view.findViewById(R.id.channel_all_item_word_num_tv)).setText(ResourceUtil.formatCount(work.releaseWordSum));
            view.findViewById(R.id.channel_all_item_sign).setVisibility(
                    work.computeRank() == WorkItem.rankNone ? View.GONE : View.VISIBLE);
            ImageView cover = (ImageView) view.findViewById(R.id.channel_all_item_iv);
            if (!TextUtils.isEmpty(work.thumbnail)) {
                ImageLoad.getInstance().loadImage(view.getContext(), ImageLoad.GAME_COVER, work.thumbnail, cover, true);
            } else {
                // Rows are recycled, so a work with no thumbnail must clear the cover, or it would
                // show the image of an earlier row.
                cover.setImageDrawable(null);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openGameDetail(v.getContext(), work.gameName, String.valueOf(work.gameIndex), "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // The extra item is the footer, so the list always has it, even while it is empty.
            return works.size() + 1;
        }
    }
}
