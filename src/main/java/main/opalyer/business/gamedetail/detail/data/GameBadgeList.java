/*
 * Carries one badge entry for a game, filled by Gson from the annotated JSON keys, with a public
 * field and a plain getter and setter pair for almost every key. Most values arrive as strings,
 * including the receive start and end times, the show flag and the level. receiveStatus,
 * conditionValue and flower are ints that stay 0 when their key is absent. useReceiveDate is the
 * one field with neither accessor and with a default, an empty string. The check and displayAll
 * overrides delegate unchanged to DataBase.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 游戏的徽章信息
 */

public class GameBadgeList extends DataBase{

    @SerializedName(value = "bid")
    public String bid;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    @SerializedName(value = "b_type")
    public  String bType;

    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    /**
     * Kept as a string, so callers compare text rather than test a boolean.
     */
    @SerializedName(value = "is_show")
    public String isShow;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    @SerializedName(value = "receive_type")
    public String receiveType;


    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * Start of the receive window, kept as the raw receive_stime string with no parsing here.
     */
    @SerializedName(value = "receive_stime")
    public String receiveStime;

    public String getReceiveStime() {
        return receiveStime;
    }

    public void setReceiveStime(String receiveStime) {
        this.receiveStime = receiveStime;
    }

    /**
     * End of the receive window, likewise left as the raw receive_etime string.
     */
    @SerializedName(value = "receive_etime")
    public String receiveEtime;

    public String getReceiveEtime() {
        return receiveEtime;
    }

    public void setReceiveEtime(String receiveEtime) {
        this.receiveEtime = receiveEtime;
    }

    @SerializedName(value = "org_encode_sub_array_key")
    public String orgEncodeSubArrayKey;
    public String getOrgEncodeSubArrayKey() {
        return orgEncodeSubArrayKey;
    }

    public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
        this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
    }

    @SerializedName(value = "b_level")
    public String bLevel;

    public String getbLevel() {
        return bLevel;
    }

    public void setbLevel(String bLevel) {
        this.bLevel = bLevel;
    }

    @SerializedName(value = "id")
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName(value = "b_name")
    public String bName;

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    @SerializedName(value = "small_pic")
    public String smallPic;

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    @SerializedName(value = "big_pic")
    public String bigPic;

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    @SerializedName(value = "b_condition")
    public String bCondition;

    public String getbCondition() {
        return bCondition;
    }

    public void setbCondition(String bCondition) {
        this.bCondition = bCondition;
    }

    @SerializedName(value = "condition_desc")
    public String conditionDesc;

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    @SerializedName(value = "description")
    public String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stays 0 when receive_status is missing from the JSON; this class gives no other value a
     * meaning.
     */
    @SerializedName(value = "receive_status")
    public int  receiveStatus;

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * Numeric value from condition_value, held apart from the string bCondition; 0 when absent.
     */
    @SerializedName(value = "condition_value")
    public int conditionValue;

    public int getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(int conditionValue) {
        this.conditionValue = conditionValue;
    }


    /**
     * Read from the flower key; 0 when absent.
     */
    @SerializedName(value = "flower")
    public int flower;

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    @SerializedName(value = "use_receive_date")
    public String useReceiveDate = "";

    @Override
    public void check() {
        super.check();
    }


    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
