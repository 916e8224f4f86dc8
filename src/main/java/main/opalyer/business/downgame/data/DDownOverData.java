package main.opalyer.business.downgame.data;

import com.engine.openglesengine.render.XorCipher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import engine.GameFlowers.FlowerManager;
import engine.font.GameInfo;
import main.box.data.DFileData;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.downgame.DownGameConstants;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.file.FileBuffer;

/**
 * A finished download: the game.in record under path, the file list read from map.oge, and the
 * state the list screens show (update, resource init, mod group).
 */
public class DDownOverData {
    public String title;
    public String msg;
    public String path;
    public String guid;
    public int ver;
    public int gindex;
    public int gameSize;
    public String bitmapPath = "";
    public String LGameTime = "0";
    public String finishDownTime = "";
    public String idRecord = "";
    public String groupId = "";
    public String groupVer = "";
    public String groupName = "";
    /**
     * Header of map.oge, e.g. NEWDOW for a map written by this version.
     */
    public String newDownInfo = "";
    public List<DFileData> files;
    public HashMap<String, DFileData> resFiles;
    public DGameDataRe gameData;
    public boolean isNeedUpdate = false;
    public boolean isResInit = false;
    public boolean isDOwnOneTime = false;
    public int gameFlowerCon = 0;

    /**
     * A download that has just finished; openDate sets both LGameTime and finishDownTime.
     */
    public DDownOverData(String title, String msg, String path, String guid, int ver, String openDate, int gindex,
                         int gameSize, String bitmapPath, String idRecord, String groupId, String groupVer,
                         String groupName) {
        this.title = title;
        this.msg = msg;
        this.path = path;
        this.guid = guid;
        this.ver = ver;
        this.gindex = gindex;
        this.gameSize = gameSize;
        this.bitmapPath = bitmapPath;
        this.idRecord = idRecord;
        this.groupId = groupId;
        this.groupVer = groupVer;
        this.groupName = groupName;
        LGameTime = openDate;
        finishDownTime = openDate;
    }

    /**
     * Reads a game.in record in the order WriteDownOverFile writes it, then the file list of the
     * map.oge beside it.
     */
    public DDownOverData(String filePath) {
        FileBuffer rfile = new FileBuffer(filePath);
        rfile.readFixedString();
        title = rfile.readString();
        msg = rfile.readString();
        path = rfile.readString();
        guid = rfile.readString();
        ver = rfile.readInt();
        gindex = rfile.readInt();
        LGameTime = rfile.readString();
        gameSize = rfile.readInt();
        finishDownTime = rfile.readString();
        // Records written before the mod fields end here.
        if (rfile.position < rfile.size()) {
            bitmapPath = rfile.readString();
            idRecord = rfile.readString();
            groupId = rfile.readString();
            groupVer = rfile.readString();
            groupName = rfile.readString();
        }
        rfile.clear();
        GetAllFiles();
    }

    /**
     * The header is ORGDAT for an org game and ORGFAT otherwise, as the flower code reads it back.
     */
    public void WriteDownOverFile() {
        ArrayList<Byte> bs = new ArrayList<Byte>();
        if (FlowerManager.isOrgDataFile(path)) {
            FileBuffer.putRawString("ORGDAT", bs);
        } else {
            FileBuffer.putRawString(DownGameConstants.HEADER_ORG_FAT, bs);
        }
        FileBuffer.putString(title, bs);
        FileBuffer.putString(msg, bs);
        FileBuffer.putString(path, bs);
        FileBuffer.putString(guid, bs);
        FileBuffer.putInt(ver, bs);
        FileBuffer.putInt(gindex, bs);
        FileBuffer.putString(LGameTime, bs);
        FileBuffer.putInt(gameSize, bs);
        FileBuffer.putString(finishDownTime, bs);
        FileBuffer.putString(bitmapPath, bs);
        FileBuffer.putString(idRecord, bs);
        FileBuffer.putString(groupId, bs);
        FileBuffer.putString(groupVer, bs);
        FileBuffer.putString(groupName, bs);
        FileBuffer.writeBytesToFile(path + DownGameConstants.GAME_INPUT_FILE_NAME, bs);
    }

    /**
     * map.oge: a 6-byte header, ver, the count, then name, md5, size and startPos per entry. A map
     * written by this version is XorCipher-encoded as a whole; an old ORGRES map is plain.
     */
    public void GetAllFiles() {
        files = new ArrayList<DFileData>();
        FileBuffer rfile = new FileBuffer(path + DownGameConstants.MAP_OGE_FILE_NAME);
        if (rfile.size() < 6) {
            GetHashRes();
            return;
        }
        if (!DownGameConstants.HEADER_ORG_RES.equals(new String(rfile.data, 0, 6))) {
            XorCipher.getInstance().decrypt(rfile.data);
        }
        newDownInfo = rfile.readFixedString();
        ver = rfile.readInt();
        int count = rfile.readInt();
        for (int i = 0; i < count; i++) {
            DFileData df = new DFileData(rfile.readString(), rfile.readString(), rfile.readInt(), 1, rfile.readInt());
            files.add(df);
        }
        rfile.clear();
        GetHashRes();
    }

    /**
     * Keyed by lower-cased file name; with duplicate names the later entry wins.
     */
    public void GetHashRes() {
        resFiles = new HashMap<String, DFileData>();
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                resFiles.put(files.get(i).fileName.toLowerCase(), files.get(i));
            }
        }
    }

    /**
     * An update is flagged only when the local ver is lower than the server's version.
     */
    public void setNeedUpdate() {
        if (gameData != null) {
            isNeedUpdate = ver < gameData.version;
        } else {
            isNeedUpdate = false;
        }
    }

    /**
     * Saves the game's flower count (game_info) to fc.in, the file FlowerManager reads. A negative
     * or missing count is stored as 0.
     */
    public void writeFlowersCon() {
        try {
            gameFlowerCon = 0;
            OrgHasnMap params = new OrgHasnMap().put("action", DownGameConstants.GAME_INFO_KEY)
                    .put("gindex", String.valueOf(gindex)).put("token", MyApplication.userData.login.token);
            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(params.getHashMap()).getResultSynBeString();
            if (result != null) {
                JSONObject root = new JSONObject(result);
                if (root.optInt("status") == 1 && root.optJSONObject("data") != null) {
                    GameInfo info = new GameInfo(root.optJSONObject("data").optJSONObject(String.valueOf(gindex)));
                    gameFlowerCon = info.flowerUnlock;
                }
            }
            if (gameFlowerCon < 0) {
                gameFlowerCon = 0;
            }
            ArrayList<Byte> bs = new ArrayList<Byte>();
            FileBuffer.putRawString(FlowerManager.FILE_TAG_FLOWER, bs);
            FileBuffer.putInt(gameFlowerCon, bs);
            FileBuffer.writeBytesToFile(path + "fc.in", bs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
