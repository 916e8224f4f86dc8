/*
 * Gson model of the character card reply: a list of characters, each carrying its identity, its
 * art and card images, credits, a lucky total and a status. All fields are private and read only
 * through getters, so an instance gets its values from deserialization alone. A missing key leaves
 * ints at 0, the long at 0L and strings and lists at null.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The character cards of a game (the charactersInfo reply), read from the whole reply.
 */
public class LoveCardInfo extends DataBase {
    /**
     * Null, not empty, when the reply lacks a data key, so callers must check before iterating.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends DataBase {
        @SerializedName("character_id")
        private int characterId;
        @SerializedName("character_nick")
        private String characterNick;
        @SerializedName("works_surface_img")
        private String worksSurfaceImg;
        @SerializedName("works_background_img")
        private String worksBackgroundImg;
        @SerializedName("gindex_num")
        private int gindexNum;
        /**
         * The getter returns this same list object as it was parsed; it may be null or empty.
         */
        @SerializedName("card_img")
        private List<String> cardImg;
        @SerializedName("painter")
        private String painter;
        @SerializedName("designer")
        private String designer;
        /**
         * A long rather than an int, so a total above 2,147,483,647 still reads without overflow.
         */
        @SerializedName("total_lucky_num")
        private long totalLuckyNum;
        /**
         * Kept as the raw int from the reply; this class gives its values no meaning.
         */
        @SerializedName("character_status")
        private int characterStatus;
        @SerializedName("share_img_url")
        private String shareImgUrl;

        public int getCharacterId() {
            return characterId;
        }

        public String getCharacterNick() {
            return characterNick;
        }

        public String getWorksSurfaceImg() {
            return worksSurfaceImg;
        }

        public String getWorksBackgroundImg() {
            return worksBackgroundImg;
        }

        public int getGindexNum() {
            return gindexNum;
        }

        public List<String> getCardImg() {
            return cardImg;
        }

        public String getPainter() {
            return painter;
        }

        public String getDesigner() {
            return designer;
        }

        public long getTotalLuckyNum() {
            return totalLuckyNum;
        }

        public int getCharacterStatus() {
            return characterStatus;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }
    }
}
