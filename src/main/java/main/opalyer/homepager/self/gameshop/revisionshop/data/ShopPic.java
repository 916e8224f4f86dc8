/*
 * Holds an advert's picture and link, read with optString so that missing keys give empty strings.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.data;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 头部广告数据
 */

public class ShopPic {

    @SerializedName("pic")
    public String pic;
    @SerializedName("url")
    public String url;

    public ShopPic(JSONObject jsonObject) {
        pic = jsonObject.optString("pic");
        url = jsonObject.optString("url");
    }



}
