package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.a.c;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class StudioInfo extends DataBase{
    @c(a = "uid")
    public String uid;
    @c(a = "userImg")
    public String userImg;
    @c(a = "uname")
    public String uname;
    @c(a = "role_num")
    public int roleNum;
    @c(a = "role")
    public String role;
    /**
     * This constructor reads the key user_img, but the userImg annotation above maps the key
     * userImg. Check both when changing the image key.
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
