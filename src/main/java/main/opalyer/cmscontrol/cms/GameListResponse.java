/*
 * Gson model for a game list response. The "data" array becomes GameItem entries, each carrying
 * display strings under cms_-prefixed keys, an onclick string, and discount and status numbers.
 * The class only holds data: Gson fills it through the @SerializedName keys, and any key missing
 * from the JSON leaves its field null, 0 or 0L.
 */
package main.opalyer.cmscontrol.cms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameListResponse extends DataBase {
    /**
     * Null when "data" is absent; getItems returns the stored list itself.
     */
    @SerializedName("data")
    private List<GameItem> items;

    public List<GameItem> getItems() {
        return items;
    }

    public void setItems(List<GameItem> items) {
        this.items = items;
    }

    public static class GameItem extends DataBase {
        /**
         * Kept as a String, while CommentListResponse.CommentUser reads the same key into an int,
         * so matching items across the two needs a conversion.
         */
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("cms_game_name_tv")
        private String name;
        @SerializedName("cms_game_iv")
        private String iconUrl;
        @SerializedName("cms_game_flower_unlock_tv")
        private String flowerUnlockText;
        @SerializedName("cms_game_discount_flower_tv")
        private String discountFlowerText;
        @SerializedName("cms_game_word_tv")
        private String wordText;
        /**
         * The raw "onclick" value is stored as text; nothing in this class parses it or acts on
         * it.
         */
        @SerializedName("onclick")
        private String onClick;

        @SerializedName("discount_name")
        private String discountName;
        /**
         * discount_type, surplus_num and complete_flag are ints, so a missing key reads as 0 and
         * cannot be told apart from a real 0.
         */
        @SerializedName("discount_type")
        private int discountType;
        @SerializedName("surplus_num")
        private int surplusNum;
        /**
         * A long, so values past the int range fit; no unit or time zone is applied in this class.
         */
        @SerializedName("end_time")
        private long endTime;
        @SerializedName("complete_flag")
        private int completeFlag;
        /**
         * Stored as a long, so getEditorLove returns a number, not a boolean; a missing key gives
         * 0.
         */
        @SerializedName("is_editor_love")
        private long editorLove;

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getFlowerUnlockText() {
            return flowerUnlockText;
        }

        public void setFlowerUnlockText(String flowerUnlockText) {
            this.flowerUnlockText = flowerUnlockText;
        }

        public String getDiscountFlowerText() {
            return discountFlowerText;
        }

        public void setDiscountFlowerText(String discountFlowerText) {
            this.discountFlowerText = discountFlowerText;
        }

        public String getWordText() {
            return wordText;
        }

        public void setWordText(String wordText) {
            this.wordText = wordText;
        }

        public String getOnClick() {
            return onClick;
        }

        public void setOnClick(String onClick) {
            this.onClick = onClick;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public int getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getCompleteFlag() {
            return completeFlag;
        }

        public void setCompleteFlag(int completeFlag) {
            this.completeFlag = completeFlag;
        }

        public long getEditorLove() {
            return editorLove;
        }

        public void setEditorLove(long editorLove) {
            this.editorLove = editorLove;
        }
    }
}
