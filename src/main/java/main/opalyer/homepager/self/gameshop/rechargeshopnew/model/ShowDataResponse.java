/*
 * Gson model whose "data" object is read into a map keyed by string. Each value is a ShopItem with
 * a status, title, type and image URL.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.Data.DataBase;

public class ShowDataResponse extends DataBase {
    @SerializedName("data")

    public Map<String,ShopItem> dataMap;
    /**
     * Starts with an empty map, so if "data" is absent from the JSON, Gson keeps this empty map
     * instead of leaving null.
     */
    public ShowDataResponse(){
        dataMap = new HashMap<>();
    }

    public class ShopItem extends DataBase{
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("img_url")
        public String imgUrl;
    }
}
