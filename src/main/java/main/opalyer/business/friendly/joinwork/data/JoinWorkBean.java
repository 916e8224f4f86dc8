package main.opalyer.business.friendly.joinwork.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the games a user took part in, most popular first.
 */
public class JoinWorkBean extends DataBase {
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<JoinWorkList> list;
}
