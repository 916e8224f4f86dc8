/*
 * Holds one visitor record from a game's visit list, built either from explicit values or from a
 * JSON object, with Gson keys mapped by the annotations. Both constructors take visitTime as
 * seconds in text and derive the display fields time and date from it at construction.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.data;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

import main.opalyer.Data.DataBase;
import main.opalyer.business.gamedetail.flowerrank.visitor.VisitorUtils;

import org.json.JSONObject;

public class VisitorBean extends DataBase{
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("visitTime")
    public String visitTime;
    @SerializedName("userImg")
    public String userImg;

    public String time = "";
    public String date = "";
    /**
     * Attention state for this visitor; it keeps this default until the attention lookup
     * overwrites it with the server's type string.
     */
    public String typeAttention = "101";

    public VisitorBean(int gindex, String userId, String userName, String visitTime, String userImg) {
        this.gindex = gindex;
        this.userId = userId;
        this.userName = userName;
        this.visitTime = visitTime;
        this.userImg = userImg;
        this.time = timeChange(visitTime);
        this.date = VisitorUtils.formatVisitTime(visitTime);
    }

    public VisitorBean(JSONObject job) {
        this.gindex = job.optInt("gindex");
        this.userId = job.optString("userId");
        this.userName = job.optString("userName");
        this.visitTime = job.optString("visitTime");
        this.userImg = job.optString("userImg");
        this.time = timeChange(visitTime);
        this.date = VisitorUtils.formatVisitTime(visitTime);
    }

    @Override
    public void check() {
        super.check();
    }

    /**
     * 秒级时间戳转为 HH:mm
     */
    private String timeChange(String time) {
        long timeLong = 0;
        String d = "";
        try {
            // Appending three zeros turns seconds into milliseconds, so "3600" becomes 3600000; a
            // non-numeric value throws here and the method returns the empty string.
            // SimpleDateFormat formats in the device's default time zone.
            String timeStr = time + "000";
            timeLong = Long.valueOf(timeStr);
            SimpleDateFormat hoursMinuteSdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            d = hoursMinuteSdf.format(timeLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
