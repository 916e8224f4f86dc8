/*
 * Holds the parsed channel tree: Gson fills each field from the JSON key in its SerializedName,
 * giving a list of categories, each with optional second-level categories, each of those with
 * optional third-level ones, plus a parallel list of special items. The fragment turns each
 * Category into a title row; whether secondList is empty decides if specialList becomes grid cells
 * or is folded into one SubCategory of ThirdCategory entries. The four node types share the same
 * id, tag, name, color and parent-id fields, so copying between them is field by field. None of
 * the classes check or default their values, so a key missing from the JSON leaves its field null
 * or false.
 */
package main.opalyer.homepager.guide.allchannel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Root of the response; list is read from the "list" key.
 */
public class ChannelCategoryList extends DataBase {

    /**
     * Top-level categories in server order; each becomes one title row followed by its children.
     */
    @SerializedName("list")
    private List<Category> list;

    /**
     * Returns the parsed list as is, which is null when the key was absent.
     */
    public List<Category> getList() {
        return list;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }

    /**
     * One top-level category; its tagName becomes the title of its block and the outmost title of
     * every row under it.
     */
    public static class Category {

        @SerializedName("id")
        private String id;
        @SerializedName("tag_id")
        private String tagId;
        @SerializedName("tag_name")
        private String tagName;
        /**
         * Colors are kept as the raw strings from the JSON; nothing here parses them.
         */
        @SerializedName("bg_color")
        private String bgColor;
        @SerializedName("font_color")
        private String fontColor;
        /**
         * The JSON key pid is exposed as parentId, in this and every nested class.
         */
        @SerializedName("pid")
        private String parentId;

        /**
         * When null or empty, specialList is shown as grid cells; otherwise it is wrapped into one
         * extra sub-category row.
         */
        @SerializedName("second_list")
        private List<SubCategory> secondList;
        /**
         * Read in both layouts; with no second-level list the fragment walks it item by item to
         * place the cells.
         */
        @SerializedName("special_list")
        private List<SpecialItem> specialList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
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

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public List<SubCategory> getSecondList() {
            return secondList;
        }

        public void setSecondList(List<SubCategory> secondList) {
            this.secondList = secondList;
        }

        public List<SpecialItem> getSpecialList() {
            return specialList;
        }

        public void setSpecialList(List<SpecialItem> specialList) {
            this.specialList = specialList;
        }

        //特殊列表项
        public static class SpecialItem {

            /**
             * Same identifying fields as the other nodes; the fragment compares tagId to decide
             * whether an item is hidden by the balance check.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tag_name")
            private String tagName;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("font_color")
            private String fontColor;
            @SerializedName("pid")
            private String parentId;

            /**
             * The boolean fields are named isNew and isHot but Gson reads them by the annotated
             * keys, so the accessor names setNew, setHot, isNew and isHot do not affect parsing.
             */
            @SerializedName("is_new")
            private boolean isNew;
            @SerializedName("is_hot")
            private boolean isHot;
            /**
             * Read from the camel-case key hadSecond, unlike the snake-case keys around it.
             */
            @SerializedName("hadSecond")
            private boolean hadSecond;

            public boolean isHadSecond() {
                return hadSecond;
            }

            public void setHadSecond(boolean hadSecond) {
                this.hadSecond = hadSecond;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public void setHot(boolean hot) {
                isHot = hot;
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

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public boolean isNew() {
                return isNew;
            }

            public boolean isHot() {
                return isHot;
            }
        }

        //2级目录
        public static class SubCategory {

            /**
             * A second-level entry, shown by the fragment as one full-width row.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tag_name")
            private String tagName;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("font_color")
            private String fontColor;
            @SerializedName("pid")
            private String parentId;

            @SerializedName("is_new")
            private boolean isNew;
            @SerializedName("is_hot")
            private boolean isHot;

            /**
             * Third-level entries; for the sub-category built from special items this is the only
             * field set.
             */
            @SerializedName("third_list")
            private List<ThirdCategory> thirdList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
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

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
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

            public List<ThirdCategory> getThirdList() {
                return thirdList;
            }

            public void setThirdList(List<ThirdCategory> thirdList) {
                this.thirdList = thirdList;
            }

            //3级目录
            public static class ThirdCategory {

                /**
                 * Leaf entries with the same fields as SubCategory but no child list.
                 */
                @SerializedName("id")
                private String id;
                @SerializedName("tag_id")
                private String tagId;
                @SerializedName("tag_name")
                private String tagName;
                @SerializedName("bg_color")
                private String bgColor;
                @SerializedName("font_color")
                private String fontColor;
                @SerializedName("pid")
                private String parentId;

                @SerializedName("is_new")
                private boolean isNew;
                /**
                 * Set from SpecialItem when special items are converted into third-level entries.
                 */
                @SerializedName("is_hot")
                private boolean isHot;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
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

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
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
            }
        }

    }
}
