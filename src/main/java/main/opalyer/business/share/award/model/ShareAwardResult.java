/*
 * Holds the parsed reply of the user-share calls: Gson maps "data", "message" and "retCode" onto
 * this object and the nested ShareNumResult. ShareAwardRemote returns this same type from both
 * getUserShareAward and getUserShareNum. ForLoveSharePresenter sends each of the two to its own
 * view callback.
 */
package main.opalyer.business.share.award.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShareAwardResult extends DataBase{

    @SerializedName(value = "data")
    private ShareNumResult data;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "retCode")
    private String retCode;

    public ShareNumResult getData() {
        return data;
    }

    public void setData(ShareNumResult data) {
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
     * Share counters and text under "data". Absent int keys stay 0 and an absent "share_msg" stays
     * null.
     */
    public static class ShareNumResult extends DataBase{
        @SerializedName(value = "lucky_num")
        private int luckyNum;

        @SerializedName(value = "share_msg")
        private String shareMsg;

        @SerializedName(value = "share_num")
        private int shareNum;

        public int getLuckyNum() {
            return luckyNum;
        }

        public void setLuckyNum(int luckyNum) {
            this.luckyNum = luckyNum;
        }

        public String getShareMsg() {
            return shareMsg;
        }

        public void setShareMsg(String shareMsg) {
            this.shareMsg = shareMsg;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }
    }
}
