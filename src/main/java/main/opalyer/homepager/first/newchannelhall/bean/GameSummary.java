/*
 * Gson fills eleven public string fields from the annotated keys. Ten of them start as empty
 * strings, so keys absent from the JSON leave them non-null.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 需要显示在列表中的游戏信息
 */

public class GameSummary extends DataBase {
    @SerializedName(value = "gindex")
    public String gindex = "";
    @SerializedName(value = "gname")
    public String gname = "";
    @SerializedName(value = "real_thumb")
    public String realThumb = "";
    @SerializedName(value = "author_uid")
    public String authorUid = "";
    @SerializedName(value = "author_uname")
    public String authorUname = "";
    @SerializedName(value = "release_word_sum")
    public String releaseWordSum = "";
    @SerializedName(value = "flower")
    public String flower = "";
    @SerializedName(value = "description")
    public String description = "";
    @SerializedName(value = "recommend_language")
    public String recommendLanguage = "";
    @SerializedName(value = "play_times")
    public String playTimes = "";
    /**
     * Has no initializer, so code reading it must handle null when the key is missing.
     */
    @SerializedName(value = "complete_flag")
    public String completeFlag;
}
