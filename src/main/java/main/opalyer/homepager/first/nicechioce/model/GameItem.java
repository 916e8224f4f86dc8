/*
 * Gson model for one game entry: index, name, thumbnail, author, word count, status flags, play
 * count, link, marker and theme styling. Identity rests on gindex alone, because equals and
 * hashCode compare only that field, so two items with the same index count as one in sets, maps
 * and list removals whatever else differs.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * game item data
 */
public class GameItem extends DataBase {
    @SerializedName("gindex")
    public String gindex = "";
    @SerializedName("gname")
    public String gname = "";
    @SerializedName("real_thumb")
    public String realThumb = "";
    @SerializedName("author_uid")
    public String authorUid = "";
    @SerializedName("author_uname")
    public String authorUname = "";
    @SerializedName("release_word_sum")
    public String releaseWordSum = "";
    @SerializedName("is_gindex")
    public boolean isGindex = false;
    /**
     * Has no SerializedName, so Gson binds it only to a JSON key literally named extra; it starts
     * empty.
     */
    public String extra = "";
    @SerializedName("complete_flag")
    public String completeFlag;
    @SerializedName("if_classic")
    public boolean ifClassic;
    @SerializedName("if_fine")
    public boolean ifFine;
    @SerializedName("if_new")
    public boolean ifNew;
    @SerializedName("if_complate")
    public boolean ifComplete;
    @SerializedName("if_update")
    public boolean ifUpdate;
    @SerializedName("play_times")
    public String playTimes;
    @SerializedName("free_flag")
    public boolean freeFlag;
    @SerializedName("url")
    public String url;
    @SerializedName("marker")
    public String marker;
    @SerializedName("font_colour")
    public String fontColour;
    @SerializedName("back_img")
    public String backImg;
    @SerializedName("theme")
    public int theme;
    @SerializedName("theme_content")
    public String themeContent;


    /**
     * Needed because the three-argument constructor removes the implicit one; Gson calls a
     * no-argument constructor when one exists, so parsed items keep the field defaults.
     */
    public GameItem() {
    }


    /**
     * Builds an item from an index, a name and a thumbnail, filling author, word count and
     * completion text with fixed values and setting every boolean to false; playTimes, url, marker
     * and theme fields keep their defaults.
     */
    public GameItem(String gindex, String gname, String realThumb) {
        this.gindex = gindex;
        this.gname = gname;
        this.realThumb = realThumb;
        this.authorUid = "27975060";
        this.authorUname = "示例作者";
        this.releaseWordSum = "29.1万";
        this.completeFlag = "0";
        this.ifClassic = false;
        this.ifFine = false;
        this.ifNew = false;
        this.ifComplete = false;
        this.ifUpdate = false;
        this.freeFlag = false;

    }


    /**
     * Returns false for null or any non-GameItem, otherwise compares gindex by value; for example,
     * two items with gindex "12" are equal even if their names differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GameItem))
            return false;

        GameItem item = (GameItem) obj;

        return this.gindex.equals(item.gindex);
    }

    /**
     * Hashes gindex alone so it agrees with equals, giving 0 when the index is null.
     */
    @Override
    public int hashCode() {
        return gindex == null ? 0 : gindex.hashCode();
    }
}
