package main.opalyer.business.accountsafe.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * The data of get_bind_status: for phone, email and security question, the state number the
 * bind request sends for a first binding and for a change. A user whose own state equals the
 * change number has that item bound already.
 */
public class BindStatus extends DataBase implements Serializable {
    @SerializedName("mobile_bind")
    public int mobileBind;
    @SerializedName("mobile_rebind")
    public int mobileReBind;
    @SerializedName("email_bind")
    public int emailBind;
    @SerializedName("email_rebind")
    public int emailReBind;
    @SerializedName("que_bind")
    public int queBind;
    @SerializedName("que_rebind")
    public int queReBind;
}
