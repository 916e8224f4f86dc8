package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Third block of the featured tab (action get_channel_newly_three): a titled list of games.
 */
public class DChannelNewlyThree extends DataBase {

    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<GameBean> list;

    public String getTitle() {
        return title;
    }

    public List<GameBean> getList() {
        return list;
    }
}
