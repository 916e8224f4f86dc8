/*
 * Rejects clicks that arrive within 1000 ms of the last accepted one. One static timestamp is
 * shared by every caller, and a rejected click leaves it unchanged.
 */
package main.opalyer.CustomControl;

import java.util.Calendar;

/**
 * 防止短时间内重复点击
 */

public class ClickThrottle {

    private static long lastClickTime=0;

    public static final int MIN_CLICK_INTERVAL_MS = 1000;

    public static boolean isValidClick(){
        boolean valid = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if(currentTime-lastClickTime > MIN_CLICK_INTERVAL_MS){
            valid = true;
            lastClickTime = currentTime;
        }else {
            valid = false;
        }
        return valid;
    }
}
