package main.opalyer.util;

/**
 * Units for time differences (DateUtils) and byte sizes.
 */
public class DateUnits {

    public enum DateUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }

    public enum SizeUnit {
        MB
    }
}
