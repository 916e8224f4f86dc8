/*
 * Holds the details of one game for its detail page; Gson can fill it through the SerializedName
 * keys, or the JSONObject constructor can fill it. That constructor reads every key with org.json
 * opt methods, so a missing key gives 0, an empty string or null rather than an exception. It also
 * formats the update time, scales the score, collects thumbnails, journal records and rebate text,
 * and reads a locally stored flower count through FlowerManager. When no count is stored it uses
 * the server's value, then saves the result back. The constructor never touches the quality, size
 * and group fields, so they keep their initial values unless assigned from outside.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import engine.GameFlowers.FlowerManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsBookInfoBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsStartBookInfoBean;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDetailBean extends DataBase implements Serializable {

    @SerializedName(value = "width")
    public int width;
    @SerializedName(value = "height")
    public int height;
    @SerializedName(value = "author_name")
    public String authorName;
    @SerializedName(value = "name")
    public String gameName;
    public String disclaimer;
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "guid")
    public String guid;
    @SerializedName(value = "version")
    public int version;
    /**
     * The cover image is read from the JSON key title, not from a key named cover.
     */
    @SerializedName(value = "title")
    public String cover;
    @SerializedName(value = "gindex")
    public int gindex;
    @SerializedName(value = "author_uid")
    public int userId;
    @SerializedName(value = "price")
    public int price;
    @SerializedName(value = "status")
    public String status;
    @SerializedName(value = "hot_description")
    public String hotDescription;
    /**
     * With no SerializedName, Gson fills this from a key named score, while the JSONObject
     * constructor divides the stored integer by ten.
     */
    public float score;
    @SerializedName(value = "score_num")
    public int scoreNum;
    @SerializedName(value = "entergame")
    public int entergame;
    @SerializedName(value = "word_num")
    public int wordNum;
    @SerializedName(value = "size")
    public long size;
    /**
     * Holds formatted date text, not a timestamp; the constructor writes it as yyyy-MM-dd.
     */
    public String updateTime;
    /**
     * Stays -1 under the no-argument constructor; the JSONObject constructor replaces it with key
     * new.
     */
    public int isNew = -1;
    public String[] bigPicList;
    public int completeFlag;
    public int shareTimes;
    public int fvTimes;
    public int buyTime;
    public int isOpenVote;
    @SerializedName(value = "max_share_flower")
    public String maxShareFlower = "";
    public int gameFlowerCon;
    public long updateTimeLine = 0;
    /**
     * The JSONObject constructor overwrites this with a random value from 2 to 6.
     */
    public int maxLines = 1;
    /**
     * Kept as text and never assigned by either constructor, so it stays "-1.0" unless set from
     * outside.
     */
    public String wildFlower = "-1.0";
    public String endInfo = "";
    public String friendLink;
    public int checkLevel;
    public String autopromoLevel;
    /**
     * Gets one GameJournalBean for each object in the first inner array of records.
     */
    public List<GameJournalBean> upDataALL = new ArrayList<>();
    public List<GameLabelBean> classifies = new ArrayList<>();
    public boolean rebateEnable=false;
    public String rebateText="";
    public String rebateCopy="";
    public String rebateTime="";

    /**
     * Stays null if the DetailsStartBookInfoBean constructor throws.
     */
    public DetailsStartBookInfoBean startBookInfoBean;
    public DetailsBookInfoBean bookInfoBean;


    public String qualityOph="0";
    public String qualityOpl="0";
    public long highSize = 0;
    public long lowSize = 0;
    public int qualityOphGroup=0;//分组
    public int qualityOplGroup=0;//分组
    public long highSizeGroup=0;//分组
    public long lowSizeGroup=0;//分组
    public String flower;
    public String seg_path="";
    public boolean isExist=true;//是否有效


    /**
     * modName_DetailInfoFragment picks the local folder that holds the flower count: empty or null
     * means the plain game folder, anything else means a folder tagged with that mod name.
     */
    public GameDetailBean(JSONObject jsonObject, String modName_DetailInfoFragment)
    {
        // nextInt(5) gives 0 to 4, so maxLines ends up between 2 and 6.
        maxLines=(new Random()).nextInt(5)+2;
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        authorName = jsonObject.optString("author_name");
        gameName = jsonObject.optString("name");
        disclaimer = jsonObject.optString("disclaimer");
        description = jsonObject.optString("description");
        guid = jsonObject.optString("guid");
        version = jsonObject.optInt("version");
        cover = jsonObject.optString("title");
        gindex = jsonObject.optInt("gindex");
        userId = jsonObject.optInt("author_uid");
        price = jsonObject.optInt("price");
        // update_time is in seconds; it becomes a long and is multiplied by 1000 in long
        // arithmetic, so 1500000000 turns into 1500000000000 milliseconds without overflow.
        long timeTmp = Long.parseLong(jsonObject.optInt("update_time")+"")*1000;
        // SimpleDateFormat uses the device's default time zone, so the same timestamp can show as
        // a different day on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
        updateTime = sdf.format(timeTmp);
        hotDescription = jsonObject.optString("hot_description");
        status = jsonObject.optString("status");
        // score arrives in tenths, so 87 becomes 8.7.
        score = (float) (jsonObject.optInt("score") / 10.0);
        scoreNum = jsonObject.optInt("score_num");
        entergame = jsonObject.optInt("entergame");
        wordNum = jsonObject.optInt("word_num");
        size = jsonObject.optLong("size");
        isNew = jsonObject.optInt("new");
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("thumb_list");
            // The array is sized and filled from thumb_list. When
            // thumb_list is missing, the exception is caught and bigPicList stays null.
            bigPicList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                bigPicList[i] = jsonArray.optString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        completeFlag = jsonObject.optInt("complete_flag");
        shareTimes = jsonObject.optInt("share_times");
        fvTimes = jsonObject.optInt("fv_times");
        buyTime = jsonObject.optInt("buy_time");
        isOpenVote = jsonObject.optInt("open_vote");
        // Only a non-empty value replaces the empty default.
        if (!TextUtils.isEmpty(jsonObject.optString("max_share_flower"))) {
            maxShareFlower = jsonObject.optString("max_share_flower");
        }
        String modPath;
        // Comparing on the literal is fine with null, so both empty and null reach the plain path;
        // for example gindex 123 with mod name "abc" gives PathBase + "123_mod_abc/".
        if ("".equals(modName_DetailInfoFragment) || modName_DetailInfoFragment == null) {
            modPath = OrgConfigPath.PathBase + gindex + "/";
        } else {
            modPath = OrgConfigPath.PathBase + gindex + "_mod_" + modName_DetailInfoFragment + "/";
        }
        this.gameFlowerCon = FlowerManager.readFlowerCountFile(modPath);

        // -2: no local value, fall back to the server's value
        if (gameFlowerCon == -2) {
            gameFlowerCon = jsonObject.optInt("flower_unlock_num");
        }

        // The final count, whether stored locally or sent by the server, is saved for this gindex.
        FlowerManager.saveFlowerConfig(gindex, gameFlowerCon);

        friendLink = jsonObject.optString("friendly_link_new");
        endInfo = jsonObject.optString("ending_info");
        checkLevel = jsonObject.optInt("check_level");

        // records is an array of arrays; only its first inner array is read, and any entry that is
        // not an object is skipped.
        JSONArray temp = jsonObject.optJSONArray("records");
        if (temp != null) {
            JSONArray real = temp.optJSONArray(0);
            if (real != null) {
                for (int i = 0; i < real.length(); i++) {
                    JSONObject object = real.optJSONObject(i);
                    if (object != null) {
                        GameJournalBean journalBean = new GameJournalBean(object);
                        upDataALL.add(journalBean);
                    }
                }
            }
        }

        try {
            // rebateEnable becomes true only when rebate_title is non-empty; without a rebate
            // object, all four rebate fields keep their defaults.
            if(jsonObject.optJSONObject("rebate") != null){
                rebateText=jsonObject.optJSONObject("rebate").optString("rebate_title");
                rebateTime=jsonObject.optJSONObject("rebate").optString("rebate_date");
                rebateCopy = jsonObject.optJSONObject("rebate").optString("rebate_copy");
                rebateEnable=!TextUtils.isEmpty(rebateText);
            }
        }catch (Throwable fe){
            fe.printStackTrace();
        }

        try{
            // A missing key passes null to the bean constructor; anything it throws is caught, and
            // the field stays null.
            startBookInfoBean=new DetailsStartBookInfoBean(jsonObject.optJSONObject("startBookInfoBean"));
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            bookInfoBean=new DetailsBookInfoBean(jsonObject.optJSONObject("bookInfoBean"));
        }catch (Exception e){
            e.printStackTrace();
        }


        flower=jsonObject.optString("flower");
        autopromoLevel=jsonObject.optString("autopromo_level");
    }

    /**
     * With this constructor only the field initializers apply, so isNew stays -1 and maxLines
     * stays 1 until fields are assigned or filled by Gson.
     */
    public GameDetailBean() {

    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    /**
     * Lists most fields for logging, but leaves out some, such as the rebate, book info, group
     * size, flower and path fields.
     */
    @Override
    public String toString() {
        return "GameDetailBean{" +
                "gindex=" + gindex +
                ", gameName='" + gameName + '\'' +
                ", authorName='" + authorName + '\'' +
                ", guid='" + guid + '\'' +
                ", description='" + description + '\'' +
                ", version=" + version +
                ", cover='" + cover + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", userId=" + userId +
                ", price=" + price +
                ", status='" + status + '\'' +
                ", hotDescription='" + hotDescription + '\'' +
                ", score=" + score +
                ", scoreNum=" + scoreNum +
                ", entergame=" + entergame +
                ", wordNum=" + wordNum +
                ", size=" + size +
                ", updateTime='" + updateTime + '\'' +
                ", bigPicList=" + Arrays.toString(bigPicList)+
                ", isNew=" + isNew +
                ", isOpenVote=" + isOpenVote +
                ", updateTimeLine=" + updateTimeLine+
                ", maxLines=" + maxLines +
                ", completeFlag=" + completeFlag +
                ", shareTimes=" + shareTimes +
                ", fvTimes=" + fvTimes +
                ", buyTime=" + buyTime +
                ", unlockFlower=" + gameFlowerCon +
                ", wildFlower='" + wildFlower + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", endInfo='" + endInfo + '\'' +
                ", upDataALL=" + upDataALL +
                ", classifies=" + classifies +
                ", friendLink='" + friendLink + '\'' +
                ", checkLevel=" + checkLevel +
                ", qualityOph='" + qualityOph + '\'' +
                ", qualityOpl='" + qualityOpl + '\'' +
                ", highSize=" + highSize +
                ", lowSize=" + lowSize +
                '}';
    }
}
