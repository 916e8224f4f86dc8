package main.opalyer.business.friendly.home.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The data of get_new_userinfo_by_uid. When the request fails, userInfo stays null and msgError
 * holds the server's message.
 */
public class UserInfoBean extends DataBase {
    @SerializedName("user_info")
    public InfoContent userInfo;

    public String msgError;
}
