package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The whole reply to a vote (status, msg) and the cards it gave: the special cards won, each
 * with its picture and the suffix added to the role's nickname.
 */
public class CardData extends DataBase {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean extends DataBase {
        @SerializedName("special_data")
        public List<SpecialDataBean> specialData;

        public static class SpecialDataBean extends DataBase {
            @SerializedName("role_url")
            public String roleUrl;
            @SerializedName("role_nick_suffix")
            public String roleNickSuffix;
        }
    }
}
