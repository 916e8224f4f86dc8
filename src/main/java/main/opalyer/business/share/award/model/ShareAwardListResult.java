/*
 * Holds the parsed reply of the share-reward lookup. Gson fills message, retCode and a list of
 * ShareAwardItem entries from the JSON keys named in the annotations.
 * ShareAwardRemote.getShareReward builds it, and ForLoveSharePresenter.loadShareReward hands it to
 * the view.
 */
package main.opalyer.business.share.award.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ShareAwardListResult extends DataBase {

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "retCode")
    private String retCode;

    /**
     * Gson leaves this null when the reply has no "data" key, so check it before iterating.
     */
    @SerializedName(value = "data")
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
     * One entry of the reward list, read from "lucky_num" and "share_num". A missing key leaves
     * its int at 0.
     */
    public static class ShareAwardItem extends DataBase{

        @SerializedName(value = "lucky_num")
        private int luckyNum;

        @SerializedName(value = "share_num")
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
