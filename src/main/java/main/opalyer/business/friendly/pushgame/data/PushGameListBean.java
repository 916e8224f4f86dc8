package main.opalyer.business.friendly.pushgame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game the user made. The counts arrive as decimal strings; the flags are "1" or "0".
 */
public class PushGameListBean extends DataBase {
    @SerializedName("gindex")
    public String gindex = "";
    @SerializedName("gname")
    public String gname = "";
    @SerializedName("real_thumb")
    public String realThumb = "";
    @SerializedName("is_editor_love")
    public String isEditorLove = "0";
    @SerializedName("is_complete")
    public String isComplete = "0";
    @SerializedName("tongren_mark")
    public boolean tongRenMark;
    @SerializedName("tongren_love_value")
    public String tongrenLoveValue = "";
    @SerializedName("flower")
    public String flower = "";
    @SerializedName("release_word_sum")
    public String releaseWordSum = "";
    @SerializedName("fv_times")
    public String fvTimes = "";
    @SerializedName("pub_time")
    public String pubTime = "";

    /**
     * Gson leaves a field null when the server sends null; the adapter compares the flags, so
     * they fall back to "0".
     */
    @Override
    public void check() {
        super.check();
        if (isEditorLove == null) {
            isEditorLove = "0";
        }
        if (isComplete == null) {
            isComplete = "0";
        }
    }
}
