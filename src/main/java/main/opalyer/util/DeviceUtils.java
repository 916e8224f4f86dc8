package main.opalyer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import main.opalyer.Root.channel.ChannelHelper;

/**
 * Device names, ids and sizes sent with requests, logs and crash reports.
 */
public class DeviceUtils {

    /**
     * The model with spaces removed, as the login data stores it.
     */
    public static String getDeviceCode() {
        String model = Build.MODEL;
        return model == null ? "" : model.replace(" ", "");
    }

    /**
     * The build id followed by the current time in milliseconds.
     */
    public static String getFallbackDeviceId() {
        return Build.ID + System.currentTimeMillis();
    }

    public static String getOneId(Context context) {
        return ChannelHelper.getDeviceId(context);
    }

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Total memory in bytes, or 0 when the ActivityManager is missing.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Device name and model, as "device(model)".
     */
    public static String getDeviceInfo() {
        return Build.DEVICE + "(" + getDeviceCode() + ")";
    }
}
