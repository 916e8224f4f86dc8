/*
 * Four strings parsed by Gson: the channel's icon, link, name and content, read only through
 * getters. ChannelTypeActivity passes the parsed object to ChannelTabController.showShare. A key
 * missing from the reply leaves its getter returning null.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * What the share dialog of a channel shows (share/v1/share/get_channel_share_msg).
 */
public class ShareInfoChannel extends DataBase {

    @SerializedName("channel_icon")
    private String channelIcon;
    @SerializedName("channel_url")
    private String channelUrl;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("channel_content")
    private String channelContent;

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelContent() {
        return channelContent;
    }
}
