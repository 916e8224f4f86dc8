package main.opalyer.business.friendly.palygame.data;

import org.json.JSONObject;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.file.FileBuffer;

/**
 * A badge a user holds: its name, pictures, description and when it was received, and for a game
 * badge the game it belongs to. It can be written to and read back from a badge cache file.
 */
public class PlayGameBadge extends DataBase {
    public String id = "";
    public String medalName = "";
    public String medalPic = "";
    public String smallPic = "";
    public String openStatus = "";
    public String openTime = "";
    public String medalDesc = "";
    public int type;
    public String gindexStr = "";
    public String gname = "";
    public boolean isGame;
    public int gindex;

    public PlayGameBadge() {
    }

    /**
     * The keys are those of the medal objects the server sends (see main.box.data.DMedal).
     */
    public PlayGameBadge(JSONObject json) {
        id = json.optString("id");
        medalName = json.optString("medal_name");
        medalPic = json.optString("medal_pic");
        smallPic = json.optString("small_pic");
        openStatus = json.optString("open_status");
        openTime = json.optString("open_time");
        medalDesc = json.optString("medal_desc").replaceAll("<br>", "\n");
        type = json.optInt("type");
        gname = json.optString("gname");
        gindex = json.optInt("gindex");
        isGame = gindex != 0;
    }

    public PlayGameBadge(String id, String medalName, String medalPic, String smallPic, String openStatus,
                         String openTime, String medalDesc, int type, String gindexStr, String gname,
                         boolean isGame, int gindex) {
        this.id = id;
        this.medalName = medalName;
        this.medalPic = medalPic;
        this.smallPic = smallPic;
        this.openStatus = openStatus;
        this.openTime = openTime;
        this.medalDesc = medalDesc;
        this.type = type;
        this.gindexStr = gindexStr;
        this.gname = gname;
        this.isGame = isGame;
        this.gindex = gindex;
    }

    /**
     * Appends the badge in the order read() takes it back.
     */
    public void write(List<Byte> data) {
        FileBuffer.putString(id, data);
        FileBuffer.putString(medalName, data);
        FileBuffer.putString(medalPic, data);
        FileBuffer.putString(smallPic, data);
        FileBuffer.putString(openStatus, data);
        FileBuffer.putString(openTime, data);
        FileBuffer.putString(medalDesc, data);
        FileBuffer.putInt(type, data);
        FileBuffer.putString(gindexStr, data);
        FileBuffer.putString(gname, data);
        FileBuffer.putBoolean(isGame, data);
        FileBuffer.putInt(gindex, data);
    }

    public void read(FileBuffer data) {
        id = data.readString();
        medalName = data.readString();
        medalPic = data.readString();
        smallPic = data.readString();
        openStatus = data.readString();
        openTime = data.readString();
        medalDesc = data.readString();
        type = data.readInt();
        gindexStr = data.readString();
        gname = data.readString();
        isGame = data.readBoolean();
        gindex = data.readInt();
    }
}
