/*
 * Reads the package name, version name, version code and channel once in the constructor and keeps
 * them for the plain getters, while the three getters that take a Context ask ChannelHelper again
 * on each call instead of returning the stored channel.
 */
package main.opalyer.Data;

import android.content.Context;
import android.content.pm.PackageInfo;

import main.opalyer.Root.channel.ChannelHelper;

/**
 * The installed app's package, version and channel, read once from the package manager.
 */
public class AppInfo {
    /**
     * If the package lookup throws, these empty strings and a versionCode of 0 stay as the values
     * the getters return.
     */
    private String packageName = "";
    private String versionName = "";
    private int versionCode;
    private String channelId = "";

    public AppInfo(Context context) {
        try {
            packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the channel is still read when the package lookup fails.
        channelId = ChannelHelper.getChannel(context);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackName() {
        return packageName;
    }

    public String getAppPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannel(Context context) {
        return ChannelHelper.getChannel(context);
    }

    public String getChannelName(Context context) {
        return ChannelHelper.getChannel(context);
    }

    public String getUtmName(Context context) {
        return ChannelHelper.getChannel(context);
    }
}
