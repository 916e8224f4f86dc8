/*
 * Gets a game's task list as a '|'-separated string and turns it into TilePoint objects. It tries
 * the server first and saves a successful reply into shared preferences under the game index. When
 * the server gives nothing, it uses that stored copy instead.
 */
package engine.GameFlowers;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import engine.tile.TilePoint;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.account.UserInfoStore;
import main.opalyer.util.SharedPrefs;

/**
 * 服务器获取任务/本地缓存读取
 */

public class FlowerTaskLoader {

    /**
     * Makes a synchronous GET with a 5000 ms timeout. A null result, a non-success result or any
     * exception all come back as "".
     */
    private String fetchRemote(int gindex) {
        OrgHasnMap hasnMap = new OrgHasnMap();
        hasnMap.put("action", "get_tv_game_twice");
        hasnMap.put("gindex", gindex + "");
        hasnMap.put("token", MyApplication.userData.login.token);

        try {
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setTimeout(5000)
                    .setParam(hasnMap.getHashMap())
                    .getResultSyn();

            if (null == dResult) return "";

            if (dResult.isSuccess()) {
                new Gson();
                return (String) dResult.getData();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private String readLocal(int gindex) {
        try {
            SharedPrefs hardFlag = new SharedPrefs(MyApplication.AppContext, UserInfoStore.USER_GAME_HARD_MODEL);
            // Returns "" when nothing was stored for this game, which loadRaw treats as having no
            // data.
            return hardFlag.getString(String.valueOf(gindex), "");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void writeLocal(int gindex, String data) {
        try {
            SharedPrefs hardFlag = new SharedPrefs(MyApplication.AppContext, UserInfoStore.USER_GAME_HARD_MODEL);
            hardFlag.putString(String.valueOf(gindex), data);
            hardFlag.commit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server reply is preferred, and only a non-empty reply replaces the stored copy. Returns
     * null when both sources are empty. The split uses an escaped '|', so "a|b" gives ["a","b"],
     * while trailing empty parts are dropped.
     */
    private String[] loadRaw(int gindex) {
        String intro = fetchRemote(gindex);
        if (intro.equals("")) {
            intro = readLocal(gindex);
            if (intro.equals("")) {
                return null;
            }
        } else writeLocal(gindex, intro);
        return intro.split("\\|");
    }

    /**
     * Returns null when there is no data at all. Entries that make the TilePoint constructor throw
     * are skipped, so the list can be shorter than the number of pieces.
     */
    public List<TilePoint> getTasks(int gindex) {
        String[] taskStrings = loadRaw(gindex);
        if (taskStrings != null) {
            List<TilePoint> result = new ArrayList<TilePoint>();
            for (int i=0;i<taskStrings.length;i++) {
                try {
                    result.add(new TilePoint(taskStrings[i]));
                }
                catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
            return result;
        }
        return null;
    }
}
