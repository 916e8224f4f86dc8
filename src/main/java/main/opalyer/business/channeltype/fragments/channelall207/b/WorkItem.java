/*
 * Gson model for one work in a channel listing, mapping the short response keys to readable
 * fields. computeRank turns the tag array into one of five rank constants. It does this by
 * checking four known tags in priority order through hasTag.
 */
package main.opalyer.business.channeltype.fragments.channelall207.b;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class WorkItem extends DataBase {

    public static final int rankNone = 0;
    public static final int rankLow = 1;
    public static final int rankMid = 2;
    public static final int rankHigh = 3;
    public static final int rankHighest = 4;

    public static final String tagFirst = "完结";
    public static final String tagSecond = "编推";
    public static final String tagThird = "经典";
    public static final String tagFourth = "新作";

    @SerializedName("gname")
    public String gameName;

    @SerializedName("uname")
    public String uploaderName;

    @SerializedName("gindex")
    public int gameIndex;

    @SerializedName("thumb")
    public String thumbnail;

    @SerializedName("description")
    public String description;

    @SerializedName("flower")
    public int flowerCount;

    @SerializedName("star")
    public int starCount;

    @SerializedName("release_word_sum")
    public int releaseWordSum;

    @SerializedName("complete_flag")
    public boolean completeFlag;

    @SerializedName("check_level")
    public int checkLevel;

    @SerializedName("update_log")
    public String updateLog;

    @SerializedName("update_log_date")
    public String updateLogDate;

    @SerializedName("tag")
    public String[] tags;

    // Rank is taken from the highest-priority tag present.
    public int computeRank() {
        try {
            if (tags == null) return rankNone;
            if (hasTag(tagFirst)) return rankHighest;
            if (hasTag(tagSecond)) return rankHigh;
            if (hasTag(tagThird)) return rankMid;
            if (hasTag(tagFourth)) return rankLow;
            return rankNone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankNone;
    }

    /**
     * TextUtils.equals compares without failing on null, so null elements in tags simply fail to
     * match. The loop scans the whole array even after a match.
     */
    private boolean hasTag(final String target) {
        try {
            if (tags == null) return false;
            boolean result = false;
            for (final String tag : tags) {
                if (TextUtils.equals(tag, target)) result = true;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
