/*
 * Holds one push message read from a JSON object and turns it into the "extra_bundle" bundle used
 * for navigation.
 */
package main.opalyer.push;

import android.os.Bundle;

import main.opalyer.Data.TranBundleData;

import org.json.JSONObject;

public class PushMessage {

    public static final String TYPE_GAME     = "1";
    public static final String TYPE_WEB    = "2";
    public String type;
    public String value;
    public String name;
    public String content;

    public PushMessage(JSONObject obj){
        // optString returns an empty string for a missing key rather than null.
        this.type = obj.optString("type");
        this.value = obj.optString("value");
        this.name = obj.optString("name");
        this.content = obj.optString("content");
    }

    public Bundle toBundle() {
        // A non-numeric or empty type is treated as 0, as JSONObject.optInt would treat it.
        int typeValue;
        try {
            typeValue = Integer.parseInt(this.type);
        } catch (NumberFormatException e) {
            typeValue = 0;
        }
        // Unlike PushPayload, this always adds an "extra_bundle" entry: type "2" gives 2, and "x"
        // gives 0.
        TranBundleData dataFilter = new TranBundleData(typeValue, this.value, this.name);

        Bundle data = new Bundle();
        data.putSerializable("extra_bundle", dataFilter);
        return data;
    }
}
