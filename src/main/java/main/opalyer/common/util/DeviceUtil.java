package main.opalyer.common.util;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.ViewConfiguration;

import main.opalyer.MyApplication;

/**
 * What the device's navigation bar looks like, read from the system settings. Every answer is
 * false when the settings cannot be read.
 */
public class DeviceUtil {

    private static int readSetting(String name, boolean global) {
        try {
            ContentResolver resolver = MyApplication.AppContext.getContentResolver();
            return global ? Settings.Global.getInt(resolver, name, 0) : Settings.Secure.getInt(resolver, name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** True when the user has collapsed the navigation bar (the "navigationbar_is_min" setting). */
    public static boolean isNavigationBarHidden() {
        return readSetting("navigationbar_is_min", true) != 0;
    }

    /** True when gesture navigation replaces the navigation bar buttons. */
    public static boolean isFullScreenGesture() {
        return readSetting("navigation_mode", false) == 2 || readSetting("force_fsg_nav_bar", true) != 0;
    }

    /** True on devices with hardware keys, whose bottom bar cannot appear or hide. */
    public static boolean isBottomBarFixed() {
        try {
            return ViewConfiguration.get(MyApplication.AppContext).hasPermanentMenuKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
