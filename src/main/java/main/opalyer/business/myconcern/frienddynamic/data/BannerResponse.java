package main.opalyer.business.myconcern.frienddynamic.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The editors shown in the follow page's header. list stays null when the response has none.
 */
public class BannerResponse extends DataBase {
    @SerializedName("editor")
    public List<FollowBanner> list;
}
