package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Background picture of the channel hall (get_user_ac_coin): whether it shows, the picture and
 * the page a click on it opens.
 */
public class ChannelFeed extends DataBase {

    @SerializedName("is_show")
    private boolean isShow;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("jump_url")
    private String jumpUrl;

    /**
     * Missing strings become empty ones.
     */
    @Override
    public void check() {
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (jumpUrl == null) {
            jumpUrl = "";
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
