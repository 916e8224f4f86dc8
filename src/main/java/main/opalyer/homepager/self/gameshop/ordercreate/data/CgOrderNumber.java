package main.opalyer.homepager.self.gameshop.ordercreate.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The whole answer of the order creation: status, msg and the created order in data.
 */
public class CgOrderNumber extends DataBase {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public OrderNumber orderNumber;
}
