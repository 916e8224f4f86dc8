/*
 * Reads an image address and a target URL from JSON; optString yields an empty string rather than
 * null for missing keys. The SerializedName tags let Gson fill the same fields.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PicLink {

    @SerializedName("pic")
    public String pic;

    @SerializedName("url")
    public String url;

    public PicLink(JSONObject jsonObject) {
        pic = jsonObject.optString("pic");
        url = jsonObject.optString("url");
    }

}
