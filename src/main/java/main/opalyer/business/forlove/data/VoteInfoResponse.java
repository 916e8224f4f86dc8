/*
 * Gson maps the vote permission reply onto this class: message and retCode as strings, and data as
 * a VoteLimit holding two int limits. data stays null when the reply has no data field, so callers
 * must check it before reading the limits.
 */
package main.opalyer.business.forlove.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * ClassName:VoteInfoResponse.
 * Description: 投票权限信息
 */

public class VoteInfoResponse extends DataBase {

    @SerializedName("data")
    private VoteLimit data;
    @SerializedName("message")
    private String message;
    @SerializedName("retCode")
    private String retCode;

    public VoteLimit getData() {
        return data;
    }

    public void setData(VoteLimit data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * single_max and vote_num are primitive ints, so either key absent from the reply reads as 0
     * rather than null.
     */
    public static class VoteLimit extends DataBase {

        @SerializedName("single_max")
        private int singleMax;
        @SerializedName("vote_num")
        private int voteNum;

        public int getSingleMax() {
            return singleMax;
        }

        public void setSingleMax(int singleMax) {
            this.singleMax = singleMax;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }
    }
}
