package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Second block of the featured tab (action get_channel_fancy_two): a titled list of games.
 */
public class DChannelFancyTwo extends DataBase {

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
