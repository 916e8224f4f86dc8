package main.opalyer.homepager.first.ranklist.channelranklist.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the channel rank's drop-down list.
 */
public class ChannelDown {
    @SerializedName("tname")
    public String name;
}
