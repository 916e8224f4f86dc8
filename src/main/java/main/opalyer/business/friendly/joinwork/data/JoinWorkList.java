package main.opalyer.business.friendly.joinwork.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game a user took part in, with how many players keep it as a favourite.
 */
public class JoinWorkList extends DataBase {
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("gname")
    public String gname;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("fv_times")
    public int fvTimes;
}
