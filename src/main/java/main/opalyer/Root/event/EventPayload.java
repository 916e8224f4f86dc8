/*
 * Builds one analytics record as a JSON string. buildPayload stores the caller's event values on
 * the instance and then calls assemble. assemble overwrites the device, session, network and clock
 * fields through fillDefaults, runs check(), and strips "|" and "$" from every field. It then
 * joins 17 fields with "|", and buildPayload wraps the result with the caller's time under keys
 * "t" and "i". All state lives in the instance fields, so each call replaces what the previous
 * call stored.
 */
package main.opalyer.Root.event;

import main.opalyer.Data.DataBase;
import main.opalyer.MyApplication;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.IdUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.Root.channel.ChannelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload extends DataBase{
    /**
     * 事件类型
     */
    public String eventName;
    /**
     * 会话id
     */
    public String sessionId;
    /**
     * 应用版本
     */
    public String appVersion;
    /**
     * 系统版本号
     */
    public String osVersion;
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 科目
     */
    public String productType;
    /**
     * 产品名
     */
    public String productName;
    /**
     * 网络类型
     */
    public String networkType;

    /**
     * 渠道
     */
    public String channelCode;
    /**
     * Written only by buildPayload. It is the sixth value in the joined record, right after
     * deviceId.
     */
    public String extraInfo;

    /**
     * Caller-supplied. It is the 15th of the 17 joined values, before sourceTag and detail.
     */
    public String userId;

    /**
     * 时间戳
     */
    public String timestamp;
    /**
     * 详情
     */
    public String detail;

    /**
     * 访问来源
     */
    public String sourceTag;

    /**
     * 预留字段1
     */
    public String reserved1;
    /**
     * 预留字段2
     */
    public String reserved2;

    /**
     * 屏幕尺寸
     */
    public String screenSize;

    /**
     * 一个数据包
     */
    public String buildPayload(String time, String eventName, String productType, String productName, String channel, String userId, String detail, String extraInfo) {
        // The caller's values are stored on the instance first, because assemble reads every field
        // from the instance rather than from parameters.
        this.eventName = eventName;
        this.productType = productType;
        this.productName = productName;
        this.channelCode = channel;
        this.extraInfo = extraInfo;
        this.userId = userId;
        this.detail = detail;
        try {
            JSONObject finalDetailObject = new JSONObject();
            // time is stored under "t" exactly as given. It is separate from the timestamp field,
            // which fillDefaults sets to the current clock in milliseconds.
            finalDetailObject.put(EventConstants.TIME_KEY, time);
            finalDetailObject.put(EventConstants.ID_KEY, assemble());
            return finalDetailObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a JSONException is thrown, so callers get "" rather than null.
        return "";
    }

    /**
     * Overwrites ten fields on every call, so anything set on them before buildPayload is
     * replaced. reserved1 and reserved2 always end up "".
     */
    private void fillDefaults(){
        sessionId = IdUtils.getSessionId();
        appVersion = MyApplication.appInfo.getAppVersion();
        osVersion = DeviceUtils.getOsVersion();
        deviceId = ChannelHelper.getDeviceId(MyApplication.AppContext);
        networkType = String.valueOf(NetworkUtil.getNetworkType(MyApplication.AppContext));
        screenSize = String.valueOf(DeviceUtils.getScreenSize(MyApplication.AppContext));
        timestamp = String.valueOf(System.currentTimeMillis());
        reserved1 = "";
        reserved2 = "";
        sourceTag = NetworkUtil.getSourceTag(MyApplication.AppContext);
    }

    private String assemble() {
        fillDefaults();
        // check() runs after the defaults are filled and before stripping, so it sees the raw
        // values.
        check();
        /**
         * 去掉所有值中的“|”和“$”
         */
        replaceAll("\\|", "");
        // The backslashes are needed because | and $ are regex metacharacters. Together with the
        // previous call, "a|b$c" becomes "abc".
        replaceAll("\\$", "");
        // Fields are identified only by position, so this order is the record format: 17 values
        // joined by 16 "|" characters. A field still null here is concatenated as the text "null".
        return eventName + EventConstants.SEPARATOR + sessionId + EventConstants.SEPARATOR
                + appVersion + EventConstants.SEPARATOR + osVersion + EventConstants.SEPARATOR + deviceId + EventConstants.SEPARATOR + extraInfo + EventConstants.SEPARATOR + productType + EventConstants.SEPARATOR + networkType + EventConstants.SEPARATOR + screenSize + EventConstants.SEPARATOR + productName + EventConstants.SEPARATOR + channelCode + EventConstants.SEPARATOR + timestamp +
                EventConstants.SEPARATOR + reserved1 + EventConstants.SEPARATOR + reserved2 + EventConstants.SEPARATOR + userId + EventConstants.SEPARATOR + sourceTag+EventConstants.SEPARATOR+ detail;
    }

    /**
     * String.replaceAll on every field of the record; a null field stays null.
     */
    private void replaceAll(String regex, String replacement) {
        eventName = replace(eventName, regex, replacement);
        sessionId = replace(sessionId, regex, replacement);
        appVersion = replace(appVersion, regex, replacement);
        osVersion = replace(osVersion, regex, replacement);
        deviceId = replace(deviceId, regex, replacement);
        extraInfo = replace(extraInfo, regex, replacement);
        productType = replace(productType, regex, replacement);
        networkType = replace(networkType, regex, replacement);
        screenSize = replace(screenSize, regex, replacement);
        productName = replace(productName, regex, replacement);
        channelCode = replace(channelCode, regex, replacement);
        timestamp = replace(timestamp, regex, replacement);
        reserved1 = replace(reserved1, regex, replacement);
        reserved2 = replace(reserved2, regex, replacement);
        userId = replace(userId, regex, replacement);
        sourceTag = replace(sourceTag, regex, replacement);
        // A field added to assemble must also be listed here. Otherwise a "|" in its value would
        // survive and shift every later position.
        detail = replace(detail, regex, replacement);
    }

    private static String replace(String value, String regex, String replacement) {
        return value == null ? null : value.replaceAll(regex, replacement);
    }

    
}
