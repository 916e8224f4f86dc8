/*
 * Gson-mapped record of a discount promotion, extending DataBase. Each field is bound to its JSON
 * key by @SerializedName, so fields can be renamed in Java but the keys must match the server. The
 * getters and setters only read and write the fields, and there is no validation.
 */
package main.opalyer.business.detailspager.discount;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DiscountActivity extends DataBase {

    @SerializedName("act_url")
    private String actUrl;
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * Filled from the JSON key "login", not from "loginLimit".
     */
    @SerializedName("login")
    private int loginLimit;
    @SerializedName("discount_name")
    private String discountName;
    /**
     * Filled from "discount_flower"; its getter and setter are at the end of the class.
     */
    @SerializedName("discount_flower")
    private int discountFlower;
    @SerializedName("discount_type")
    private int discountType;
    /**
     * Read as a long so the full server value fits; it is filled from "end_time".
     */
    @SerializedName("end_time")
    private long endTime;
    /**
     * Filled from "surplus_num" and exposed as getSurplusNum.
     */
    @SerializedName("surplus_num")
    private int surplusNum;


    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLoginLimit() {
        return loginLimit;
    }

    public void setLoginLimit(int loginLimit) {
        this.loginLimit = loginLimit;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public int getDiscountFlower() {
        return discountFlower;
    }

    public void setDiscountFlower(int discountFlower) {
        this.discountFlower = discountFlower;
    }
}
