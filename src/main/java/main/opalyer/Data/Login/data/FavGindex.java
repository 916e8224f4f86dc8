package main.opalyer.Data.Login.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Data part of the user's favourite list reply: the favourite game indexes as strings.
 */
public class FavGindex extends DataBase {
    @SerializedName("fav_list")
    private List<String> fav_list;

    public List<String> getFav_list() {
        return fav_list;
    }
}
