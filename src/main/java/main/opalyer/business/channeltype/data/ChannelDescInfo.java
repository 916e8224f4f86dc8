package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Description of a channel (tag/v2/tag/tag_desc_info) shown on the member card.
 */
public class ChannelDescInfo extends DataBase {

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
