/*
 * Builds a drop-down popup of rank choices from three resource arrays that are read in parallel:
 * names, types and days. Each name becomes a centred text row. Tapping a row dismisses the popup
 * and reports that row's type, days, name and index, and the sub-type is always 0. The popup is
 * built once in the constructor, and show only anchors it below a view.
 */
package main.opalyer.homepager.first.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.util.CommonUtils;

/**
 * 排行榜筛选弹窗：列出各个榜单，选中一个后回调它的榜单类型、子分类、天数与名称。
 * The choices come from the arrays home_first_rank_selector_names / _types / _days.
 */
public class RankSelectorPopup {

    public interface Listener {
        void onSelected(int rankType, int subType, int size, String text, int typeId);
    }

    private PopupWindow popupWindow;

    public RankSelectorPopup(Context context, final Listener listener) {
        final String[] names = context.getResources().getStringArray(R.array.home_first_rank_selector_names);
        final int[] types = context.getResources().getIntArray(R.array.home_first_rank_selector_types);
        final int[] days = context.getResources().getIntArray(R.array.home_first_rank_selector_days);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = CommonUtils.dpToPx(context, 12);
        // The loop runs over names, so types and days must each have at least as many entries as
        // names, in the same order.
        for (int i = 0; i < names.length; i++) {
            // The index is copied into a final local so the click listener can read it.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, so it closes even when no listener is set.
                    popupWindow.dismiss();
                    if (listener != null) {
                        // The listener's last argument receives the row's index, not a value from
                        // the types array.
                        listener.onSelected(types[index], 0, days[index], names[index], index);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The popup takes the list's full width and its content's height. Passing true makes it
        // focusable. The background drawable and setOutsideTouchable together let a touch outside
        // the list dismiss it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // The popup shows directly below the anchor.
        popupWindow.showAsDropDown(anchor);
    }
}
