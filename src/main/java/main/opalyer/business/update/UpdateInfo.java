/*
 * Gson model of the server's version-info payload, which UpdateInfoFetcher maps into it. The first
 * group of fields describes the latest client build, with clientVersion read by UpdateManager. The
 * second group holds the notice UpdateNoticeDialog shows: title, image, content, confirm text, the
 * isNotice switch and the link opened on confirm. Flags arrive as strings, so callers compare them
 * as text, for example isNotice against "0".
 */
package main.opalyer.business.update;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class UpdateInfo extends DataBase{
    @SerializedName("current_ver_status")
    public String currentVersionStatus;
    @SerializedName("down_url")
    public String downUrl;
    @SerializedName("auto_popwin_status")
    public String autoPopwinStatus;
    @SerializedName("pack_catalog")
    public String packCatalog;
    @SerializedName("client_ver")
    public String clientVersion;
    @SerializedName("tip")
    public String tip;
    @SerializedName("update_tips")
    public List<String> updateTips;
    @SerializedName("force_switch")
    public String forceSwitch;
    @SerializedName("box_size")
    public String boxSize;
    @SerializedName("client_type")
    public String clientType;
    @SerializedName("id")
    public String infoId;


    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("isNotice")
    public String isNotice;
    @SerializedName("confirm")
    public String confirmText;
    @SerializedName("content")
    public String content;
    @SerializedName("source")
    public int source;
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("activity_url")
    public String activityUrl;
}
