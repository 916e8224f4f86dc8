package main.opalyer.business.accountsafe.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * The data of get_user_security_info: the state of the user's phone and email binding and their
 * security question (empty when none is set).
 */
public class UserSecurityInfo extends DataBase implements Serializable {
    @SerializedName("mobile_status")
    public int mobileStatus;
    @SerializedName("email_status")
    public int emailStatus;
    @SerializedName("userquestion")
    public String userquestion;
}
