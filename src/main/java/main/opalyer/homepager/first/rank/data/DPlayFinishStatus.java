package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The user's stored rank filter (tag/v1/tag/get_ranking_tags): {"senior":{"rank_senior":n}}, n as
 * the rank page's filter: 0 none, 1 not played, 2 finished, 3 both.
 */
public class DPlayFinishStatus extends DataBase {

    @SerializedName("senior")
    private SeniorBean senior;

    public SeniorBean getSenior() {
        return senior;
    }

    public static class SeniorBean {
        @SerializedName("rank_senior")
        private int rankSenior;

        public int getRankSenior() {
            return rankSenior;
        }
    }
}
