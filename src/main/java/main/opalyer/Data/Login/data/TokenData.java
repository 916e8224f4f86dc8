package main.opalyer.Data.Login.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Data part of the token_init reply: the session keys and the login reward. bind_type 0 means the
 * device is not bound to an account.
 */
public class TokenData extends DataBase {
    @SerializedName("token")
    public String token;
    @SerializedName("skey")
    public String skey;
    @SerializedName("uid")
    public long uid;
    @SerializedName("addflower")
    public int addflower;
    @SerializedName("combo")
    public int combo;
    @SerializedName("hp_add")
    public int hpAdd;
    @SerializedName("tips")
    public String tips;
    @SerializedName("bind_type")
    public int bindType;
}
