package main.opalyer.business.setroleback.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game the user plays at an older version: the setting's id, the game and the version it is
 * kept at. A search result has no id yet (0).
 */
public class RoleBackItem extends DataBase {
    @SerializedName("id")
    private int id;
    @SerializedName("gindex")
    private int gindex;
    @SerializedName("gname")
    private String gname;
    @SerializedName("version")
    private int version;

    public int getId() {
        return id;
    }

    public int getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public int getVersion() {
        return version;
    }
}
