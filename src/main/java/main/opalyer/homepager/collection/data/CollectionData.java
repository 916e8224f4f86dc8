/*
 * Holds one collection folder as Gson parses it from the server's JSON. Each field is bound to its
 * JSON key by @SerializedName and read through a getter, and count is the only field that can be
 * changed afterwards. Because the class is Serializable, the whole object can travel in an Intent
 * extra and be rebuilt in the receiving activity.
 */
package main.opalyer.homepager.collection.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * One collection folder, the user's own or another user's. Handed to the detail pages as a
 * Serializable under "Collection".
 */
public class CollectionData extends DataBase implements Serializable {
    /**
     * The detail page sends this value, not collectionId, as the folder id in its list and edit
     * requests.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("collection_id")
    private int collectionId;
    @SerializedName("uid")
    private int userId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("count")
    private int count;
    /**
     * The public, default and top flags stay as the server's ints. A key missing from the JSON
     * leaves the field at 0.
     */
    @SerializedName("is_public")
    private int isPublic;
    @SerializedName("is_default")
    private int isDefault;
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("top_status")
    private int topStatus;
    @SerializedName("show_top")
    private int showTop;
    /**
     * These counts are kept as the server's text rather than parsed to numbers.
     */
    @SerializedName("collect_count")
    private String collectCount;
    @SerializedName("like_count")
    private String likeCount;
    /** The row kind where folders and games are listed with headers (RecentGameAdapter): 0 a folder, 1 and 4 headers, 2 and 3 "look more", 5 another's folder. */
    @SerializedName("type")
    private int type;
    @SerializedName("unit_count")
    private int unitCount;
    @SerializedName("author_name")
    private String authorName;

    public int getId() {
        return id;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCount() {
        return count;
    }

    /**
     * This is the only setter. It lets a caller change the count on an existing object.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public int getShowTop() {
        return showTop;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getType() {
        return type;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public String getAuthorName() {
        return authorName;
    }
}
