/*
 * Carries a push message's type code, value, name and content, and packs them into a bundle under
 * "extra_bundle" for navigation.
 */
package main.opalyer.push;

import android.os.Bundle;

import main.opalyer.Data.TranBundleData;

public class PushPayload {

    /**
     * The codes are grouped by prefix, and several groups share the strings "0", "1" and "2".
     */
    public static final String TYPE_NONE     = "0";
    public static final String ACTION_NONE   = "0";
    public static final String SHOW_NONE     = "0";

    public static final String TYPE_GAME     = "1";
    public static final String ACTION_GAME   = "1";
    public static final String SHOW_SOUND    = "1";
    public static final String SHOW_VIBRATE    = "1";

    public static final String ACTION_WEB    = "2";
    public static final String SHOW_BOTH     = "2";


    public String typeCode;
    public String value;
    public String name;
    public String content;


    public Bundle toBundle() {
        Bundle data = new Bundle();

        // The entry is added only when typeCode parses as an int: "12" gives type 12, while null
        // or " 1" leaves the bundle empty, because Integer.valueOf does not trim.
        if(isNumeric(this.typeCode)) {
            // 数据转换类型
            TranBundleData dataFilter = new TranBundleData(Integer.valueOf(this.typeCode), this.value, this.name);
            data.putSerializable("extra_bundle", dataFilter);
        }

        return data;
    }

    private static boolean isNumeric(String typeCode) {
        try {
            Integer.valueOf(typeCode);
        }
        catch (Exception e) {
            return false;
        }

        return true;
    }
}
