/*
 * Reads one field of the current local date and time, chosen by a PART_ code. Months come back as
 * 1 to 12, weekdays as Monday 1 to Sunday 7, and the timestamp as whole seconds since the epoch
 * cast to int. Unknown codes and any exception both return 0.
 */
package app.view;

import java.util.Calendar;

public class TimeUtil {
    public static final int PART_YEAR = 0;         // 年
    public static final int PART_MONTH = 1;        // 月
    public static final int PART_DATE_FIELD = 2;         // 日
    public static final int PART_WEEK = 3;         // 星期
    public static final int PART_HOUR = 4;         // 小时
    public static final int PART_MINUTE = 5;       // 分钟
    public static final int PART_SECOND = 6;       // 秒
    public static final int PART_TIMESTAMP = 7;    // 时间戳

    public static int getDateField(int field) {
        Calendar calendar = Calendar.getInstance();
        try {
            switch (field) {
                case PART_YEAR: // 年
                    return calendar.get(Calendar.YEAR);
                case PART_MONTH: // 月
                    return (calendar.get(Calendar.MONTH) + 1);
                case PART_DATE_FIELD: // 日
                    return calendar.get(Calendar.DATE);
                case PART_WEEK: // 星期
                    // Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 gives Monday 1 and
                    // Sunday 0, which is then mapped to 7.
                    int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (i == 0) {
                        return 7;
                    }
                    return i;
                case PART_HOUR: // 小时
                    return calendar.get(Calendar.HOUR_OF_DAY);
                case PART_MINUTE: // 分钟
                    return calendar.get(Calendar.MINUTE);
                case PART_SECOND: // 秒
                    return calendar.get(Calendar.SECOND);
                case PART_TIMESTAMP: // 时间戳
                    // Milliseconds divided by 1000 give seconds, then the cast narrows the value
                    // to int.
                    return (int) (calendar.getTimeInMillis() / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
