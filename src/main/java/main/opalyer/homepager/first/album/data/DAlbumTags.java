/*
 * Gson model for the two-level album menu: each TagsBean is a first-level tag with its name and a
 * list of SecondBean entries, and each SecondBean holds a second-level tag's id and name.
 */
package main.opalyer.homepager.first.album.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The album menu (action get_album_tags): {"tags":[{"tag_id","tag_name","second":[{"tag_id",
 * "tag_name"}]}]}. Albums are listed by a second-level tag.
 */
public class DAlbumTags extends DataBase {
    @SerializedName("tags")
    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {
        /**
         * Gson builds TagsBean through its implicit no-argument constructor, so tagId keeps this
         * default when the reply has no tag_id; in SecondBean, tagId is null instead.
         */
        @SerializedName("tag_id")
        private String tagId = "";
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("second")
        private List<SecondBean> second;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public List<SecondBean> getSecond() {
            return second;
        }

        public static class SecondBean {
            @SerializedName("tag_id")
            private String tagId;
            @SerializedName("tag_name")
            private String tagName;

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }
        }
    }
}
