/*
 * Holds one badge a player wears, for the game detail screen, filled either argument by argument
 * or from a JSON object whose snake_case keys map onto the public fields. The JSON constructor
 * reads isGame from no key: it derives it from the game index, so a badge is marked as a game
 * badge exactly when b_gindex is nonzero.
 */
package main.opalyer.business.gamedetail.detail.data;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

/***
 游戏详情界面，某玩家佩戴的徽章 bean
 */

public class WearBadgeBean extends DataBase implements Serializable {
    /**
     * After the no-arg constructor, string fields without an initializer stay null, while gname,
     * smallPic and bigPic start as empty strings.
     */
    public   String description;
    public   String getTime;
    public   int bType = 0;
    public   int gindex = 0;
    public    String gname = "";
    public    int bAuthorUid = 0;
    public   String hrefUrl;
    public   boolean isGame = false;
    public     String id;
    public    String bid;
    public     String bLevel;
    public     String bName;
    public    String smallPic = "";
    public   String bigPic = "";
    public    String bCondition;
    public   String conditionDesc;

    public WearBadgeBean(){
        isGame = false;
    }

    public WearBadgeBean(String description, String getTime, int bType, int gindex,
                         String gname, int bAuthorUid, String hrefUrl,
                         String id, String bid, String bLevel,
                         String bName, String smallPic, String bigPic,
                         String bCondition, String conditionDesc,
                         boolean isGame) {
        this.isGame = false;
        this.description = description;
        this.getTime = getTime;
        this.bType = bType;
        this.gindex = gindex;
        this.gname = gname;
        this.bAuthorUid = bAuthorUid;
        this.hrefUrl = hrefUrl;
        this.id = id;
        this.bid = bid;
        this.bLevel = bLevel;
        this.bName = bName;
        this.smallPic = smallPic;
        this.bigPic = bigPic;
        this.bCondition = bCondition;
        this.conditionDesc = conditionDesc;
        this.isGame = isGame;
    }

    /**
     * Keys absent from the object fall back to optString's empty string and optInt's zero; a null
     * object throws inside the try, the exception is printed, and every field keeps its initial
     * value.
     */
    public WearBadgeBean(JSONObject object) {
        isGame = false;
        try {
            description = object.optString("description");
            getTime = object.optString("get_time");
            bType = object.optInt("b_type");
            gindex = object.optInt("b_gindex");
            gname = object.optString("gname");
            bAuthorUid = object.optInt("b_author_uid");
            hrefUrl = object.optString("href_url");
            // Example: b_gindex 57 gives gindex 57 and isGame true; a missing b_gindex gives 0 and
            // false.
            isGame = gindex == 0 ? false : true;
            id = object.optString("id");
            bid = object.optString("bid");
            bLevel = object.optString("b_level");
            bName = object.optString("b_name");
            smallPic = object.optString("small_pic");
            bigPic = object.optString("big_pic");
            bCondition = object.optString("b_condition");
            conditionDesc = object.optString("condition_desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
