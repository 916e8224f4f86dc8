/*
 * One new-user award as Gson fills it: each private field comes from the reply key in its
 * SerializedName, and getters hand the values out. status is the one value with a setter, so local
 * code can mark an award received without a new reply.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One new-user award (new_user_award list, and new_user in new_user_and_sign_in_today).
 * type tells what the award is and what a click on a received one opens; status 1 means it can be
 * received and 2 that it has been received.
 */
public class NewUserAward extends DataBase {

    @SerializedName("award_id")
    private String awardId;
    @SerializedName("title")
    private String title;
    @SerializedName("info")
    private String info;
    /**
     * A missing day key leaves 0.
     */
    @SerializedName("day")
    private int day;
    @SerializedName("day_img_url")
    private String dayImgUrl;
    @SerializedName("gif_url")
    private String gifUrl;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * type and status are ints, 0 when absent, which is neither of the two status values.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("status")
    private int status;
    @SerializedName("default_flag")
    private int defaultFlag;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("jump_value")
    private String jumpValue;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("prompt_data")
    private String promptData;
    /**
     * A missing show_dialog reads as false; a missing string field, such as dialog_url, stays
     * null.
     */
    @SerializedName("show_dialog")
    private boolean showDialog;
    @SerializedName("dialog_url")
    private String dialogUrl;

    public String getAwardId() {
        return awardId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int getDay() {
        return day;
    }

    public String getDayImgUrl() {
        return dayImgUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object; nothing here sends the new status anywhere.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public String getGameId() {
        return gameId;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPromptData() {
        return promptData;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getDialogUrl() {
        return dialogUrl;
    }
}
