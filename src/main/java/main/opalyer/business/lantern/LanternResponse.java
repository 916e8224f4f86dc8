package main.opalyer.business.lantern;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Reply to claiming the lantern reward: the message to show and the reward that was given.
 */
public class LanternResponse extends DataBase {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private LanternReward data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public LanternReward getData() {
        return data;
    }

    /**
     * The reward: its picture and text, and where a tap on the popup leads when jumpType is 1.
     */
    public static class LanternReward extends DataBase {
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("jump_type")
        private int jumpType;
        @SerializedName("jump_url")
        private String jumpUrl;
        @SerializedName("jump_name")
        private String jumpName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getJumpName() {
            return jumpName;
        }
    }
}
