/*
 * Fetches a player's flower counts, flower-sending records, game scores and flower tasks from the
 * web API, and keeps per-game binary caches under flowerDir so a failed request can fall back to
 * the last saved values. Most fetch methods make blocking HTTP calls and must run off the UI
 * thread. The exceptions are sendFlowers, which starts its own worker thread and reports back
 * through a Handler and the static listener, and the local-file checks. The cache writer
 * saveFlowerCache and the two cache readers share one field order that must stay in step.
 * shouldRefetchFlowers combines the local config, data-tag and flower-count files to decide
 * whether counts must be pulled again.
 */
package engine.GameFlowers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;

import app.view.GameConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;

import engine.game.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerManager {

    public static final String ACTION_SET_DAYGROUP_FLOWER_CACHE = "set_daygroup_flowercache";
    public static final String ACTION_GAME_HAVE_FLOWERS = "game_have_flowers";
    public static final String ACTION_GAME_FLOWER_BY_ME = "game_flower_by_me";
    public static final String ACTION_RAINBOW_BUY_FLOWER = "rainbow_buy_flower";
    public static final String FILE_TAG_FLOWER = "orgflw";
    /**
     * Every cache path is built by concatenating onto this directory, so it must end with a
     * separator; it is not final, so reassigning it moves all later reads and writes.
     */
    public static String flowerDir = OrgConfigPath.PathBase + "flower/";		//花朵记录的配置路径
    public static final int STATUS_SUCCESS = 1;
    public static final int RESULT_SUCCESS = 1;
    public static final int ERROR_NET = -909;
    /**
     * Returned by fetchFlowerCount while GameConfig.running is set, so no request or cache access
     * happens in that mode.
     */
    public static final int MAX_FLOWER_COUNT = 999;
    /**
     * A single static slot: the last listener set receives every later sendFlowers result, from
     * the worker thread.
     */
    static FlowerSendListener listener;
    /**
     * 显示花朵界面拉取花朵数
     *
     * @param gameId gameid
     * */
    public static String fetchFlowerCount(int gameId, String tokenPath, boolean useCache) {
        // While GameConfig.running is true this returns "999" at once, regardless of gameId or
        // useCache.
        if (GameConfig.running) return String.valueOf(MAX_FLOWER_COUNT);
        String flowerCount = "";
        int cacheCount = 0;

        // The two branches return different things: with useCache the red-flower integer num (e.g.
        // "7"), without it the saved sum string (e.g. a sum of 12 gives "12.0", from
        // String.valueOf on a Double).
        if (useCache) {
            try {
                // Passing true means only a cache file written within the last 3000 ms counts; a
                // positive count from it skips the request entirely.
                cacheCount = loadCachedFlowerNum(gameId, true);
                if (cacheCount > 0) {
                    return String.valueOf(cacheCount);
                }

                OrgHasnMap httpParams = new OrgHasnMap()
                        .put("action", ACTION_GAME_FLOWER_BY_ME)
                        .put("token",tokenPath)
                        .put("gindex", String.valueOf(gameId));
                String result = new DefaultHttp().createGet()
                        .url(MyApplication.webConfig.apiBase)
                        .setParam(httpParams.getHashMap())
                        .getResultSynBeString();
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == STATUS_SUCCESS) {
                        // opt* getters are used here, so missing fields become 0 or NaN instead of
                        // throwing; a missing "data" object still throws and lands in the catch.
                        JSONObject data = json.optJSONObject("data");
                        int num = data.optInt("num");
                        int wildNum = data.optInt("wild_flower_num");
                        int freshNum = data.optInt("fresh_flower_num");

                        int tanhuaNum = data.optInt("tanhua_flower_num");

                        Double doubleNum = data.optDouble("sum");
                        flowerCount = String.valueOf(doubleNum);
                        saveFlowerCache(gameId, num, wildNum, freshNum, tanhuaNum, flowerCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read with useTime false, so after a failed request this returns whatever cache
            // exists regardless of its age, or "0" if none.
            flowerCount = String.valueOf(loadCachedFlowerNum(gameId, false));
            return flowerCount;
        } else {
            try {
                OrgHasnMap httpParams = new OrgHasnMap()
                        .put("action", ACTION_GAME_FLOWER_BY_ME)
                        .put("token",tokenPath)
                        .put("gindex", String.valueOf(gameId));
                String result = new DefaultHttp().createGet()
                        .url(MyApplication.webConfig.apiBase)
                        .setParam(httpParams.getHashMap())
                        .setTimeout(3 * 1000)
                        .getResultSynBeString();
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == STATUS_SUCCESS) {
                        JSONObject data = json.getJSONObject("data");
                        int num = data.getInt("num");
                        int wildNum = data.getInt("wild_flower_num");
                        int freshNum = data.getInt("fresh_flower_num");
                        int tanhuaNum = data.optInt("tanhua_flower_num");
                        Double doubleNum = data.getDouble("sum");
                        flowerCount = String.valueOf(doubleNum);
                        saveFlowerCache(gameId, num, wildNum, freshNum, tanhuaNum, flowerCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always answered from the cache file, so a successful fetch is visible only through
            // the saveFlowerCache call just above.
            flowerCount = loadCachedFlowerText(gameId);
            return flowerCount;
        }
    }

    /**
     * Returns a record built from the response and saved when status is 1; a non-success status,
     * null body or any exception loads the saved record for gameId instead.
     */
    public static FlowerRecord fetchFlowerInfo(int gameId, String tokenPath){
        FlowerRecord record = null;
        try {
            OrgHasnMap httpParams = new OrgHasnMap()
                    .put("action", ACTION_GAME_FLOWER_BY_ME)
                    .put("token",tokenPath)
                    .put("gindex", String.valueOf(gameId));
            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(httpParams.getHashMap())
                    .getResultSynBeString();
            if (result != null) {
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");
                if (status == STATUS_SUCCESS) {
                    JSONObject data = json.getJSONObject("data");
                    record = new FlowerRecord(data);
                    record.save();
                }else {
                    record = new FlowerRecord();
                    record.load(gameId);
                }
            }else {
                record = new FlowerRecord();
                record.load(gameId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            record = new FlowerRecord();
            record.load(gameId);
        }
        return  record;
    }

    /**
     * 判断玩家送的花是否已达到游戏的红花锁（按已拉取的个人送花记录）
     *
     * @param gameId 游戏id
     * @param uid    用户id
     */
    public static boolean isFree(int gameId, String uid) {
        // The shared session is created lazily here, so callers need no prior initialisation.
        if (GameGlobals.flowerSession == null) {
            GameGlobals.initFlowerSession();
        }
        FlowerRecord record = GameGlobals.flowerSession;
        // Returns false when the session belongs to another game or user, or uid is null.
        if (record.gindex != gameId || uid == null || !uid.equals(record.uid)) {
            return false;
        }
        // Integer division counts every 100 wild flowers as one: fresh 3 plus wild 250 gives 3 + 2
        // = 5, which meets a flowerStep of 5; a step of 0 or less never counts as free.
        return GameGlobals.flowerStep > 0
                && record.freshFlowerNum + record.wildFlowerNum / 100 >= GameGlobals.flowerStep;
    }

    /**
     * Returns the red-flower count from the .ufCache file, or 0 when the file is missing, stale,
     * of another version or game, negative or unreadable.
     */
    public static int loadCachedFlowerNum(int gameId, boolean useTime) {
        int flowerNum = 0;
        String flowerFilePath = flowerDir + gameId + ".ufCache";
        try {
            File file = new File(flowerFilePath);
            if (!file.exists()) {
                return flowerNum;
            }

            if (useTime) {
                long modifyTime = file.lastModified();
                long timeDifference = System.currentTimeMillis() - modifyTime;
                // With useTime, a file older than 3000 ms is treated as absent but kept on disk.
                if (timeDifference > 3 * 1000) {
                    return flowerNum;
                }
            }

            BinaryFileReader reader = new BinaryFileReader(flowerFilePath,
                    true, false);
            int cacheVersion = reader.readInt();
            // A version or game-id mismatch deletes the file, so the next saveFlowerCache starts
            // from scratch.
            if (GameInfoCache.cacheVersion != cacheVersion) {
                file.delete();
                return flowerNum;
            }
            int gindex = reader.readInt();
            if (gameId != gindex) {
                file.delete();
                return flowerNum;
            }
            flowerNum = reader.readInt();
            // The remaining fields are read in saveFlowerCache's order (wild, fresh, sum text,
            // tanhua) only to consume them before release.
            reader.readInt();
            reader.readInt();
            reader.readString();
            reader.readInt();
            reader.release();

            if (flowerNum < 0) {
                flowerNum = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flowerNum = 0;
        }
        return flowerNum;
    }

    /**
     * Returns the stored sum text, defaulting to "0" when the file is missing, mismatched or
     * unreadable; it applies no age limit.
     */
    public static String loadCachedFlowerText(int gameId) {
        String flowerText = "0";
        String flowerFilePath = flowerDir + gameId + ".ufCache";
        try {
            File file = new File(flowerFilePath);
            if (!file.exists()) {
                return flowerText;
            }
            BinaryFileReader reader = new BinaryFileReader(flowerFilePath,
                    true, false);
            int cacheVersion = reader.readInt();
            if (GameInfoCache.cacheVersion != cacheVersion) {
                file.delete();
                return flowerText;
            }
            int gindex = reader.readInt();
            if (gameId != gindex) {
                file.delete();
                return flowerText;
            }
            // Skips num, wildNum and freshNum, which precede the sum string in the saved layout.
            reader.readInt();
            reader.readInt();
            reader.readInt();
            flowerText = reader.readString();
            reader.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flowerText;
    }

    /**
     * Rewrites the whole .ufCache file; the write order below is the layout both cache readers
     * assume, so changing it means changing them too.
     */
    public static void saveFlowerCache(int gindex, int num, int wildNum,
                                        int freshNum, int tanhuaNum, String flowerCount) {
        String flowerFilePath = flowerDir + gindex + ".ufCache";
        File file = new File(flowerFilePath);
        if (file.exists()) {
            file.delete();
        }
        ArrayList<Byte> datas = new ArrayList<Byte>();
        // Writing the current GameInfoCache.cacheVersion lets the readers discard files from an
        // older format.
        BinaryFileReader.writeInt(GameInfoCache.cacheVersion,// 缓存版本
                datas);
        BinaryFileReader.writeInt(gindex, datas);// 游戏ID
        BinaryFileReader.writeInt(num, datas);// 红花
        BinaryFileReader.writeInt(wildNum, datas);// 野花
        BinaryFileReader.writeInt(freshNum, datas);// 清新花
        BinaryFileReader.writeString(flowerCount, datas);// 总个数
        BinaryFileReader.writeInt(tanhuaNum, datas);// 探花个数
        BinaryFileReader.saveByteList(flowerFilePath, datas);
    }

    /**
     * 发送花
     *
     * @param count          发送的总数量
     * */
    public static void sendFlowers(final Context contex, final int count,
                                   final int gindex, final String tokenPath,
                                   final String dayRankGroupId, final int flowerPlace) {

        // The dialog is shown on the calling thread and dismissed by the handler below once the
        // worker reports back.
        final LoadingDialog dialog = new LoadingDialog(contex);
        dialog.show("");

        // A Handler built with no Looper argument binds to the calling thread's Looper, so
        // sendFlowers must be called from a thread that has one, normally the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                try {
                    int status = msg.what;
                    String message = (String) msg.obj;
                    // Only non-success statuses show a toast, carrying the server's msg or the
                    // network-error text.
                    if (status != RESULT_SUCCESS) {
                        ToastUtil.showToast(contex, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        };
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    OrgHasnMap hashMap = new OrgHasnMap()
                            .put("action", "send_flower")
                            .put("gindex", String.valueOf(gindex))
                            .put("num", String.valueOf(count))
                            .put("flower_place", String.valueOf(flowerPlace))
                            .put("group_id", dayRankGroupId)
                            .put("token", tokenPath);
                    // The listener receives RESULT_SUCCESS only when the server status is 1; any
                    // other server status or a network failure reports ERROR_NET.
                    int result = ERROR_NET;
                    try {
                        String httpResult = new DefaultHttp().createGet()
                                .url(MyApplication.webConfig.apiBase)
                                .setParam(hashMap.getHashMap())
                                .getResultSynBeString();
                        if (httpResult != null) {
                            JSONObject json = new JSONObject(httpResult);
                            int status = json.getInt("status");
                            message.what = status;
                            message.obj = json.getString("msg");
                            if (status == STATUS_SUCCESS) {
                                try {
                                    int restFlowers = Integer.valueOf(MyApplication.userData.login.restFlowers);
                                    // Free flowers are spent first and rainbow covers the rest:
                                    // with 3 free and a count of 5, restFlowers becomes "0" and
                                    // restRainbow drops by 2.
                                    if (restFlowers >= count) {
                                        restFlowers = restFlowers - count;
                                        MyApplication.userData.login.restFlowers = "" + restFlowers;
                                    } else {
                                        MyApplication.userData.login.restFlowers = "0";
                                        int subtractNum = count - restFlowers;
                                        MyApplication.userData.login.restRainbow = MyApplication.userData.login.restRainbow - subtractNum;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                result = RESULT_SUCCESS;
                            }
                        } else {
                            message.what = ERROR_NET;
                            message.obj = ResourceUtil.getString3(contex, R.string.net_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message.what = ERROR_NET;
                        message.obj = ResourceUtil.getString3(contex, R.string.net_error);
                    }
                    // The handler runs on its own thread, but the listener below is called
                    // directly on this worker thread, so it must not touch views itself.
                    handler.sendMessage(message);
                    if (listener != null) {
                        listener.OnSendFlowersFinish(result, count, contex);
                    }
                }
            }).start();
        } catch (InternalError error) {
            error.printStackTrace();
        }
    }

    /**
     * Replaces any previously set listener; passing null stops notifications.
     */
    public static void setSendFlowersListener(FlowerSendListener listener) {
        FlowerManager.listener = listener;
    }

    public interface FlowerSendListener {
        void OnSendFlowersFinish(int result, int count, Context context);
    }

    /**
     * 判断游戏红花配置文件是否有效，如果不存在也返回true
     *
     * @param gameId      游戏id
     */
    private static boolean isFlowerConfigValid(int gameId) {
        // Returns true when the .Config file is absent, false when its tag differs from
        // FILE_TAG_FLOWER or its stored result is 0, and true otherwise.
        String filePath = flowerDir + gameId + ".Config";
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        BinaryFileReader reader = new BinaryFileReader(filePath, true, false);
        String tag = reader.readString();
        if (!tag.equals(FILE_TAG_FLOWER)) {
            return false;
        }
        int resultCode = reader.readInt();
        if (resultCode == 0) {
            return false;
        } else {
            reader.release();
            return true;
        }
    }

    /**
     * 保存游戏红花配置
     */
    public static void saveFlowerConfig(int gameId, int result) {
        // Writes the tag and result in the order isFlowerConfigValid reads them; storing 0 makes
        // shouldRefetchFlowers ask for a refetch.
        String filePath = flowerDir + gameId + ".Config";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        ArrayList<Byte> datas = new ArrayList<Byte>();
        BinaryFileReader.writeString(FILE_TAG_FLOWER, datas);// 文件标签
        BinaryFileReader.writeInt(result, datas);
        BinaryFileReader.saveByteList(filePath, datas);
    }

    /**
     * 获取游戏的红花总数量所在的配置文件
     */
    public static int readFlowerCountFile(String path) {
        // The separator is added here, unlike readGameFileTag, so path is the game directory
        // without a trailing slash.
        path = path + "/fc.in";
        File file = new File(path);
        if (!file.exists()) {
            // -2 marks a missing, mistagged or unreadable file, so callers can tell it apart from
            // a stored count of 0.
            return -2;
        }
        try {
            BinaryFileReader reader = new BinaryFileReader(path, true, false);
            // This file's tag is read as a fixed-length string, while the .Config tag uses
            // readString, so the two formats are not interchangeable.
            String tag = reader.readFixedString();
            if (!tag.equals(FILE_TAG_FLOWER)) {
                return -2;
            }
            return reader.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * 获取游戏评分数据
     *
     * @return 可能为null的对象
     */
    public static GameScoreBean fetchGameScore(int gameId) {
        // Returns null on a null result, an unsuccessful result or any exception; only a
        // successful result is parsed and checked.
        try {
            OrgHasnMap httpParams = new OrgHasnMap()
                    .put("action", "score")
                    .put("gindex", String.valueOf(gameId))
                    .put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(httpParams.getHashMap())
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The response data is serialised back to JSON with Gson so GameScoreBean can be
                // built from a JSONObject.
                GameScoreBean jsonRoot = new GameScoreBean(new JSONObject(gson.toJson(result.getData())));
                if (jsonRoot != null) {
                    jsonRoot.check();
                }

                return jsonRoot;
            } else {
                return null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 获取游戏标识
     */
    private static String readGameFileTag(String path) {
        // path is joined to "game.in" without a separator, so the file is found only when path
        // already ends with one.
        BinaryFileReader reader = new BinaryFileReader(path + "game.in", true, false);
        String tag = "";
        try {
            File file = new File(path);
            if (!file.exists()) {
                return tag;
            }
            tag = reader.readFixedString();

            reader.release();

        } catch (Exception e) {
            e.printStackTrace();
            // Any read error yields the empty tag, which isOrgDataFile treats as not an org game.
            tag = "";
        }

        return tag;
    }

    /**
     * 判断是否为org游戏(注意是org游戏)
     */
    public static boolean isOrgDataFile(String path) {
        // Only the "ORGDAT" tag returns true; "ORGFAT", an empty tag or any other value returns
        // false.
        if (readGameFileTag(path).equals("ORGDAT")) {
            return true;
        } else if (readGameFileTag(path).equals("ORGFAT")) {
            return false;
        } else {

            return false;
        }
    }

    /**
     * 判断是否需要重新拉取花朵数
     *
     * @param gameId 游戏id
     */
    public static boolean shouldRefetchFlowers(int gameId, String path) {
        // Refetch when the saved config is invalid, when the game directory holds org data, or
        // when the count file stores exactly 0.
        boolean flag = isFlowerConfigValid(gameId);
        if (!flag) {
            return true;
        } else if(isOrgDataFile(path)) {
            return true;
        }
        // A missing count file gives -2, not 0, so on its own it does not trigger a refetch.
        int flowerCount = readFlowerCountFile(path);
        if (flowerCount == 0) {
            return true;
        }
        return false;
    }


    public static GameFlowerTask fetchFlowerTask(String gameId, String uid) {

        GameFlowerTask taskInfo = new GameFlowerTask();
        // Task caches are kept per game under flowerDir/task/<gameId>/ and keyed by uid inside
        // that folder.
        String path = flowerDir + "task/" + gameId + "/";
        OrgHasnMap httpParams = new OrgHasnMap()
                .put("action", "game_task_point")
                .put("gindex", gameId)
                .put("task_id", uid)
                .put("token", MyApplication.userData.login.token);
        try {
            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(httpParams.getHashMap())
                    .setTimeout(3 * 1000)
                    .getResultSynBeString();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A readable response with a status other than 1 returns the empty task as
                    // constructed, without loading the cache.
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data").optJSONObject("task_info");
                        taskInfo = new GameFlowerTask(jsonObject1);
                        taskInfo.saveCache(path, uid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error, a null body and any other exception all fall back to the
                    // cached task for this uid, read with false as the last argument.
                    taskInfo.loadCache(path, uid, false);
                }
            } else {
                taskInfo.loadCache(path, uid, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            taskInfo.loadCache(path, uid, false);
        }
        return taskInfo;

    }

    /**
     * 拉取我送出去的花的列表
     *
     * @param gameId gindex
     */

    public static SendFlowerByMeBean fetchSendFlowerByMe(int gameId) {
        SendFlowerByMeBean bean = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "game_flower_by_me");
            map.put("gindex", gameId + "");
            map.put("token", MyApplication.userData.login.token);
            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map)
                    .setTimeout(3 * 1000)
                    .getResultSynBeString();

            if (result != null) {
                JSONObject json = new JSONObject(result);
                int status = json.optInt("status");
                // Status 1 builds the bean from "data" and writes its cache; every other outcome,
                // including exceptions, returns a bean read from the cache for gameId.
                if (status == 1) {
                    JSONObject data = json.getJSONObject("data");
                    bean = new SendFlowerByMeBean(data);
                    bean.WriteCache();
                } else {
                    bean = new SendFlowerByMeBean();
                    bean.ReadCache(gameId);
                }
            } else {
                bean = new SendFlowerByMeBean();
                bean.ReadCache(gameId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = new SendFlowerByMeBean();
            bean.ReadCache(gameId);
        }
        return bean;
    }

    /**
     * Asks for the flowers the user has given the game (game_flower_by_me) and caches them. A
     * success sets Appconfig.noterebol to "sendFlower"; otherwise Appconfig keeps the server's
     * message (empty after a network failure).
     */
    public static void sendFlowerByMeGame(int gameId, String token) {
        // Clearing the title first means a null body or an exception leaves it empty instead of
        // holding an earlier call's message.
        Appconfig.errorTitle = "";
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", ACTION_GAME_FLOWER_BY_ME);
            map.put("gindex", gameId + "");
            map.put("token", token);
            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map)
                    .getResultSynBeString();
            if (result != null) {
                JSONObject json = new JSONObject(result);
                if (json.optInt("status") == STATUS_SUCCESS) {
                    new SendFlowerByMeBean(json.getJSONObject("data")).WriteCache();
                    // noterebol is never reset here, so after a failure it keeps whatever value an
                    // earlier success or other code set.
                    Appconfig.noterebol = "sendFlower";
                } else {
                    Appconfig.errorTitle = json.optString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
