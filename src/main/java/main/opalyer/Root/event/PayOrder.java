/*
 * Holds one payment order as a plain data object. Gson's SerializedName ties each field to a
 * snake_case JSON key, so goodsName travels as goods_name and voucherCount as voucher_count. Every
 * getter and setter stores or returns the value with no checks, so zero, negative and null values
 * pass through unchanged. The class declares no constructor. When Gson fills it from JSON that
 * lacks a key, the matching field keeps its Java default: 0 for the int fields and null for the
 * String ones.
 */
package main.opalyer.Root.event;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 订单数据结构
 */

public class PayOrder extends DataBase{

    /**
     * The JSON key comes from the annotation, not the field name. A Java field can be renamed
     * without changing the JSON form, but editing the annotation value changes the key that is
     * written and read.
     */
    @SerializedName("payee_id")
    private String payeeId;
    /**
     * 商品名称
     */
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * 商品描述
     */
    @SerializedName("goods_desc")
    private String goodsDesc;
    /**
     * 商品ID
     */
    @SerializedName("goods_id")
    private String goodsId;
    /**
     * 商品数量
     */
    @SerializedName("goods_num")
    private int goodsNum;
    /**
     * 货币类型
     */
    @SerializedName("coin_type")
    private int coinType;
    /**
     * 商品价格
     */
    @SerializedName("price")
    private int price;
    /**
     * 支付方式
     */
    @SerializedName("pay_type")
    private String payType;
    /**
     * extra, extend and ext are three separate String fields under three separate keys. Setting
     * one leaves the other two untouched.
     */
    @SerializedName("extra")
    private String extra;
    /**
     * 优惠券类型
     */
    @SerializedName("voucher_type")
    private int voucherType;
    /**
     * 优惠券数量
     */
    @SerializedName("voucher_count")
    private int voucherCount;
    /**
     * actionNum and actionType are independent ints. Nothing in this class keeps them consistent
     * with each other.
     */
    @SerializedName("action_num")
    private int actionNum;
    @SerializedName("action_type")
    private int actionType;
    /**
     * 返利数量
     */
    @SerializedName("rebate")
    private int rebate;
    /**
     * 商户户口
     */
    @SerializedName("shop_account")
    private int shopAccount;
    /**
     * 用户账号
     */
    @SerializedName("user_account")
    private int userAccount;
    @SerializedName("extend")
    private String extend;
    /**
     * 游戏gindex
     */
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("ext")
    private String ext;




    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    /**
     * No range check: 0 or a negative count is stored as given.
     */
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Whole numbers only, within int range. No check against goodsNum, coinType or rebate is made.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getActionNum() {
        return actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getGindex() {
        return gindex;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public int getShopAccount() {
        return shopAccount;
    }

    public void setShopAccount(int shopAccount) {
        this.shopAccount = shopAccount;
    }

    public int getUserAccount() {
        return userAccount;
    }

    /**
     * shopAccount and userAccount are ints like the counts, while payeeId and goodsId are Strings.
     */
    public void setUserAccount(int userAccount) {
        this.userAccount = userAccount;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
