/*
 * Static date helpers built around one shared formatter with the pattern "yyyy-MM-dd HH:mm:ss".
 * They convert between millis, Date and string, measure the gap between two times in a DateUnits
 * unit, and read the current year, month, quarter and day. Each overload without a formatter
 * delegates to the overload taking defaultFormat, and the differences from now go through
 * diffInUnit. Parse failures become -1 millis instead of exceptions.
 */
package main.opalyer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description : 日期工具
 */

public class DateUtils {

    private DateUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * This shared default applies to every overload that takes no formatter; the pattern follows
     * the device locale.
     */
    public final static SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    //----------------------------Date and string convert----------------------------//

    public static String formatMillis(long millis) {
        return formatMillis(millis, defaultFormat);
    }

    public static String formatMillis(long millis, SimpleDateFormat formatter) {
        return formatter.format(new Date(millis));
    }

    public static long parseMillis(String time) {
        return parseMillis(time, defaultFormat);
    }

    /**
     * A ParseException returns -1, which parseDate turns into a Date one millisecond before the
     * epoch.
     */
    public static long parseMillis(String time, SimpleDateFormat formatter) {
        try {
            Date date = formatter.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Date parseDate(String time) {
        return parseDate(time, defaultFormat);
    }

    public static Date parseDate(String time, SimpleDateFormat formatter) {
        return new Date(parseMillis(time, formatter));
    }

    public static String formatDate(Date date) {
        return formatDate(date, defaultFormat);
    }

    public static String formatDate(Date date, SimpleDateFormat formatter) {
        return formatter.format(date);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    //------------------------------------------------------------------------//

    private static long convertUnit(long millis, DateUnits.DateUnit unit) {
        // Division truncates toward zero: 119,999 ms in MIN gives 1. Units not listed here give
        // -1.
        switch (unit) {
            case MSEC:
                return millis / 1L;
            case SEC:
                return millis / 1000L;
            case MIN:
                return millis / 60000L;
            case HOUR:
                return millis / 3600000L;
            case DAY:
                return millis / 86400000L;
            default:
                return -1;
        }
    }

    public static long diffInUnit(String time1, String time2, DateUnits.DateUnit unit) {
        return diffInUnit(time1, time2, unit, defaultFormat);
    }

    public static long diffInUnit(String time1, String time2, DateUnits.DateUnit unit, SimpleDateFormat formatter) {
        // Math.abs makes the argument order irrelevant. For example, 10:00:00 and 12:30:00 on the
        // same day differ by 9,000,000 ms, which is 2 in HOUR.
        long diffMillis = parseMillis(time1, formatter) - parseMillis(time2, formatter);
        return Math.abs(convertUnit(diffMillis, unit));
    }

    public static long diffInUnit(Date date1, Date date2, DateUnits.DateUnit unit) {
        long diffMillis = toMillis(date2) - toMillis(date1);
        return Math.abs(convertUnit(diffMillis, unit));
    }

    //----------------------------Date---------------------------//

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static String nowString(){
        return formatDate(now());
    }

    public static String nowString(SimpleDateFormat format){
        return formatDate(now(),format);
    }

    public static Date now() {
        return new Date();
    }

    public static long diffFromNow(String time, DateUnits.DateUnit unit) {
        return diffFromNow(time, unit, defaultFormat);
    }

    public static long diffFromNow(String time, DateUnits.DateUnit unit, SimpleDateFormat formatter) {
        // Now is formatted and then re-parsed with the same formatter, so precision below the
        // pattern is dropped; with the default pattern, milliseconds are lost.
        return diffInUnit(nowString(formatter), time, unit, formatter);
    }

    public static long diffFromNow(Date date, DateUnits.DateUnit unit) {
        return diffInUnit(now(), date, unit);
    }

    //-----------------------------Date Judgment---------------------------//

    public static boolean isLeapYear(int year) {
        // && binds tighter than ||, which gives the Gregorian rule: divisible by 4 but not by 100,
        // or divisible by 400.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    public static int currentYear(){
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    public static int currentMonth(){
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, so January is 0.
        return calendar.get(Calendar.MONTH);
    }

    public static int currentQuarter(){
        // The quarter is also zero-based, from 0 to 3; month 5 gives 1.
        return currentMonth()/3;
    }


    public static String today(){
        // A new formatter is created on each call, giving the date part only.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(now());
    }



}
