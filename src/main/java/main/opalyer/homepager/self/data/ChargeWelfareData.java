/*
 * Holds one recharge offer as read by Gson from JSON, each annotated field taking the key named in
 * its SerializedName. Fields are public. Getters and setters cover only some of them: giveNum,
 * icon and rebateMsg have none. shortDesc starts as an empty string rather than null.
 */
package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

public class ChargeWelfareData {
    @SerializedName(value = "name")
    public String name;

    /**
     * Has no SerializedName, so Gson matches it by its own field name, rebateMsg.
     */
    public String rebateMsg;

    @SerializedName(value = "xiaomi_id")
    public String xiaomiId;

    @SerializedName(value = "goods_id")
    public String goodsId;

    /**
     * Declared int, so the JSON value must be numeric.
     */
    @SerializedName(value = "price")
    public int price;

    @SerializedName(value = "appstore_id")
    public String appstoreId;

    /**
     * A numeric status code. Its meanings are not defined in this class.
     */
    @SerializedName(value = "buy_status")
    public int buyStatus;

    @SerializedName(value = "desc")
    public String desc;

    @SerializedName(value = "short_desc")
    public String shortDesc ="";

    @SerializedName(value = "give_num")
    public int giveNum;

    @SerializedName(value = "icon")
    public String icon;

    /**
     * Kept as text, although it is named like an ordering key.
     */
    @SerializedName(value="sort")
    public String sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAppstoreId() {
        return appstoreId;
    }

    public void setAppstoreId(String appstoreId) {
        this.appstoreId = appstoreId;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(String xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
