package main.opalyer.homepager.self.gameshop.ordercreate.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The pay token answer (openToken) that the order creation (openCreate) sends back.
 */
public class EncryptParameter extends DataBase {
    @SerializedName("code")
    public String code;
    @SerializedName("ts")
    public String ts;
    @SerializedName("pay_token")
    public String payToken;
}
