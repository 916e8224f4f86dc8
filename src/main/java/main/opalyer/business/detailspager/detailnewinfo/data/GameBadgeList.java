/*
 * Carries one badge record read from JSON through SerializedName keys and passed between Android
 * components as a Parcelable. Every field is public and has a plain getter and setter, except
 * useReceiveDate, which has neither and starts as an empty string. The Parcel constructor and
 * writeToParcel copy all nineteen fields in one shared order: fifteen strings, then receiveStatus,
 * conditionValue and flower as ints, then useReceiveDate.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameBadgeList extends DataBase implements Parcelable {

    @SerializedName(value = "bid")
    public String bid;
    @SerializedName(value = "b_type")
    public String bType;
    /**
     * is_show is kept as a string, not a boolean, and nothing here interprets its value.
     */
    @SerializedName(value = "is_show")
    public String isShow;
    @SerializedName(value = "receive_type")
    public String receiveType;
    /**
     * The receive start and end times stay raw strings, and nothing here parses or compares them.
     */
    @SerializedName(value = "receive_stime")
    public String receiveStime;
    @SerializedName(value = "receive_etime")
    public String receiveEtime;
    @SerializedName(value = "org_encode_sub_array_key")
    public String orgEncodeSubArrayKey;
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "b_level")
    public String bLevel;
    @SerializedName(value = "b_name")
    public String bName;
    @SerializedName(value = "small_pic")
    public String smallPic;
    @SerializedName(value = "big_pic")
    public String bigPic;
    @SerializedName(value = "b_condition")
    public String bCondition;
    @SerializedName(value = "condition_desc")
    public String conditionDesc;
    @SerializedName(value = "description")
    public String description;
    /**
     * These three fields are the only ints. Like the strings, they get no validation here, and the
     * setters accept any value.
     */
    @SerializedName(value = "receive_status")
    public int receiveStatus;
    @SerializedName(value = "condition_value")
    public int conditionValue;
    @SerializedName(value = "flower")
    public int flower;
    /**
     * The empty-string default applies only when a constructor runs. The class declares just the
     * Parcel constructor, which replaces this default with the parcelled value, and that value may
     * be null.
     */
    @SerializedName(value = "use_receive_date")
    public String useReceiveDate = "";

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getReceiveStime() {
        return receiveStime;
    }

    public void setReceiveStime(String receiveStime) {
        this.receiveStime = receiveStime;
    }

    public String getReceiveEtime() {
        return receiveEtime;
    }

    public void setReceiveEtime(String receiveEtime) {
        this.receiveEtime = receiveEtime;
    }

    public String getOrgEncodeSubArrayKey() {
        return orgEncodeSubArrayKey;
    }

    public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
        this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getbLevel() {
        return bLevel;
    }

    public void setbLevel(String bLevel) {
        this.bLevel = bLevel;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getbCondition() {
        return bCondition;
    }

    public void setbCondition(String bCondition) {
        this.bCondition = bCondition;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(int conditionValue) {
        this.conditionValue = conditionValue;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    /**
     * check and displayAll only call the DataBase versions and add nothing of their own.
     */
    @Override
    public void check() {
        super.check();
    }


    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Reads the nineteen values in writeToParcel's order. The reads go by position, not by name,
     * so reading receiveEtime before receiveStime would give each the other's value without any
     * error.
     */
    protected GameBadgeList(Parcel in) {
        bid = in.readString();
        bType = in.readString();
        isShow = in.readString();
        receiveType = in.readString();
        receiveStime = in.readString();
        receiveEtime = in.readString();
        orgEncodeSubArrayKey = in.readString();
        id = in.readString();
        bLevel = in.readString();
        bName = in.readString();
        smallPic = in.readString();
        bigPic = in.readString();
        bCondition = in.readString();
        conditionDesc = in.readString();
        description = in.readString();
        receiveStatus = in.readInt();
        conditionValue = in.readInt();
        flower = in.readInt();
        // useReceiveDate is read last, after the three ints, matching the final write.
        useReceiveDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(bType);
        dest.writeString(isShow);
        dest.writeString(receiveType);
        dest.writeString(receiveStime);
        dest.writeString(receiveEtime);
        dest.writeString(orgEncodeSubArrayKey);
        dest.writeString(id);
        dest.writeString(bLevel);
        dest.writeString(bName);
        dest.writeString(smallPic);
        dest.writeString(bigPic);
        dest.writeString(bCondition);
        dest.writeString(conditionDesc);
        dest.writeString(description);
        dest.writeInt(receiveStatus);
        dest.writeInt(conditionValue);
        dest.writeInt(flower);
        dest.writeString(useReceiveDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild GameBadgeList objects and arrays of them from a parcel.
     */
    public static final Creator<GameBadgeList> CREATOR = new Creator<GameBadgeList>() {
        @Override
        public GameBadgeList createFromParcel(Parcel in) {
            return new GameBadgeList(in);
        }

        @Override
        public GameBadgeList[] newArray(int size) {
            return new GameBadgeList[size];
        }
    };
}
