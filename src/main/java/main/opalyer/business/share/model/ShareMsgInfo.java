/*
 * Holds share message details that Gson reads from JSON: the text, picture, title, sign, message
 * id, game index, app id, URL and a small_routine value. Keys missing from the JSON leave string
 * fields null and int fields 0. The getters and setters do no checking or conversion.
 */
package main.opalyer.business.share.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShareMsgInfo extends DataBase {
    @SerializedName("msg")
    private String msg;
    @SerializedName("pic")
    private String pic;
    @SerializedName("title")
    private String title;
    /**
     * Because the int fields default to 0, a 0 here cannot be told apart from a missing key.
     */
    @SerializedName("sign")
    private int sign;
    @SerializedName("share_msg_id")
    private int shareMsgId;
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("url")
    private String url;
    @SerializedName("small_routine")
    private int smallRoutine;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getShareMsgId() {
        return shareMsgId;
    }

    public void setShareMsgId(int shareMsgId) {
        this.shareMsgId = shareMsgId;
    }

    public String getGindex() {
        return gindex;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSmallRoutine() {
        return smallRoutine;
    }

    public void setSmallRoutine(int smallRoutine) {
        this.smallRoutine = smallRoutine;
    }
}
