/*
 * Helpers for the game detail info screen: public integer constants, a path string built under
 * OrgConfigPath.PathBase, a setter that puts a tinted arrow on the right of a TextView, and two
 * formatters that turn a count of seconds into a countdown string. Both formatters split the input
 * into days, hours, minutes and seconds with the same arithmetic and the same zero-padding rules.
 * They differ only in the separators they append.
 */
package main.opalyer.business.detailspager.detailnewinfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class DetailNewInfoUtils {

    public static int gravityCenter = Gravity.CENTER;
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;
    public static int typeFive = 5;
    public static int typeSix = 6;

    public static String sharePicPath = OrgConfigPath.PathBase + "share/share.png0";

    /**
     * Loads right_nc, tints it with the grey A9A9A9 colour and shows it as the right compound
     * drawable. Any exception is printed and swallowed; since the view is only touched in the last
     * step, a failure leaves the TextView unchanged.
     */
    public static void setRightArrow(TextView target) {
        try {
            Context context = target.getContext();
            Drawable drawable = context.getResources().getDrawable(R.mipmap.right_nc);

            if (drawable == null) {
                return;
            }
            drawable = ResourceUtil.tintDrawable(drawable, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9)));
            // setCompoundDrawables draws using the drawable's own bounds, so without this 11dp
            // square the arrow would have zero size.
            drawable.setBounds(0, 0, ResourceUtil.dpToPx(11.0F, context), ResourceUtil.dpToPx(11.0F, context));
            target.setCompoundDrawables(null, null, drawable, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The input is in seconds. For example, 90061 gives day 1, hour 1, minute 1, second 1, which
     * prints as "1", then the discount_day string, two spaces and "01:01:01". For 125, hours are
     * left out and the result is "02:05".
     */
    public static String formatCountdown(long time) {
        StringBuilder stringBuilder = new StringBuilder();

        // The casts truncate. Negative input yields zero or negative parts, which fail every "> 0"
        // test and print as "00".
        int day = (int) (time / (24 * 3600));
        int hour = (int) ((time % (24 * 3600)) / 3600);
        int minute = (int) (((time % (24 * 3600)) % 3600) / 60);
        int second = (int) (((time % (24 * 3600)) % 3600) % 60);
        if (day > 0) {
            stringBuilder.append(day).append(ResourceUtil.getString2(R.string.discount_day)).append("  ");
        }
        // Hours are omitted when both hour and day are 0. When a day is shown, a zero hour prints
        // as "00:" so the clock keeps three parts.
        if (hour >= 10) {
            stringBuilder.append(hour).append(":");
        } else {
            if (hour > 0) {
                stringBuilder.append("0").append(hour).append(":");
            } else {
                if (day > 0) {
                    stringBuilder.append("00").append(":");
                }
            }
        }

        // Minutes and seconds always print as two digits, with "00" when zero.
        if (minute >= 10) {
            stringBuilder.append(minute).append(":");
        } else {
            if (minute > 0) {
                stringBuilder.append("0").append(minute).append(":");
            } else {
                stringBuilder.append("00").append(":");
            }
        }

        if (second >= 10) {
            stringBuilder.append(second);
        } else {
            if (second > 0) {
                stringBuilder.append("0").append(second);
            } else {
                stringBuilder.append("00");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Same split and padding as formatCountdown, but with 时/分/秒 after each part and no spaces
     * after the day text. For example, 3725 gives "01时02分05秒".
     */
    public static String formatCountdownChinese(long time) {

        StringBuilder stringBuilder = new StringBuilder();

        int day = (int) (time / (24 * 3600));
        int hour = (int) ((time % (24 * 3600)) / 3600);
        int minute = (int) (((time % (24 * 3600)) % 3600) / 60);
        int second = (int) (((time % (24 * 3600)) % 3600) % 60);
        if (day > 0) {
            stringBuilder.append(day).append(ResourceUtil.getString2(R.string.discount_day));
        }

        if (hour >= 10) {
            stringBuilder.append(hour).append("时");
        } else {
            if (hour > 0) {
                stringBuilder.append("0").append(hour).append("时");
            } else {
                if (day > 0) {
                    stringBuilder.append("00").append("时");
                }
            }
        }

        if (minute >= 10) {
            stringBuilder.append(minute).append("分");
        } else {
            if (minute > 0) {
                stringBuilder.append("0").append(minute).append("分");
            } else {
                stringBuilder.append("00").append("分");
            }
        }
        if (second >= 10) {
            stringBuilder.append(second).append("秒");
        } else {
            if (second > 0) {
                stringBuilder.append("0").append(second).append("秒");
            } else {
                stringBuilder.append("00").append("秒");
            }
        }
        return stringBuilder.toString();
    }
}
