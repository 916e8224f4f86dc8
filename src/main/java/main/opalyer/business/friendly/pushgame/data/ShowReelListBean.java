/*
 * Carries the collections Gson reads from the list key; CollectionDetailAdapter shows each entry's
 * img as the cover and its title below it.
 */
package main.opalyer.business.friendly.pushgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The user's game collections (show reels) shown above the made games.
 */
public class ShowReelListBean extends DataBase {
    @SerializedName("list")
    public List<ShowReelBean> list;

    public static class ShowReelBean extends DataBase {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("img")
        public String img;
        @SerializedName("type")
        public int type;
    }
}
