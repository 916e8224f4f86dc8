/*
 * Resolves two identifiers for the app: a device id and a distribution channel. getDeviceId
 * chooses its source by Android version and uses the DeviceUtils fallback whenever that source is
 * empty or throws. getChannel tries three sources in order: the td_channel_id key of the bundled
 * ChannelConfig.json asset, which readChannelConfig reads; then the UMENG_CHANNEL_ID manifest
 * meta-data; then a fixed default. It keeps the result in the static channelId.
 */
package main.opalyer.Root.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import main.opalyer.util.DeviceUtils;

import org.json.JSONObject;

public class ChannelHelper {

    public static final String appKey = "YOUR_APP_KEY";
    /**
     * Cache shared by every getChannel call. While it is empty the lookup runs again; once it is
     * set, it is returned as is. It is public and not final, so other code can overwrite it.
     */
    public static String channelId = "";

    /**
     * 根据系统版本获取deviceid
     */
    public static String getDeviceId(Context context) {
        try {
            // On API 28 and up, ANDROID_ID is read. Below that, the Umeng DeviceConfig id is used
            // with its colons removed, so "aa:bb:cc" becomes "aabbcc".
            if (Build.VERSION.SDK_INT < 28) {
                String deviceId = DeviceConfig.getDeviceId(context);
                deviceId = deviceId.replace(":", "");
                if (TextUtils.isEmpty(deviceId)) return DeviceUtils.getFallbackDeviceId();
                else return deviceId;
            } else {
                String deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(deviceId)) return DeviceUtils.getFallbackDeviceId();
                else return deviceId;
            }
        } catch (Exception e) {
            // Any exception here ends in the fallback id, including a null id reaching replace, so
            // this method does not pass exceptions on.
            e.printStackTrace();
            return DeviceUtils.getFallbackDeviceId();
        }
    }

    /**
     * 从asset读取json
     */
    public static String readChannelConfig(Context context) {
        // Lines are joined with no separator. If the asset is missing or unreadable, the error is
        // printed and whatever was read so far is returned, which is "" when open fails.
        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager manager = context.getAssets();
            // 使用IO流读取json文件内容
            bf = new BufferedReader(new InputStreamReader(manager.open("ChannelConfig.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String getChannel(Context context) {
        try {
            if (TextUtils.isEmpty(channelId)) {
                String channelConfig = readChannelConfig(context);
                if (!TextUtils.isEmpty(channelConfig)) {
                    // optString gives "" when the key is absent, so the manifest lookup below
                    // still runs. Malformed JSON throws to the outer catch instead, which leaves
                    // channelId "" so the next call retries.
                    channelId = new JSONObject(channelConfig).optString("td_channel_id");
                }
            }
            if (TextUtils.isEmpty(channelId)) {
                ApplicationInfo info;
                try {
                    PackageManager manager = context.getPackageManager();
                    info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // getString may return null. The isEmpty check below treats null like "".
                    if (info.metaData != null) channelId = info.metaData.getString("UMENG_CHANNEL_ID");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // From here on channelId is non-empty, so later calls skip both lookups, even when
            // only this default was found.
            if (TextUtils.isEmpty(channelId)) channelId = "unknow channel";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;


    }

    public static void onPageStart(Activity activity) {
    }

    public static void onPageName(Context context, String name) {
    }

    public static void onEventLabel(final Context mContext, String mEventKey, String mEventValue) {
    }

    public static void onEvent(final Context mContext, String mEventId) {
    }

    public static void onPageEnd(Activity activity) {
    }

    public static void onEventMap(final Context mContext, String mEventId, String keyValue, HashMap map) {
    }
}
