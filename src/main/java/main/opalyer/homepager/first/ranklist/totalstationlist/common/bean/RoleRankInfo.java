/*
 * Holds one role entry of a rank list as Gson maps it from JSON, with two nested types for the top
 * voter and the role's voice entries. Top-level fields come from keys such as uname, rank_order
 * and vote_total. Nested objects are filled the same way from their own keys, and match_info
 * reuses a bean from the detail page.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;

public class RoleRankInfo {
    @SerializedName(value = "uname")     public String userName;
    @SerializedName(value = "vote_month")    public String voteMonth;
    @SerializedName(value = "rank_order")    public int    rankOrder;
    @SerializedName(value = "month_bestman") public String monthBestman;
    @SerializedName(value = "gname")         public String gameName;
    @SerializedName(value = "gindex")        public String gameIndex;
    @SerializedName(value = "role_img_url")  public String roleImgUrl;
    @SerializedName(value = "remark")        public String remark;
    @SerializedName(value = "match_info")    public BastManInfo.MatchInfoBean matchInfo;
    @SerializedName(value = "vote_total")    public int    voteTotal;
    /**
     * The JSON key is "word", but its value is read as a whole Voter object, not as a string.
     */
    @SerializedName(value = "word")          public Voter  topVoter;
    @SerializedName(value = "role_id")       public int    roleId;
    @SerializedName(value = "role_nick")     public String roleNick;
    @SerializedName(value = "bestman_num")   public String bestmanNum;
    @SerializedName(value = "bestman_copy")  public String bestmanCopy;
    /**
     * This is filled from a JSON array. If the key is absent, the field stays null rather than
     * empty, so readers should check it before iterating.
     */
    @SerializedName(value = "role_music")    public List<VoiceActor> roleMusic;

    /**
     * Voter holds one user's avatar, name, uid and message text.
     */
    public static class Voter {
        @SerializedName(value = "avatar") public String avatar;
        @SerializedName(value = "uname")  public String uname;
        @SerializedName(value = "words")  public String words;
        @SerializedName(value = "uid")    public String uid;
    }

    /**
     * Each VoiceActor entry keeps three strings, taken from mic_name, mic_url and cv_name.
     */
    public static class VoiceActor {
        @SerializedName(value = "mic_name") public String micName;
        @SerializedName(value = "mic_url")  public String micUrl;
        @SerializedName(value = "cv_name")  public String cvName;
    }
}
