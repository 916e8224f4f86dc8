/*
 * Wraps the album_list array as AlbumBanner entries; the list starts empty rather than null, so
 * callers can iterate it even when the key is absent.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * album list data
 */
public class AlbumListData extends DataBase {

    @SerializedName("album_list")
    public List<AlbumBanner> albumList = new ArrayList<>();
}
