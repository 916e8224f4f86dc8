package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The user's orange count (orangeshop_get_user_orange_count), read from the whole reply envelope,
 * with the address of the orange shop.
 */
public class OrangeBean extends DataBase {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private OrangeData data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public OrangeData getData() {
        return data;
    }

    public static class OrangeData extends DataBase {
        @SerializedName("orange_coin")
        public String orangeCoin;
        @SerializedName("m_url")
        public String mUrl;
    }
}
