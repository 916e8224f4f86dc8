/*
 * Feeds a vertical list in which each data row shows a titled section with a horizontal strip of
 * games that snaps to center. One extra footer row always follows, placed at position
 * items.size(). Row types are the layout resource ids themselves, so onCreateViewHolder inflates
 * whatever getItemViewType returned. setItems replaces all data and redraws. The public loadState
 * field, which callers set, decides whether the footer shows a spinner or an error text, or
 * collapses to zero size. The fade threshold and the title height are computed once in the
 * constructor and read by every row's scroll listener.
 */
package main.opalyer.yongset.firstPageqsn.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.yongset.firstPageqsn.model.QsnList;

/**
 * 首页推荐适配器
 */

public class FirstQsnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 加载中，1 加载完成，其他为加载失败
    public int loadState = 0;

    /**
     * setItems copies the entries in, so the adapter never holds the caller's list object itself.
     */
    private List<QsnList.QsnItem> items;
    private Context context;
    /**
     * A tenth of the screen width in pixels, for example 108 on a 1080-pixel-wide screen.
     */
    private int thresholdWidth;
    /**
     * A height in pixels that the scroll listener subtracts from the first visible card's right
     * edge.
     */
    private int titleHeight;

    public FirstQsnAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Screen width is read through the application context, not through the context passed in.
        thresholdWidth = calcThreshold(MyApplication.AppContext);
        titleHeight = getTitleHeight();
    }

    /**
     * Multiplies as a float, then truncates toward zero. A width of 1079 gives 107.9, which
     * becomes 107.
     */
    public int calcThreshold(Context context) {
        return (int) ((float) ScreenUtil.getScreenWidth(context) * 0.1f);
    }

    private int getTitleHeight() {
        return (int) ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.home_newchannel_item_toppush) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new InfoHolder(view);
        }

        // Inflating against parent with attachToRoot false gives the row
        // RecyclerView.LayoutParams. LoadMoreViewHolder.updateState depends on this when it casts
        // them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
        return new LoadMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoHolder) {
            InfoHolder holderIn = (InfoHolder) holder;
            holderIn.bindItem(position);

        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder holderIn = (LoadMoreViewHolder) holder;
            holderIn.updateState();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With n items, positions 0 to n-1 are sections and position n is the footer. An empty
        // list yields only the footer.
        if (position == items.size()) {
            return R.layout.recyclerview_loading_view;
        }
        return R.layout.home_newchannel_item_toppush;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so the count is at least 1 even with no data.
        int value = items.size();
        return value + 1;
    }

    public class InfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_editorfav_rv)
        public RecyclerView itemEditorfavRv;
        @BindView(R.id.titleMain)
        public LinearLayout llTitleMain;
        @BindView(R.id.title_ll)
        public LinearLayout llTitleAdv;
        @BindView(R.id.condtion_rg)
        RadioGroup condtionRG;
        @BindView(R.id.first_rb)
        RadioButton firstRb;
        @BindView(R.id.sencend_rb)
        RadioButton sencendRb;
        @BindView(R.id.third_rb)
        RadioButton thirdRb;
        @BindView(R.id.four_rb)
        RadioButton fourtRb;
        @BindView(R.id.five_rb)
        RadioButton fiveRb;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.morecontent_tv)
        public TextView titleMoreTvAdv;
        TextView mainTitleName;
        TextView advTitleName;

        public InfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each title container holds its own title_name_tv. Searching inside each container
            // picks that container's own text view, not just the first one in the whole row.
            mainTitleName = (TextView) llTitleMain.findViewById(R.id.title_name_tv);
            advTitleName = (TextView) llTitleAdv.findViewById(R.id.title_name_tv);
        }

        public void bindItem(final int position) {
            // The footer position, or a stale position after the data changed, returns early and
            // leaves whatever the row showed before.
            if (position < 0 || position >= items.size()) {
                return;
            }
            final QsnList.QsnItem item = items.get(position);

            // Visibility is set on every bind, so a recycled row always ends up with only the
            // secondary title shown. The main title, the filter radio group and the "more" text
            // stay hidden.
            llTitleAdv.setVisibility(View.VISIBLE);
            llTitleMain.setVisibility(View.GONE);
            condtionRG.setVisibility(View.GONE);
            titleMoreTvAdv.setVisibility(View.GONE);
            advTitleName.setText(item.getTitle());

            // A new strip adapter and layout manager are built on every bind, so no scroll
            // position or adapter carries over from the section this row showed earlier.
            EditorFavAdapter adapter = new EditorFavAdapter(item.getInfo(), true);
            adapter.setHasTag(false);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemEditorfavRv.setLayoutManager(layoutManager);
            // Clears the fling and scroll listeners left by an earlier bind of this recycled row
            // before the new snap helper and scroll listener are attached.
            itemEditorfavRv.setOnFlingListener(null);
            itemEditorfavRv.clearOnScrollListeners();
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
            centerSnapHelper.attachToRecyclerView(itemEditorfavRv);
            itemEditorfavRv.setAdapter(adapter);

            itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View leftView = linearLayoutManager.getChildAt(0);
                    if (leftView != null) {
                        // Taken together, the three tests reduce to right >= 0. With titleHeight
                        // 60, a right edge at 50 gives -10 and the card goes fully transparent. A
                        // right edge at 70 gives 10 and the card stays opaque.
                        int right = leftView.getRight() - titleHeight;
                        if (right >= thresholdWidth || right >= 0 && right < thresholdWidth || (Math.abs(right) >= titleHeight && right >= 0)) {
                            leftView.setAlpha(1f);
                        } else {
                            leftView.setAlpha(0f);
                        }
                    }
                    // Children 1 and 2 are forced back to full opacity. A card faded while it was
                    // child 0 becomes visible again once scrolling shifts it to index 1 or 2.
                    // These indexes count attached children, not adapter positions.
                    View firstView = linearLayoutManager.getChildAt(1);
                    if (firstView != null) {
                        firstView.setAlpha(1f);
                    }
                    View centerView = linearLayoutManager.getChildAt(2);
                    if (centerView != null) {
                        centerView.setAlpha(1f);
                    }
                }
            });
        }
    }

    /**
     * Clears first and then copies, so earlier sections never mix with the new ones. A null list
     * throws at addAll after the old items are already gone. notifyDataSetChanged redraws the
     * footer as well.
     */
    public void setItems(List<QsnList.QsnItem> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateState() {
            // The cast holds because onCreateViewHolder inflates the footer with the RecyclerView
            // as parent.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            RecyclerView.LayoutParams rvParams = (RecyclerView.LayoutParams) params;
            // State 1 shrinks the footer to 0 by 0 instead of removing it, so getItemCount still
            // counts it. Its text and spinner are left as they were.
            if (loadState == 1) {
                rvParams.width = 0;
                rvParams.height = 0;
            } else if (loadState == 0) {
                rvParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                loadingText.setText(ResourceUtil.getString2(R.string.loading));
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                loadingText.setText(ResourceUtil.getString2(R.string.net_error));
                loadingProgress.setVisibility(View.GONE);
                rvParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }
}
