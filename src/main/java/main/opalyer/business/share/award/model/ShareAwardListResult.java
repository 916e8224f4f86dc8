package main.opalyer.business.share.award.model;

import com.google.gson.a.c_2;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Response of getShareReward. Fields stay null until set or filled from the response, so data can
 * be null and callers must check it before iterating.
 */
public class ShareAwardListResult extends DataBase {

    @c_2(a = "message")
    private String message;

    @c_2(a = "retCode")
    private String retCode;

    @c_2(a = "data")
    private List<ShareAwardItem> data;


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

    public List<ShareAwardItem> getData() {
        return data;
    }

    public void setData(List<ShareAwardItem> data) {
        this.data = data;
    }

    /**
     * One reward entry that holds only the two counts. Both default to 0 when the response leaves
     * them out.
     */
    public static class ShareAwardItem extends DataBase{

        @c_2(a = "lucky_num")
        private int luckyNum;

        @c_2(a = "share_num")
        private int shareNum;

        public int getLuckyNum() {
            return luckyNum;
        }

        public void setLuckyNum(int luckyNum) {
            this.luckyNum = luckyNum;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }
    }
}
