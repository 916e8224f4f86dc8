/*
 * Gson model of a game's ending vote, read only through getters, with a nested question that
 * carries its option list and the index of the correct option. Every field is private and has no
 * setter, so values come from deserialization alone. A key missing from the reply leaves ints at 0
 * and objects at null.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The ending vote of a game (game_complete_vote_info): its state, count and end date, the user's
 * own vote and cause, and the question a voter must answer first.
 */
public class EndVoteBean extends DataBase {
    @SerializedName("state")
    private int state;
    @SerializedName("vote_num")
    private int voteNum;
    @SerializedName("vote_end_date")
    private String voteEndDate;
    @SerializedName("user_vote")
    private int userVote;
    @SerializedName("user_cause")
    private String userCause;
    /**
     * Null when the reply has no vote_verify key, so callers must check it before reading the
     * question.
     */
    @SerializedName("vote_verify")
    private VoteVerifyBean voteVerify;

    public int getState() {
        return state;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public String getVoteEndDate() {
        return voteEndDate;
    }

    public int getUserVote() {
        return userVote;
    }

    public String getUserCause() {
        return userCause;
    }

    public VoteVerifyBean getVoteVerify() {
        return voteVerify;
    }

    public static class VoteVerifyBean extends DataBase {
        @SerializedName("problem")
        private String problem;
        @SerializedName("option")
        private List<String> option;
        /**
         * Kept as the raw int from the reply; getOption may be null if the option key is missing.
         */
        @SerializedName("correct_option")
        private int correctOption;

        public String getProblem() {
            return problem;
        }

        public List<String> getOption() {
            return option;
        }

        public int getCorrectOption() {
            return correctOption;
        }
    }
}
