/*
 * Gson fills the two groups from the reply. `check()` then walks down so that every group that
 * arrived has a list, empty rather than null. A group absent from the reply stays null, so callers
 * still test `boyInfo()` and `girlInfo()`. The group and tag classes are Parcelable, so a group's
 * tags can be passed on together with each tag's selected flag.
 */
package main.opalyer.splash.firstin.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Data of the first-run guide (index/v1/index/get_user_guide_v2): the tags offered to boys and
 * to girls.
 */
public class GirlLableBean extends DataBase {

    @SerializedName("boy")
    private WomenUserBean boy;
    @SerializedName("girl")
    private WomenUserBean girl;

    public WomenUserBean boyInfo() {
        return boy;
    }

    public WomenUserBean girlInfo() {
        return girl;
    }

    @Override
    public void check() {
        // The base check runs first, then each present group fixes its own list.
        super.check();
        if (boy != null) {
            boy.check();
        }
        if (girl != null) {
            girl.check();
        }
    }

    /**
     * The tags of one user group. Handed to FirstInChannelPage under "girl_lable".
     */
    public static class WomenUserBean extends DataBase implements Parcelable {

        @SerializedName("tag_list")
        private List<TagInfoBean> tagList;

        public List<TagInfoBean> getTagList() {
            return tagList;
        }

        @Override
        public void check() {
            super.check();
            // Gson leaves the list null when `tag_list` is missing or null. After this step
            // `getTagList()` returns an empty list instead.
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
        }

        protected WomenUserBean(Parcel in) {
            // A null list written by `writeTypedList` comes back as null. A group built from a
            // parcel therefore has a non-null list only if `check()` has run on it or the written
            // list was non-null.
            tagList = in.createTypedArrayList(TagInfoBean.CREATOR);
        }

        public static final Creator<WomenUserBean> CREATOR = new Creator<WomenUserBean>() {
            @Override
            public WomenUserBean createFromParcel(Parcel in) {
                return new WomenUserBean(in);
            }

            @Override
            public WomenUserBean[] newArray(int size) {
                return new WomenUserBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This writes only the tag list, which is what the parcel constructor reads back.
            dest.writeTypedList(tagList);
        }
    }

    /**
     * One tag card. The selected flag is local state of the guide page and is parcelled with it.
     */
    public static class TagInfoBean extends DataBase implements Parcelable {

        @SerializedName("tag_id")
        private int tagId;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * Without an annotation, Gson matches this field to a "selected" key by its name. When the
         * reply has no such key, it stays false.
         */
        private boolean selected;

        public int getTagId() {
            return tagId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The reads must follow `writeToParcel` exactly: one int, then `title`, then `content`,
         * then one byte. Any change in order misreads every later field.
         */
        protected TagInfoBean(Parcel in) {
            tagId = in.readInt();
            title = in.readString();
            content = in.readString();
            // The flag travels as one byte, written as 1 or 0. Any non-zero byte reads back as
            // true.
            selected = in.readByte() != 0;
        }

        public static final Creator<TagInfoBean> CREATOR = new Creator<TagInfoBean>() {
            @Override
            public TagInfoBean createFromParcel(Parcel in) {
                return new TagInfoBean(in);
            }

            @Override
            public TagInfoBean[] newArray(int size) {
                return new TagInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tagId);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeByte((byte) (selected ? 1 : 0));
        }
    }
}
