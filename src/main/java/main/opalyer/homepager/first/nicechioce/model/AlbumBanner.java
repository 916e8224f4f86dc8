/*
 * Gson-mapped album list entry with a name, an image address and a jump target; nothing has a
 * default, so a missing key leaves its field null.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * album_list item.
 */
public class AlbumBanner extends DataBase {

    @SerializedName("album_name")
    public String albumName;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("jump_url")
    public String jumpUrl;
}
