package main.opalyer.homepager.first.ranklist.channelranklist.data;

import com.google.gson.annotations.SerializedName;

/**
 * One channel of the channel rank list: its id, name and icon.
 */
public class ChannelRank {
    @SerializedName("tid")
    public String id;
    @SerializedName("tname")
    public String name;
    @SerializedName("icon_url")
    public String imageUrl;
}
