/*
 * Shows a drop-down popup that lists year groups, each with a grid of entries, and reports the
 * picked pair through SelectionCallback. The constructor sizes the list container with
 * computeHeight, builds the window and wires two exit paths. A tap on the content view leaves
 * cancelled set, while a grid pick in the adapter clears it. Both paths go through
 * hideWithAnimation, which slides the list out and dismisses 300 ms later. The dismiss listener
 * then reads cancelled and either calls commitSelection, which builds a label from the adapter's
 * selected indices, or calls onCancel.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.CustomPopupWindow;
import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.AnimationUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter.InvestDataSelectorAdapter;

/**
 * 排行榜时间选择弹窗
 */
public class TimeSelectorPopup {

    private CustomPopupWindow popupWindow;
    private View contentView;
    private RecyclerView recyclerView;
    private InvestDataSelectorAdapter adapter;
    private RelativeLayout listContainer;
    /**
     * True means the next dismiss reports onCancel. Only a grid pick sets it false, and show sets
     * it back to true each time the popup opens.
     */
    private boolean cancelled = true;
    private SelectionCallback callback;
    private List<YearItem> groups;
    /**
     * The negated list height, used as the offset for both the slide-in and slide-out animations.
     */
    int popupHeight;
    /**
     * These hold the indices last passed to show, or last reported through onConfirm.
     */
    int yearIndex;
    int monthIndex;

    public TimeSelectorPopup(Context context, List<YearItem> groups) {
        // This calls size() on groups, so a null list throws here even though commitSelection
        // checks for null later.
        final int contentViewHeight = computeHeight(context, groups);
        popupHeight = -contentViewHeight;
        // 填充、配置内容视图
        contentView = LayoutInflater.from(context).inflate(R.layout.invest_rank_time_selector, null, false);

        // A tap on the content view itself counts as a cancel.
        contentView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                cancelled = true;
                hideWithAnimation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listContainer = contentView.findViewById(R.id.screen_list_rl);
        // The container is screen-wide and exactly the computed height. It stays hidden until show
        // makes it visible for the slide-in.
        listContainer.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context), contentViewHeight));
        listContainer.setVisibility(View.GONE);
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new CustomPopupWindow(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗内容视图
        popupWindow.setContentView(contentView);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 设置动画效果
        popupWindow.setAnimationStyle(-10);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both views are hidden so that the next show starts from the hidden state and
                // plays the slide-in again.
                contentView.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                // Outside touches and the back key dismiss without touching the flag, so they keep
                // show's true value and report a cancel.
                if (!cancelled) {
                    commitSelection();
                } else {
                    if (null != callback) {
                        callback.onCancel();
                    }
                }
            }
        });

        this.groups = groups;
        // 初始化内容
        recyclerView = contentView.findViewById(R.id.recyclerView_invest_time_screen);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(1);
        gridDividerDecoration.setDividerColor(ResourceUtil.getColor2(R.color.color_line_grey1_EBEBEB));
        gridDividerDecoration.setDividerWidth(ResourceUtil.dpToPx(0.5f, context));
        recyclerView.addItemDecoration(gridDividerDecoration);
        adapter = new InvestDataSelectorAdapter(this.groups, context);
        recyclerView.setAdapter(adapter);
        // A grid pick clears cancelled before hiding, so the dismiss listener commits the pick
        // instead of cancelling.
        adapter.setListener(new InvestDataSelectorAdapter.YearSelectListener() {
            @Override
            public void onYearSelected(int index) {
                cancelled = false;
                hideWithAnimation();
            }
        });
    }

    /**
     * Does nothing if the popup is already open. yearPosition and monthPosition are the row and
     * cell to highlight.
     */
    public void show(View target, int yearPosition, int monthPosition) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {

                this.yearIndex = yearPosition;
                this.monthIndex = monthPosition;
                contentView.setVisibility(View.VISIBLE);
                popupWindow.showAsDropDown(target);
                // This is reset on every open, so a false value left over from the previous pick
                // cannot turn a plain dismiss into a commit.
                cancelled = true;
                //监听弹出动画
                Animation animation = AnimationUtil.createSlideInFromOffset(popupWindow.getContentView().getContext(), popupHeight);
                // setAnimation only schedules the animation, and it starts on the container's next
                // draw. That draw comes after the container is made visible below.
                listContainer.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The selection is pushed when the animation starts, so the rows are drawn
                        // highlighted while the list slides in.
                        if (adapter != null) {
                            adapter.setSelection(yearPosition, monthPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                listContainer.setVisibility(View.VISIBLE);
            }
        } else {
            cancelled = true;
            hideWithAnimation();
        }
    }

    /**
     * Joins the selected year's label and entry label. For example, year 1 labelled "2020" with
     * entry 2 labelled "Q3" gives "2020Q3". An out-of-range index leaves its part out, and the raw
     * indices are still reported. onNoData fires only when groups is null.
     */
    private void commitSelection() {
        if (groups == null) {
            if (callback != null) {
                callback.onNoData();
            }
            return;
        }
        String time = "";
        if (null != adapter) {
            int year = adapter.getSelectedYear();
            if (year >= 0 && year < groups.size()) {
                time = time + groups.get(year).label;
            }
            int month = adapter.getSelectedMonth();
            // The year is range-checked again before the entry lookup, so an invalid year cannot
            // index into groups.
            if (year >= 0 && year < groups.size() && month >= 0 && month < groups.get(year).entries.size()) {
                time = time + groups.get(year).entries.get(month).label;
            }
            if (callback != null) {
                // The stored indices change only when a callback is set.
                yearIndex = year;
                monthIndex = month;
                callback.onConfirm(time, year, month);
            }
        }
    }

    /**
     * Does nothing unless the popup is showing. Dismissal is posted 300 ms later so the slide-out
     * can play before the window closes.
     */
    public void hideWithAnimation() {
        if (null != popupWindow && popupWindow.isShowing()) {
            // 退出动画
            Animation outAnimation = AnimationUtil.createSlideOutToOffset(popupWindow.getContentView().getContext(), popupHeight);
            listContainer.startAnimation(outAnimation);
            listContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 300);
        }

    }

    /**
     * Picks a height tier from the number of groups and the largest entry count, which starts at 1
     * so an empty entry list counts as one. For example, 1 group with 2 entries gives 100dp, 2
     * groups with up to 2 entries give 130dp, and 3 groups with 5 entries give 160dp. An empty
     * list or 4 groups give half the screen height.
     */
    private int computeHeight(Context context, List<YearItem> categoryOutsideSubCategory) {
        int maxCategoryCount = categoryOutsideSubCategory.size();
        int maxSubcategoryCount = 1;
        for (int i = 0; i < maxCategoryCount; i++) {
            if (categoryOutsideSubCategory.get(i).entries.size() > maxSubcategoryCount) {
                maxSubcategoryCount = categoryOutsideSubCategory.get(i).entries.size();
            }
        }
        if (maxCategoryCount == 1 && maxSubcategoryCount <= 2) {
            return ResourceUtil.dpToPx(100, context);
        } else if (maxCategoryCount == 1 && maxSubcategoryCount > 2 ||
                maxCategoryCount == 2 && maxSubcategoryCount <= 2) {
            return ResourceUtil.dpToPx(130, context);
        } else if (maxCategoryCount == 2 && maxSubcategoryCount <= 6 ||
                maxCategoryCount == 3 && maxSubcategoryCount <= 6) {
            return ResourceUtil.dpToPx(160, context);
        } else {
            return (int) (ScreenUtil.getScreenHeight(context) * 0.5f);
        }
    }

    /**
     * onConfirm receives the joined label followed by the row index and the cell index.
     */
    public interface SelectionCallback {
        //选择年份和季度完成
        void onConfirm(String time, int selectedCategoryUuid, int selectedSubcategoryUuid);

        /**
         * Called only when a selection is committed while groups is null.
         */
        void onNoData();

        //取消选择
        void onCancel();
    }

    /**
     * 设置选择时间的回调
     */
    public void setCallback(SelectionCallback callback) {
        // The callback can be replaced at any time. A null callback silences all three
        // notifications.
        this.callback = callback;
    }
}
