/*
 * Holds seven strings about one third-party account and carries them between activities as a
 * Parcelable, as LoginBindActivity receives it under "userinfo".
 */
package main.opalyer.business.loginnew.thirdlogin.data;

import android.os.Parcel;
import android.os.Parcelable;

import main.opalyer.Data.DataBase;

/**
 * A third-party account as its platform gave it: the values the login and binding requests send
 * (openid, third_openid, facename, nickname, stype). The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
public class DThirdUserInfo extends DataBase implements Parcelable {
    public String nickName;
    /**
     * Filled from the platform map's "uid" by ThirdLoginListener, not from its "openid".
     */
    public String openId;
    public String faceName;
    /**
     * The SHARE_MEDIA enum name, e.g. "QQ" or "SINA".
     */
    public String platform;
    /**
     * The platform's access token.
     */
    public String token;
    /** The platform's number, sent as stype. */
    public String type;
    public String thirdOpenId;

    /**
     * All seven parameters are Strings, so a swapped argument still compiles; ThirdLoginListener
     * passes them in this order.
     */
    public DThirdUserInfo(String nickName, String openId, String faceName, String platform, String token,
                          String type, String thirdOpenId) {
        this.nickName = nickName;
        this.openId = openId;
        this.faceName = faceName;
        this.platform = platform;
        this.token = token;
        this.type = type;
        this.thirdOpenId = thirdOpenId;
    }

    protected DThirdUserInfo(Parcel in) {
        this.nickName = in.readString();
        this.openId = in.readString();
        this.faceName = in.readString();
        this.platform = in.readString();
        this.token = in.readString();
        this.type = in.readString();
        this.thirdOpenId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written and read back as null.
        dest.writeString(this.nickName);
        dest.writeString(this.openId);
        dest.writeString(this.faceName);
        dest.writeString(this.platform);
        dest.writeString(this.token);
        dest.writeString(this.type);
        dest.writeString(this.thirdOpenId);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, e.g. for
     * getParcelableExtra.
     */
    public static final Creator<DThirdUserInfo> CREATOR = new Creator<DThirdUserInfo>() {
        @Override
        public DThirdUserInfo createFromParcel(Parcel source) {
            return new DThirdUserInfo(source);
        }

        @Override
        public DThirdUserInfo[] newArray(int size) {
            return new DThirdUserInfo[size];
        }
    };
}
