/*
 * Gson model for the channel summary response, whose "list" object holds a "left" array of world
 * entries and a "right" array of tags. ChannelWorldAdapter and ChannelTagAdapter render these
 * element types. The key "list" is the same one ChannelSummaryData reads, but here "left" and
 * "right" map to different classes, so the two models describe different payload shapes. The
 * nested classes are static, so Gson can create them without an outer instance, and unlike the
 * outer class they do not extend DataBase.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ChannelSummaryResponse extends DataBase {
    @SerializedName("list")
    private ChannelSummaryList data;

    public ChannelSummaryList getData() {
        return data;
    }

    public void setData(ChannelSummaryList data) {
        this.data = data;
    }

    /**
     * Either array stays null when its key is missing. Both adapters call size() on the list they
     * are given, so a null list passed to an adapter throws in getCount.
     */
    public static class ChannelSummaryList {
        @SerializedName("left")
        private List<ChannelWorldItem> leftItems;
        @SerializedName("right")
        private List<ChannelTagInfo> rightTags;

        public List<ChannelWorldItem> getLeftItems() {
            return leftItems;
        }

        public void setLeftItems(List<ChannelWorldItem> leftItems) {
            this.leftItems = leftItems;
        }

        public List<ChannelTagInfo> getRightTags() {
            return rightTags;
        }

        public void setRightTags(List<ChannelTagInfo> rightTags) {
            this.rightTags = rightTags;
        }

        /**
         * One world entry. ChannelWorldAdapter reads its name, abstract text and icon URL, and the
         * tag id is not used by that adapter.
         */
        public static class ChannelWorldItem {
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("icon_url")
            private String iconUrl;
            @SerializedName("tname")
            private String name;
            @SerializedName("ten_abstract")
            private String abstractText;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAbstractText() {
                return abstractText;
            }

            public void setAbstractText(String abstractText) {
                this.abstractText = abstractText;
            }
        }

        /**
         * One tag. ChannelTagAdapter expects its colour strings as six hex digits without '#' and
         * falls back to gray defaults otherwise.
         */
        public static class ChannelTagInfo {
            /**
             * Gson fills the field through its serialized name, so the accessor names isNew and
             * setNew do not affect parsing. A missing key leaves the flag false, and the same
             * holds for is_hot.
             */
            @SerializedName("is_new")
            private boolean isNew;
            @SerializedName("is_hot")
            private boolean isHot;
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tname")
            private String name;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("font_color")
            private String fontColor;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            public boolean isHot() {
                return isHot;
            }

            public void setHot(boolean hot) {
                isHot = hot;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }
        }
    }

}
