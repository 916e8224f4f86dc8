/*
 * Holds share reward settings that Gson reads from an object keyed "1", "2" and "3", with each key
 * giving one tier. Each tier has a share count, a wild-flower count and an integral count. A key
 * missing from the JSON leaves its item null, so callers should check before reading it.
 */
package main.opalyer.business.share.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShareAwardData extends DataBase {
    @SerializedName("1")
    private ShareAwardItem firstItem;
    @SerializedName("2")
    private ShareAwardItem secondItem;
    @SerializedName("3")
    private ShareAwardItem thirdItem;

    public ShareAwardItem getFirstItem() {
        return firstItem;
    }

    public void setFirstItem(ShareAwardItem firstItem) {
        this.firstItem = firstItem;
    }

    public ShareAwardItem getSecondItem() {
        return secondItem;
    }

    public void setSecondItem(ShareAwardItem secondItem) {
        this.secondItem = secondItem;
    }

    public ShareAwardItem getThirdItem() {
        return thirdItem;
    }

    public void setThirdItem(ShareAwardItem thirdItem) {
        this.thirdItem = thirdItem;
    }

    /**
     * One reward tier. All three values stay as the raw strings from the JSON, so any arithmetic
     * needs parsing by the caller, and a missing key leaves the field null.
     */
    public static class ShareAwardItem extends DataBase {
        @SerializedName("share_num")
        private String shareNum;
        @SerializedName("wild_flower_count")
        private String wildFlowerCount;
        @SerializedName("integral_count")
        private String integralCount;

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getWildFlowerCount() {
            return wildFlowerCount;
        }

        public void setWildFlowerCount(String wildFlowerCount) {
            this.wildFlowerCount = wildFlowerCount;
        }

        public String getIntegralCount() {
            return integralCount;
        }

        public void setIntegralCount(String integralCount) {
            this.integralCount = integralCount;
        }
    }

}
