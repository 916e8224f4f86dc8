/*
 * Gson model of a user profile: a string id, an avatar, a nickname and two separate integer
 * levels. Plain getters and setters expose each field without conversion.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class UserInfo  extends DataBase {
    @SerializedName("uid")
    private String uid;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nick_name")
    private String nickName;

    /**
     * "level" and "user_level" are two distinct keys mapped to two fields. Neither is derived from
     * the other here, and each is 0 when absent.
     */
    @SerializedName("level")
    private int level;

    @SerializedName("user_level")
    private int userLevel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Overrides check only to call the DataBase version, so behaviour matches the parent.
     */
    @Override
    public void check() {
        super.check();
    }
}
