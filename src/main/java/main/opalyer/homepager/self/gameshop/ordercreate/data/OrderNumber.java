/*
 * Holds the order the server returned, read by Gson from the data object of the order creation
 * answer; each field maps to its JSON key through SerializedName and keeps its default, null or 0,
 * when the key is absent.
 */
package main.opalyer.homepager.self.gameshop.ordercreate.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * An order created by the server, with what the pay channels need to start paying it.
 */
public class OrderNumber extends DataBase {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_price")
    public int goodsPrice;
    @SerializedName("goods_num")
    public int goodsNum;
    @SerializedName("prepay_id")
    public String prepayId;
    /**
     * Keeps the JSON key's spelling as its Java name, unlike the camel-case fields around it.
     */
    @SerializedName("nonce_str")
    public String nonce_str;
    @SerializedName("time")
    public long time;
    @SerializedName("sign")
    public String sign;
    @SerializedName("encrypt_key")
    public String encryptKey;
    @SerializedName("num_key")
    public String numKey;
}
