/*
 * Holds shared constants for the rank filter screens (rank type codes, parameter key names, mode,
 * state and style codes) plus two static helpers that style a title TextView. applyArrowStyle
 * always makes the text and a tinted arrow orange, choosing the down or up arrow by state.
 * applyPlainStyle shows an orange text with a down icon when selected, and grey text with a
 * transparent icon when not. Both put the icon to the right of the text and replace the text only
 * when a non-empty string is given. RankFilterState imports these constants statically, so
 * changing a value changes how it classifies rank types.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * Case 标题下拉样式
 */
public class RankDrawableHelper {
    /**
     * Several codes share a value: MONTHLY and TOP are both 8, DAILY and SPECIAL both 9, TOTAL and
     * ALL both 11, WEEKLY and SEVEN both 7, so an equality test or switch cannot tell those pairs
     * apart.
     */
    public static final int RANK_TYPE_MONTHLY = 8;
    public static final int RANK_TYPE_DAILY = 9;
    public static final int RANK_TYPE_CHANNEL = 10;
    public static final int RANK_TYPE_TOTAL = 11;
    public static final int RANK_TYPE_WEEKLY = 7;
    public static final int RANK_TYPE_TOP = 8;
    public static final int RANK_TYPE_ALL = 11;
    public static final String RANK_KEY = "rank";
    public static final String TYPE_KEY = "type";
    public static final int RANK_TYPE_LIMITED = 17;
    public static final String DAYS_KEY = "days";
    public static final int RANK_TYPE_SPECIAL = 9;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    public static final int MODE_FOURTH = 4;
    public static final int MODE_FIFTH = 5;
    public static final int RANK_TYPE_CUSTOM = 16;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 2;
    public static final int RANK_TYPE_FLOWER = 12;
    public static final int RANK_TYPE_ORANGE = 13;
    public static final String TITLE_TYPE_KEY = "title_type";
    public static final String CHOSE_TYPE_KEY = "chose_type";
    public static final String RANK_TYPE_KEY = "rank_type";
    public static final String TIME_KEY = "time";
    public static final String PAGE_KEY = "page";
    public static final String LIMIT_KEY = "limit";
    public static final int LIST_SIZE = 10;
    /**
     * RankFilterState.getDateCode returns these strings as they are for rank type 3: "7" when
     * sevenDayChosen is set, else "30" when showDays is set.
     */
    public static final String SEVEN_DAYS_VALUE = "7";
    public static final String THIRTY_DAYS_VALUE = "30";
    public static final int STYLE_ONE = 1;
    public static final int STYLE_FIVE = 5;
    public static final int STYLE_SIX = 6;
    /**
     * Mutable statics hold one value shared by every reader in the process; filterEnabled starts
     * false and is exposed through isFilterEnabled.
     */
    public static String titleText = "";
    public static boolean filterEnabled = false;
    public static final int RANK_TYPE_SIX = 6;
    public static final int RANK_TYPE_SEVEN = 7;

    /**
     * 是否可用
     */
    public static boolean isFilterEnabled() {
        return filterEnabled;
    }

    /**
     * 选中时设置标签样式(标题)
     *
     * @param title    标题控件
     * @param title_txt    标题文字
     * @param state    是否选中
     * @param complexRect    是否更改sized
     */
    public static void applyArrowStyle(TextView title, String title_txt, boolean state,Rect complexRect) {
        // The view's context supplies both the drawable resources and the dp-to-pixel conversion.
        Context context= title.getContext();
        Drawable d;
        // A selected state shows the down arrow, an unselected one the up arrow.
        if(state){
           d= context.getResources().getDrawable(R.mipmap.down);
        }else {
            d= context.getResources().getDrawable(R.mipmap.up);
        }
        // setCompoundDrawables draws a drawable only within bounds that are already set, so
        // without a custom rect the arrow gets a default box 8 dp wide and 12 dp tall starting at
        // the origin.
        if (complexRect == null) {
            /*case Drawable bounds*/
            d.setBounds(ResourceUtil.dpToPx(0, context), 0, ResourceUtil.dpToPx(8, context), ResourceUtil.dpToPx(12, context));
        } else {
            /*cus Drawable bounds*/
            d.setBounds(complexRect);
        }
        // The arrow goes in the right slot and is tinted with the same orange as the text,
        // whatever colour the image resource has.
        title.setCompoundDrawables(null,null,
                ResourceUtil.tintDrawable(d, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_orange_F66F0C))),null);
        // In this style the text is orange in both states; only the arrow direction changes.
        title.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));

        // A null or empty title leaves the current text unchanged.
        if(!TextUtils.isEmpty(title_txt)){
            title.setText(title_txt);
        }

    }

    /**
     * 设置普通标签样式
     *
     * @param title    标题控件
     * @param title_txt    标题文字
     * @param state    是否选中
     * @param complexRect    是否更改sized
     */
    public static void applyPlainStyle(TextView title, String title_txt, boolean state,Rect complexRect) {
        Context context= title.getContext();
        Drawable d;
        // Zero padding keeps the icon directly against the text.
        title.setCompoundDrawablePadding(ResourceUtil.dpToPx(0, context));
        // The unselected state still gets a transparent image with the same bounds, so the space
        // beside the text is the same in both states and the text does not shift.
        if(state){
            d= context.getResources().getDrawable(R.drawable.down);
        }else {
            d= context.getResources().getDrawable(R.mipmap.transparent);
        }
        // The default box here is 12 by 12 dp, wider than the 8 dp arrow box in applyArrowStyle.
        if (complexRect == null) {
            /*case Drawable bounds*/
            d.setBounds(ResourceUtil.dpToPx(0, context), 0, ResourceUtil.dpToPx(12, context), ResourceUtil.dpToPx(12, context));
        } else {
            /*cus Drawable bounds*/
            d.setBounds(complexRect);
        }
        // Unlike applyArrowStyle, this drawable is not tinted.
        title.setCompoundDrawables(null,null,
               d,null);
        if(state){
            title.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
        }else{
            title.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
        }
        if(!TextUtils.isEmpty(title_txt)){
            title.setText(title_txt);
        }

    }

}
