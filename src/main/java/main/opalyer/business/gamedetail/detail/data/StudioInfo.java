/*
 * Holds one studio member entry built from an org.json object by its constructor.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class StudioInfo extends DataBase{
    @SerializedName(value = "uid")
    public String uid;
    @SerializedName(value = "userImg")
    public String userImg;
    @SerializedName(value = "uname")
    public String uname;
    @SerializedName(value = "role_num")
    public int roleNum;
    @SerializedName(value = "role")
    public String role;
    /**
     * optString and optInt give an empty string or 0 for missing keys, so no field is null
     * afterwards; the image is read from the user_img key, and studioJson must be non-null.
     */
    public StudioInfo(JSONObject studioJson)
    {
        uid=studioJson.optString("uid");
        roleNum=studioJson.optInt("role_num");
        role=studioJson.optString("role");
        userImg=studioJson.optString("user_img");
        uname=studioJson.optString("uname");


    }
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
