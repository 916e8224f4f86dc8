/*
 * Builds the common request parameters that API calls carry, and provides helpers for signing and
 * for splitting URLs. Base fields come either as an ordered DParamValue list (the token and action
 * variants, ending with the timestamp) or merged into a caller's map. The list form can be sorted
 * by name with sorthash and joined with getHashValues. URLRequest uses TruncateUrlPage to split a
 * query into a map, and UrlPage returns the part before the question mark. Device, version and
 * login values are read from MyApplication statics, so those must be populated before the builders
 * run.
 */
package main.opalyer.NetWork.Data;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.TokenEncoder;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.nl.et;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.IdUtils;
import main.opalyer.util.Md5Util;
import engine.game.async.NetworkUtil;

public class UrlParam {
    /**
     * Plain key constants; the methods in this class read only the device, version, network,
     * token, skey, action, ts, device_id, device_unique_id, version-name, channel, package-name
     * and UTF-8 constants.
     */
    public static final String AUTH_KEY = "auth";//认证KEY
    public static final String X_ENV = "x-env";//接口Head
    public static final String X_TS = "x-ts";
    public static final String X_SKEY = "x-skey";
    public static final String X_SIGN = "x-sign";
    public static final String VM = "vm";
    public static final String X_ENV_VALUE = "android";
    public static final String TS_KEY = "ts";//时间戳KEY
    public static final String DECIEC_UNIQUE_KEY = "device_unique";//设备序列号KEY
    public static final String DEVICE_UNIQUE_ID = "device_unique_id";
    public static final String ACTION_KEY = "action";//action KEY
    public static final String TOKEN_KEY = "token";//token KEY
    public static final String UTF_8_KEY = "UTF-8";
    public static final String DECIEC_ID_KEY = "device_id";
    public static final String DEVICE_CODE_KEY = "device_code";
    public static final String SKEY_KEY = "skey";
    public static final String NT_KEY = "nt";  //联网模式
    public static final String SYSTEM_VERSION_KEY = "sv";
    public static final String LIMIT = "limit";
    public static final String PAGE = "page";
    public static final String PUB_LIMIT = "pub_limit";
    public static final String APPShopID = "11";
    public static final String PACK_NAME = "pack_name";
    public static final String ANDROID_CUR_VER = "android_cur_ver";
    public static final String DEVICE = "device";
    public static final String CHANNEL_KEY = "channel";
    public static final String MARKET = "market";
    public static final String OS = "os";
    public static final String GET_PAYSEND_GOOD_LIST="get_paysend_good_list";//礼品列表
    public static final String SORT = "sort";

    //得到基本接口参数,包含设备码/nt/系统版本号/token等接口的基本参数
    public static List<DParamValue> getBaseUrlInfo(String token, String network, String action, Long ts) {
        // Entries stay in insertion order: device_code, sv, nt, token, skey, action, then ts.
        // sorthash reorders them by key when name order is needed.
        List<DParamValue> temp = new ArrayList<>();
        temp.add(new DParamValue(DEVICE_CODE_KEY, DeviceUtils.getDeviceCode()));
        temp.add(new DParamValue(SYSTEM_VERSION_KEY, IdUtils.getSystemVersion()));
        // nt carries the numeric network type as its decimal string.
        temp.add(new DParamValue(NT_KEY, String.valueOf(NetworkUtil.getNetworkType(MyApplication.AppContext))));
        temp.add(new DParamValue(TOKEN_KEY, token));
        // MyApplication.userData.login is dereferenced directly here, so user data must be loaded
        // before this is called.
        temp.add(new DParamValue(SKEY_KEY,MyApplication.userData.login.skey));
        temp.add(new DParamValue(ACTION_KEY, action));
        // ts is a boxed Long, so String.valueOf selects the Object overload and a null ts becomes
        // the text "null" rather than throwing.
        String strTs = String.valueOf(ts);
        temp.add(new DParamValue(TS_KEY, strTs));
        return temp;
    }

    /**
     * Builds the same list as getBaseUrlInfo, with device_id inserted just before ts, so it has
     * eight entries instead of seven.
     */
    public static List<DParamValue> getBaseUrlInfoLogin(String token, String network, String action, Long ts, String deviceId) {
        List<DParamValue> temp = new ArrayList<>();
        temp.add(new DParamValue(DEVICE_CODE_KEY, DeviceUtils.getDeviceCode()));
        temp.add(new DParamValue(SYSTEM_VERSION_KEY, IdUtils.getSystemVersion()));
        temp.add(new DParamValue(NT_KEY, String.valueOf(NetworkUtil.getNetworkType(MyApplication.AppContext))));
        temp.add(new DParamValue(TOKEN_KEY, token));
        temp.add(new DParamValue(SKEY_KEY,MyApplication.userData.login.skey));
        temp.add(new DParamValue(ACTION_KEY, action));
        temp.add(new DParamValue(DECIEC_ID_KEY, deviceId));
        String strTs = String.valueOf(ts);
        temp.add(new DParamValue(TS_KEY, strTs));
        return temp;
    }

    //得到基本接口参数,包含设备码/nt/系统版本号等接口的基本参数
    public static void getBaseUrlInfo(String limit, Map<String, String> params) {
        if (null == params) {
            params = new HashMap<>();
        }
        // Existing keys with these names in the map are overwritten.
        params.put(DEVICE_CODE_KEY, DeviceUtils.getDeviceCode());
        params.put(SYSTEM_VERSION_KEY, IdUtils.getSystemVersion());
        params.put(NT_KEY, String.valueOf(NetworkUtil.getNetworkType(MyApplication.AppContext)));
        // skey is added only when userData is set. Version name, channel and package name are
        // added only when appInfo is set.
        if (MyApplication.userData != null){
            params.put(SKEY_KEY, MyApplication.userData.login.skey);
        }
        if (null != MyApplication.appInfo) {
            params.put(ANDROID_CUR_VER, MyApplication.appInfo.getVersionName());
            params.put(CHANNEL_KEY, MyApplication.appInfo.getChannel(MyApplication.AppContext));
            params.put(PACK_NAME, MyApplication.appInfo.getPackName());
        }
        // If the device unique id lookup throws, the exception is printed and the fields already
        // added stay in the map.
        try {
            params.put(DEVICE_UNIQUE_ID, ChannelHelper.getDeviceId(MyApplication.AppContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据时间戳经本地方法生成校验串
    public static String getMiS(Long ts) {
        // Hashes the decimal text of ts with Md5Util.digest, then passes the raw digest bytes to
        // et.getStringFromNative and returns its string unchanged.
        String strTs = String.valueOf(ts);
        byte[] d = Md5Util.digest(strTs.getBytes());
        return et.getStringFromNative(d);
    }

    public static String EncrySign(String str) {
        try {
            // str's bytes go through TokenEncoder, and the result is URL-encoded as UTF-8 so it
            // can sit in a query. Any exception, including a null str, yields an empty string.
            return URLEncoder.encode(TokenEncoder.encode(str.getBytes()), UTF_8_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把字符串参数已k/v方式转换成hashmap
     *
     * @param str 字符串参数
     * @return 返回key/value参数的hashmap map
     */
    public static List<DParamValue> ValuseToHash(String str) {
        try {
            List<DParamValue> result = new ArrayList<>();
            // Splits on & and passes each piece whole, such as "a=1", to DParamValue's
            // one-argument constructor. The result is a list in input order, not a map, and a null
            // str ends in the catch and returns null.
            String[] temp = str.split("&");
            if (temp.length > 0) {
                for (int i = 0; i < temp.length; i++) {
                    result.add(new DParamValue(temp[i]));
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    public static <T> void sorthash(List<DParamValue> result) {
        // Sorts in place by param using String.compareTo, which compares UTF-16 code units. For
        // example, "Ts" sorts before "action" because uppercase letters come first.
        Collections.sort(result, new Comparator<DParamValue>() {
            @Override
            public int compare(DParamValue o1, DParamValue o2) {
                return o1.param.compareTo(o2.param);
            }
        });
    }

    public static String getHashValues(List<DParamValue> result) {
        String resu = "";
        // Joins each entry's getValues() with & in list order. Two entries give "first&second",
        // and an empty list gives "".
        for (int i = 0, len = result.size(); i < len; i++) {
            if (i != 0) {
                resu += "&" + result.get(i).getValues();
            } else {
                resu += result.get(i).getValues();
            }
        }
        return resu;
    }

    public static String getAndroidSalt() {
        return et.getAndroidSalt();
    }

    public static String UrlPage(String strURL) {
        String strPage = null;
        String[] arrSplit;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        // A URL ending in a bare ? also gives null, because split drops the trailing empty piece
        // and leaves one element.
        if (strURL.length() > 0 && arrSplit.length > 1) {
            if (arrSplit[0] != null) {
                strPage = arrSplit[0];
            }
        }
        return strPage;
    }

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit;
        // Lower-casing here means URLRequest returns keys and values in lower case. Only the text
        // between the first and second ? is kept, so "p?a=1?b=2" yields "a=1".
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 解析出url参数中包含的键值对，并存入map中。
     *
     * @param URL url地址
     * @return url请求参数部分 存入HashMap
     */

    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<>();

        // With no query part the method returns an empty map, never null.
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit;

        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual;
            // For "p?a=1&b&c=x=y" the map gets a→1, b→"" and c→x. A segment with several = keeps
            // only the text between the first two, and a repeated key keeps its last value.
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // Skips empty segments, such as the one between "&&", so no empty-string key is
                // stored.
                if (arrSplitEqual.length > 0 && !arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
}
