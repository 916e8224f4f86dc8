/*
 * Holds shared constants for rank-list requests and styles the TextViews used as sort headers. The
 * string constants are parameter keys and day ranges ("7" and "30"). Several int codes share a
 * value, for example VIEW_STYLE_V and VIEW_STYLE_Y are both 6, so they cannot be told apart by
 * value. Two public static fields, selectedTag and ascending, are shared by every caller in the
 * process. Both setters load a drawable, give it bounds, attach it on the right side of the text
 * and recolor the text, and they replace the text only when given a non-empty string.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * 排行榜排序相关的常量以及 TextView 排序样式设置
 */
public class RankSortStyle {
    public static final int VIEW_STYLE_F        = 16;
    public static final int VIEW_STYLE_G        = 0x01;
    public static final int VIEW_STYLE_H        = 0x02;
    public static final int VIEW_STYLE_I        = 12;
    public static final int VIEW_STYLE_J        = 13;
    public static final int VIEW_STYLE_Q        = 10;
    public static final int VIEW_STYLE_T        = 1;
    public static final int VIEW_STYLE_U        = 5;
    public static final int VIEW_STYLE_V        = 6;
    public static final int VIEW_STYLE_Y        = 6;
    public static final int VIEW_STYLE_Z        = 7;
    public static final int VIEW_STYLE_E        = 5;
    public static final int VIEW_STYLE_A        = 1;
    public static final int VIEW_STYLE_B        = 2;
    public static final int VIEW_STYLE_C        = 3;
    public static final int SORT_MODE_A         = 8;
    public static final int SORT_MODE_B         = 9;
    public static final int SORT_MODE_C         = 10;
    public static final int SORT_MODE_D         = 11;
    public static final int VIEW_STYLE_D        = 4;
    public static final int SORT_MODE_E         = 7;
    public static final int SORT_MODE_F         = 8;
    public static final int SORT_MODE_G         = 11;
    public static final int SORT_MODE_J         = 17;
    public static final int SORT_MODE_L         = 9;
    public static final int SORT_MODE_N         = 10;
    public static final String WEEK_RANGE       = "7";
    public static final String MONTH_RANGE      = "30";
    public static final String RANK_KEY         = "rank";
    public static final String TYPE_KEY         = "type";
    public static final String TIME_KEY         = "time";
    public static final String PAGE_KEY         = "page";
    public static final String LIMIT_KEY        = "limit";
    public static final String TITLE_TYPE_KEY   = "title_type";
    public static final String CHOSE_TYPE_KEY   = "chose_type";
    public static final String RANK_TYPE_KEY    = "rank_type";

    public static final String DAYS_KEY         = "days";
    public static final String TAG_ID_KEY       = "tag_id";
    public static final int SORT_MODE_M         = 18;
    /**
     * Starts as an empty string. Whatever a caller stores here stays for the life of the process
     * until another write replaces it.
     */
    public static         String selectedTag    = "";

    /**
     * Defaults to false. It is readable through getAscending, but because it is public, callers
     * can also write it directly.
     */
    public static boolean ascending       = false;

    public static boolean getAscending() {
        return ascending;
    }

    /**
     * 改变TextView升序降序样式
     *
     * @param textView     本身
     * @param tvText       文本，为空时不修改
     * @param ifSetBounds  为 true 时使用向下箭头，否则使用向上箭头
     * @param customBounds 箭头的自定义边界，为 null 时使用默认大小
     */
    public static void setSortArrow(TextView textView, String tvText, boolean ifSetBounds, Rect customBounds) {
        Context context           = textView.getContext();
        Drawable ivSortBottomUp2;

        // This flag only picks the arrow direction: true loads the down mipmap and false loads the
        // up mipmap. Both are later tinted the same orange.
        if (ifSetBounds) {
            ivSortBottomUp2 = context.getResources().getDrawable(R.mipmap.down);
        } else {
            ivSortBottomUp2 = context.getResources().getDrawable(R.mipmap.up);
        }

        // The default bounds are left 0, top 0, right 8dp and bottom 12dp, which gives an 8×12dp
        // arrow. setCompoundDrawables draws with the bounds the drawable already has, so bounds
        // must be set before attaching it.
        if (null == customBounds) {
            ivSortBottomUp2.setBounds(
                    ResourceUtil.dpToPx(0, context),
                    0,
                    ResourceUtil.dpToPx(8, context),
                    ResourceUtil.dpToPx(12, context)
            );
        } else {
            ivSortBottomUp2.setBounds(customBounds);
        }
        // The tinted drawable replaces the local reference, so the tinted version is the one
        // attached below.
        ivSortBottomUp2 = ResourceUtil.tintDrawable(ivSortBottomUp2,
                ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_orange_F66F0C)));

        textView.setCompoundDrawables(null, null, ivSortBottomUp2, null);
        textView.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));

        // Null or empty text leaves the current label in place, so a caller can restyle the header
        // without resetting its text.
        if (!TextUtils.isEmpty(tvText)) {
            textView.setText(tvText);
        }
    }

    /**
     * 改变TextView箭头样式以及文本
     *
     * @param textView     本身
     * @param tvText       文本，为空时不修改
     * @param ifSetBounds  为 true 时显示向下箭头并高亮文字，否则隐藏箭头并置灰文字
     * @param customBounds 箭头的自定义边界，为 null 时使用默认大小
     */
    public static void setSortIndicator(TextView textView, String tvText, boolean ifSetBounds, Rect customBounds) {
        Context  context = textView.getContext();
        // Zero padding keeps the indicator right next to the text.
        textView.setCompoundDrawablePadding(ResourceUtil.dpToPx(0, context));

        Drawable ivSortBottomUp2;

        // Unlike setSortArrow, false does not flip the arrow. It swaps in a transparent image with
        // the same bounds, so the header keeps its width whether it is selected or not.
        if (ifSetBounds) {
            ivSortBottomUp2 = context.getResources().getDrawable(R.drawable.down);
        } else {
            ivSortBottomUp2 = context.getResources().getDrawable(R.mipmap.transparent);
        }

        if (null == customBounds) {
            // The default is a 12×12dp square, larger than the 8×12dp arrow in setSortArrow.
            ivSortBottomUp2.setBounds(ResourceUtil.dpToPx(0, context), 0, ResourceUtil.dpToPx(12, context), ResourceUtil.dpToPx(12, context));
        } else {
            ivSortBottomUp2.setBounds(customBounds);
        }
        textView.setCompoundDrawables(null, null, ivSortBottomUp2, null);
        // Selected headers get orange text and unselected ones get grey text.
        if (ifSetBounds) {
            textView.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
        } else {
            textView.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
        }
        if (!TextUtils.isEmpty(tvText)) {
            textView.setText(tvText);
        }
    }
}
