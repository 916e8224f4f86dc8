/*
 * Shows a drop-down panel for picking a year and then one of its dates (weeks or quarters), and
 * reports the result through Listener. Both the year list and the date grid are filled from the
 * shared yearItems, and picking a year reloads the grid with that year's entries. Every close made
 * through dismiss plays a slide-out and removes the window 300 ms later. The window's dismiss
 * listener then either confirms or cancels, depending on the cancelled flag. show opens the panel,
 * and only acts while the window is not already showing.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.CustomPopupWindow;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.AnimationUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter.DateGridAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter.DateSelectorAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter.YearSelectorAdapter;
import main.opalyer.util.ScreenUtil;

public class TimeSelectorPopup {
    /**
     * Year and date indices the panel was opened with, updated after each confirmed pick; the year
     * listener uses them to restore the date highlight.
     */
    int selectedYearIndex;
    int selectedDateIndex;
    /**
     * Decides what the dismiss listener reports: true means onCancel, false means
     * confirmSelection. It is true by default, set true again on each show, and cleared only by a
     * date pick.
     */
    private boolean cancelled=true;
    private Listener listener;
    /**
     * Read by both show and dismiss, so the slide-in and the slide-out travel the same distance.
     */
    int animationStyle;
    private RelativeLayout panelLayout;
    private View contentView;
    private CustomPopupWindow popupWindow;
    private RecyclerView yearRecyclerView;
    private GridView dateGridView;
    private List<YearItem> yearItems;

    private YearSelectorAdapter yearAdapter;
    private DateGridAdapter dateAdapter;
    // The delayed close is posted here, not through the panel: once the window is removed the
    // panel can no longer take back what it posted.
    private final Handler handler = new Handler();
    /**
     * Performs the real window dismissal after the slide-out has had time to play.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            popupWindow.dismiss();
        }
    };

    /**
     * Builds the window, the panel and both adapters; isTwoColumn sets the date grid's column
     * count and, through computePopupWidth, the panel height.
     */
    public TimeSelectorPopup(Context context, List<YearItem> years, boolean isTwoColumn) {
        int width = computePopupWidth(isTwoColumn, context, years);
        // the panel slides in and out by its own height
        animationStyle = -width;

        contentView = LayoutInflater.from(context).inflate(R.layout.home_first_rank_time_selector, null, false);
        // Taps on the content view itself, the area around the panel, close the picker as a
        // cancel.
        contentView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                cancelled = true;
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        panelLayout = (RelativeLayout) contentView.findViewById(R.id.screen_list_rl);
        // The value from computePopupWidth is used as the panel's height, while its width is the
        // screen width.
        panelLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context), width));
        panelLayout.setVisibility(View.GONE);
        popupWindow = new CustomPopupWindow(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
//        열람view 바깥에 touch이벤트를 줄수있게 한다
        popupWindow.setOutsideTouchable(true);
        //拿到焦点
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(-10);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs however the window closes, including outside touches that never pass through
        // dismiss, so cancelled must already hold the right value by then.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops any still-pending delayed dismiss, such as one posted by a second dismiss
                // call, so it cannot run after the window has closed.
                handler.removeCallbacks(dismissRunnable);
                contentView.setVisibility(View.GONE);
                panelLayout.setVisibility(View.GONE);
                if (!cancelled) {
                    confirmSelection();
                } else {
                    if (listener != null)
                        listener.onCancel();
                }
            }
        });

        yearItems = years;
        yearRecyclerView = (RecyclerView) contentView.findViewById(R.id.screen_year_rv);
        dateGridView = (GridView) contentView.findViewById(R.id.screen_data_rv);

        yearRecyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        GridDividerDecoration divider = new GridDividerDecoration(1);
        divider.setDividerColor(ResourceUtil.getColor2(R.color.color_line_grey1_EBEBEB));
        divider.setDividerWidth(ResourceUtil.dpToPx(0.5f, context));
        yearRecyclerView.addItemDecoration(divider);
        yearAdapter = new YearSelectorAdapter(yearItems);
        // Choosing a year only swaps the grid's entries; nothing is reported until a date is
        // picked.
        yearAdapter.setListener(new YearSelectorAdapter.OnYearSelectedListener() {
            @Override
            public void onYearSelected(int index) {
                try {
                    if (dateAdapter != null) {
                        dateAdapter.setItems(yearItems.get(index).entries);
                        // Only the year the panel was opened with keeps its date highlighted; any
                        // other year shows with no date selected (-1).
                        if (index == selectedYearIndex) {
                            dateAdapter.setSelectedPosition(selectedDateIndex);
                        } else {
                            dateAdapter.setSelectedPosition(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        yearRecyclerView.setAdapter(yearAdapter);

        if (isTwoColumn) {
            dateGridView.setNumColumns(2);
        } else {
            dateGridView.setNumColumns(1);
        }

        // Created after the year listener is set, which is why that listener checks dateAdapter
        // for null.
        dateAdapter = new DateGridAdapter();
        dateAdapter.setSingleColumn(!isTwoColumn);
        dateGridView.setAdapter(dateAdapter);
        // A date pick counts as a confirmation: clearing cancelled makes the dismiss listener call
        // confirmSelection.
        dateAdapter.setListener(new DateSelectorAdapter.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int index) {
                cancelled = false;
                dismiss();
            }
        });

    }

    /**
     * Opens the panel below the anchor and preselects yearIndex and dateIndex; yearIndex must be a
     * valid index into the years list, because it is read directly when the slide-in starts.
     */
    public void show(View view, final int yearIndex, final int dateIndex) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                selectedYearIndex = yearIndex;
                selectedDateIndex = dateIndex;
                contentView.setVisibility(View.VISIBLE);
                popupWindow.showAsDropDown(view);
                // Set after the window is shown so a previous confirmed pick does not carry over;
                // only a date pick clears it again.
                cancelled = true;
                Animation translateAnimation = AnimationUtil.createSlideInFromOffset(popupWindow.getContentView().getContext(), animationStyle);
                panelLayout.setAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener(){

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {

                        // Both lists are filled when the slide-in starts, so the panel shows the
                        // requested year and date as it appears.
                        if (yearAdapter != null) {
                            yearAdapter.setSelectedPosition(yearIndex);
                            yearAdapter.notifyDataSetChanged();
                        }
                        if (dateAdapter != null) {
                            dateAdapter.setItems(yearItems.get(yearIndex).entries);
                            dateAdapter.setSelectedPosition(dateIndex);
                            dateGridView.smoothScrollToPosition(dateIndex);
                        }

                    }});
                panelLayout.setVisibility(View.VISIBLE);
            }
        } else {
            cancelled = true;
            dismiss();
        }
    }

    /**
     * Builds the result text by appending the selected year's label and then the selected date's
     * label with no separator, each only if its index is in range. For example, year index 0 and
     * date index 1 give years[0].label followed by years[0].entries[1].label; a date index of -1
     * gives the year label alone.
     */
    private void confirmSelection() {
        if (yearItems != null) {
            String selectedText = "";
            int yearIndex = 0, dateIndex = 0;
            if (yearAdapter != null) {
                yearIndex = yearAdapter.getSelectedPosition();
                if (yearIndex >= 0 && yearIndex < yearItems.size()) {
                    selectedText += yearItems.get(yearIndex).label;
                }

                if (dateAdapter != null) {
                    dateIndex = dateAdapter.getSelectedPosition();
                    if (dateIndex >= 0 && yearIndex >= 0 && yearIndex < yearItems.size()
                            && dateIndex < yearItems.get(yearIndex).entries.size()) {
                        selectedText += yearItems.get(yearIndex).entries.get(dateIndex).label;
                    }

                }
                // The indices are passed on as read, even when out of range such as -1, while the
                // text holds only the parts that were valid.
                if (listener != null) {
                    selectedYearIndex = yearIndex;
                    selectedDateIndex = dateIndex;
                    listener.onSelected(selectedText, yearIndex, dateIndex);
                }
            }
        } else {
            // With no year data at all, onDismiss2 is reported instead of a selection.
            if (listener != null) {
                listener.onDismiss2();
            }
        }
    }

    /**
     * Does nothing unless the window is showing; otherwise it starts the slide-out and schedules
     * the real close, so callers set cancelled before calling it.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            Animation slideOutAnimation = AnimationUtil.createSlideOutToOffset(popupWindow.getContentView().getContext(), animationStyle);
            panelLayout.startAnimation(slideOutAnimation);
            // 300 ms leaves the slide-out time to play before the window, and the panel with it,
            // is removed.
            handler.postDelayed(dismissRunnable, 300);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the panel height, not a width. Two columns always use half the screen height. One
     * column sizes by the year with the most entries: up to 2 gives 100dp, exactly 3 gives 134dp,
     * and more gives half the screen height. For example, years with 2 and 3 entries give 134dp.
     */
    private int computePopupWidth(boolean isTwoColumn, Context context, List<YearItem> years) {
        if (isTwoColumn) {
            return (int) (ScreenUtil.getScreenHeight(context) * 0.5f);
        } else {
            // Starting at 1 means an empty years list falls into the 100dp case.
            int maxDateCount = 1;
            for (int i = 0, count = years.size(); i < count; i++) {
                if (years.get(i).entries.size() > maxDateCount) {
                    maxDateCount = years.get(i).entries.size();
                }
            }
            if (maxDateCount <= 2) {
                return ResourceUtil.dpToPx(100.0f, context);
            } else if (maxDateCount == 3) {
                return ResourceUtil.dpToPx(134.0f, context);
            }else{
                return (int) (ScreenUtil.getScreenHeight(context) * 0.5f);
            }

        }

    }

    /**
     * Receives the outcome of each close: a pick, a cancel, or onDismiss2 when there were no years
     * to pick from.
     */
    public interface Listener {
        void onSelected(String text, int yearIndex, int dateIndex);

        void onCancel();
        void onDismiss2();

    }
}
