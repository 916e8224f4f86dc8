package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One rank category of a free channel (game/v4/rank/get_rank_category). isOld and isSelect are
 * set by the app, not read from the reply.
 */
public class TagBean extends DataBase {

    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("order_desc")
    public String orderDesc;

    public transient boolean isOld;
    public transient boolean isSelect;
}
