/*
 * Tracks how long a player actively spends in a game, saves that total to a per-user log file and
 * uploads it to the runtime server. `start` sets the identity and folder, reloads any saved total
 * and queues an upload. Each `refillTime` call grants a 30-second budget, and each `countTime`
 * call moves one second of that budget into the effective total. `writeLog` saves the total and
 * uploads again. The upload runs on `TaskExecutor`: it can send UV and PV first, gets a signing
 * key, sums the saved logs into a "run" JSON, signs and posts it, and clears the counters and logs
 * on success. The singleton's fields are read and changed both by the caller and by that worker
 * task.
 */
package engine.oplayer;

import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.file.CryptoUtil;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.Md5Util;
import engine.game.async.NetworkUtil;
import main.scramble.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏时长统计
 */
public class GameTimeStats {
    public static final String TAG = "time_statistics";
    public static final String KEY_GUID = "guid";
    public static final String KEY_VER = "ver";
    public static final String KEY_GINDEX = "gindex";
    public static final String KEY_IS_NEW_DOWN = "isNewDown";
    private static GameTimeStats instance;
    /**
     * Header written first in every `.gts` record and in the "rc" key file. Readers reject any
     * file whose header differs.
     */
    private final String LOG_FILE_TYPE = "ORGGTS";
    /**
     * Stored as the second field of every record and compared on read, so files written while this
     * held another value are ignored.
     */
    private String password = "";//本地文件密钥
    /**
     * Set only by `start`, so `restoreAndUpload` and `writeLog` must not run before it.
     */
    private String logFilePath;//日志文件缓存地址
    private String userId = "";
    public String groupId = "";
    public String modKey = "";
    /**
     * Increases on every `countTime` call whether or not budget remains. It is reset by `start`
     * and `resetCounters` and is never uploaded here.
     */
    public int pageViewCount;//浏览时长
    /**
     * Seconds that may still count as effective. `countTime` drains it one per call.
     */
    public int pendingSeconds;//缓存时间
    /**
     * Running total since `start`, since the last restore, or since the last successful upload. It
     * can be replaced by the saved value in `restoreAndUpload`.
     */
    public int effectiveSeconds;//实际有效时间
    public int gameIndex;
    public String fileTag;//用于文件命名的标识
    public int appId;

    /**
     * 获取 实例
     *
     * @return instance
     */
    public static GameTimeStats getInstance() {
        // Lazily creates the single shared instance under the class lock; every caller then shares
        // its mutable fields.
        if (GameTimeStats.instance == null) {
            synchronized (GameTimeStats.class) {
                if (GameTimeStats.instance == null) {
                    GameTimeStats.instance = new GameTimeStats();
                }
            }
        }
        return GameTimeStats.instance;
    }

    /**
     * 初始化数据
     *
     * @param fileTag    用来做标记的数据
     * @param gameIndex  游戏index
     * @param isNewLevel 是否新的一关,如为true在上传时间前先上传uv和pv
     */
    public void start(String fileTag, int appId, int gameIndex, boolean isNewLevel, String groupId, String modKey) {
        this.fileTag = fileTag;
        this.appId = appId;
        this.gameIndex = gameIndex;
        this.groupId = groupId;
        this.modKey = modKey;

        //初始化参数
        pendingSeconds = 0;
        effectiveSeconds = 0;
        pageViewCount = 0;
        userId = MyApplication.userData.login.uid;
        // The same value must be produced on every run, or records saved earlier fail the password
        // check and are ignored.
        password = StringCipher.decrypt(PasswordSource.encodedPassword(), PasswordSource.passwordKey());

        //生成存储路径和日志路径
        String GTS_FILE_PATH;
        // The plain game folder is used unless both groupId and modKey are non-empty. For example,
        // gameIndex 12 with modKey "a" gives files/12_mod_a/. `buildRunJson`, `uploadAsync` and
        // `uploadUv` repeat this rule and must stay in step with it.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(modKey)) {
            GTS_FILE_PATH = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
        } else {
            GTS_FILE_PATH = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modKey + "/";
        }

        //确保目录存在
        File gtsDir = new File(GTS_FILE_PATH);
        if (!gtsDir.exists()) {
            gtsDir.mkdirs();
        }

        // For example, fileTag "s1" and userId "7" give .../12/s1_7.gts. The "_<uid>.gts" ending
        // is what the delete after a successful upload matches.
        logFilePath = GTS_FILE_PATH + fileTag + "_" + userId + ".gts";
        File fileGts = new File(logFilePath);
        if (fileGts.exists()) {
            Logger.debug(TAG, "存在");
        }
        // Must follow the assignment of logFilePath, which `restoreAndUpload` reads.
        restoreAndUpload(isNewLevel);
        Logger.debug(TAG, "passward" + (TextUtils.isEmpty(password) ? "" : "***"));
        Logger.debug(TAG, "fileGts:" + logFilePath);
    }

    /**
     * 记录标记并补充30秒待计时间
     *
     * @param flag 标记
     */
    public void refillTime(String flag) {
        Logger.debug(TAG, flag);
        // Sets rather than adds, so calls close together don't stack. With 10 seconds left, a call
        // gives 30, not 40.
        pendingSeconds = 30;
    }

    /**
     * 时间累加
     */
    public void countTime() {
        //有效时间累加
        if (pendingSeconds > 0) {
            // After one refill, at most 30 calls add effective time. Further calls only raise
            // pageViewCount until the next refill.
            pendingSeconds--;
            effectiveSeconds++;
        }
        //浏览时长累加
        pageViewCount++;
        Logger.debug(TAG, "时间增量:" + pendingSeconds);
        Logger.debug(TAG, "有效时长:" + effectiveSeconds);
    }

    /**
     * 把日记信息写入文件
     */
    public void writeLog() {
        // An empty session writes nothing, so a log saved earlier stays on disk unchanged.
        if (effectiveSeconds == 0) {
            //无效时间不写入文件
            Logger.debug(TAG, "timeEffective is 0, no write.");
            return;
        }
        Logger.debug(TAG, "write OLog start " + logFilePath + ":" + effectiveSeconds);

        // Record layout is header, password, userId, effectiveSeconds, gameIndex.
        // `restoreAndUpload` and `buildRunJson` read the fields in this exact order. The running
        // total is written rather than a delta, and an upload is queued right after writing.
        ArrayList<Byte> byteArray = new ArrayList<>();
        FileBuffer.putRawString(LOG_FILE_TYPE, byteArray);//保存日志文件类型 用于校验
        FileBuffer.putString(password, byteArray);//保存pass用于校验
        FileBuffer.putString(userId, byteArray);
        FileBuffer.putInt(effectiveSeconds, byteArray); // 所有的有效游戏时间,单位秒
        FileBuffer.putInt(gameIndex, byteArray);
        FileBuffer.writeBytesToFile(logFilePath, byteArray);

        //保存成功
        Logger.debug(TAG, "write OLog end ,start upload");
        //保存后立即上传
        uploadAsync(false);
    }

    /**
     * 异常恢复后立即上传数据
     *
     * @param isNewLevel 是否新的一关,如为true在上传时间前先上传uv和pv
     */
    public void restoreAndUpload(boolean isNewLevel) {

        //读取本地文件中保存的有效时间
        File fileGts = new File(logFilePath);
        // With no saved file the upload is still queued, because other records for this user may
        // sit in the folder.
        if (fileGts.exists()) {
            FileBuffer fileBuffer = new FileBuffer(logFilePath, false);
            //校验文件类型
            String logType = fileBuffer.readFixedString();
            // On a header or password mismatch the in-memory total is kept as is and the upload
            // still runs.
            if (!logType.equals(LOG_FILE_TYPE)) {
                uploadAsync(isNewLevel);
                return;
            }
            //读取密码校验
            String passwordCmp = fileBuffer.readString();
            if (!passwordCmp.equals(password)) {
                uploadAsync(isNewLevel);
                return;
            }
            //读取负载数据
            fileBuffer.readString();//用戶id
            // Replaces the in-memory total with the saved one. If 95 seconds were saved before the
            // app stopped, counting resumes from 95.
            effectiveSeconds = fileBuffer.readInt(); //总时间
            fileBuffer.readInt();//gindex 不必读取
            fileBuffer.clear();
        }
        uploadAsync(isNewLevel);
    }

    //region 上传时间操作
    private JSONObject buildRunJson() {
        // Reads every file in the game folder as a record and skips those with a wrong header or
        // password. It adds up the times of records whose user equals userId, all under the key
        // gameIndex. Two matching files holding 40 and 25 give {"run":{"12":65}}. It returns null
        // when nothing matches or anything throws, and the caller then stops the upload.
        JSONObject jsonObject = new JSONObject();
        try {
            String path;
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(modKey)) {
                path = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
            } else {
                path = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modKey + "/";
            }
            File file = new File(path);
            JSONObject runObject = new JSONObject();
            // `File.list` returns null when the folder is absent; reading its length then throws,
            // and the catch below returns null.
            String[] fileList = file.list();
            for (int i = 0; i < fileList.length; i++) {
                if (file.exists()) {
                    FileBuffer fileBuffer = new FileBuffer(path + fileList[i], false);
                    //校验文件类型
                    String logType = fileBuffer.readFixedString();
                    if (!logType.equals(LOG_FILE_TYPE)) {
                        continue;
                    }
                    //读取密码校验
                    String passwordCmp = fileBuffer.readString();
                    if (!passwordCmp.equals(password)) {
                        continue;
                    }
                    //读取负载数据
                    String user = fileBuffer.readString();//獲取用戶名
                    int time = fileBuffer.readInt(); //总时间
                    fileBuffer.readInt();//gindex获取游戏id
                    fileBuffer.clear();
                    if (user.equals(userId)) {
                        // `optInt` gives 0 for a missing key, so the first match starts the sum at
                        // zero.
                        runObject.put(String.valueOf(gameIndex), runObject.optInt(String.valueOf(gameIndex)) + time);
                    }


                }
            }
            jsonObject.put("run", runObject);
            if (runObject.length() == 0) {
                //没有数据不上传
                Logger.debug(TAG, "json run 没有数据，停止上传");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Logger.debug(TAG, jsonObject.toString());
        return jsonObject;
    }

    /**
     * 多线程执行提交数据
     *
     * @param isNewLevel 是否新的一关,如为true先上传uv和pv
     */
    public void uploadAsync(final boolean isNewLevel) {
        // Without a network nothing is queued and the log files stay for a later
        // `restoreAndUpload`.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
            Logger.debug(TAG, "game_time_flle_no_net_failed");
            return;
        }
        try {
            synchronized (this) {
                // The lock covers only handing the task to the executor; the task body runs later
                // on another thread without it.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            //region 上传UV和PV
                            if (isNewLevel) {
                                // UV and PV are sent before the time upload only for a new level.
                                uploadUv();
                                uploadPv();
                            }
                            //endregion

                            //region 获取resKey
                            String resKey = fetchResKey();
                            // Without a key no check value can be built, so the time upload is
                            // skipped and the logs are kept.
                            if (TextUtils.isEmpty(resKey)) {
                                //无效数据不处理
                                Logger.debug(TAG, "resKey_is_null");
                                return;
                            }
                            //endregion

                            //region 时间数据上传
                            //多段时间合成json
                            JSONObject runMap = buildRunJson();
                            if (runMap == null) {
                                Logger.debug(TAG, "本地数据异常,上传数据停止");
                                return;
                            }

                            String requestParams;//接口返回数据
                            String data;//请求数据
                            // The timestamp is in seconds. The same string goes into `makeCheck`
                            // and the "ts" parameter, so both carry the same value.
                            long ts = System.currentTimeMillis() / 1000;//提交的时间戳
                            String uid;//用户id
                            String check;//校验数据
                            uid = userId;
                            data = runMap.toString();
                            check = makeCheck(resKey, data, uid, String.valueOf(ts));
                            OrgHasnMap orgHasnMap = new OrgHasnMap();
                            orgHasnMap.put("data", data);
                            orgHasnMap.put("uid", uid);
                            orgHasnMap.put("group_id", GameTimeStats.this.groupId);
                            orgHasnMap.put("ts", String.valueOf(ts));
                            orgHasnMap.put("check", check);
                            orgHasnMap.put("platform", "1");
                            // A synchronous call, which is acceptable here because it already runs
                            // on the executor thread.
                            requestParams = new DefaultHttp()
                                    .createPost()
                                    .url(MyApplication.webConfig.runtimeKey + "/runtime")
                                    .setCache(0)
                                    .setParam(orgHasnMap.getHashMap(), false)
                                    .getResultSynBeString();
                            if (requestParams != null) {
                                //获取返回json数据
                                try {
                                    JSONObject jsonObject = new JSONObject(requestParams);
                                    // Only status 1 resets the counters and clears this user's logs. A
                                    // null reply, another status or unparsable JSON leaves the log
                                    // file for a later `restoreAndUpload`.
                                    if (jsonObject.getInt("status") == 1) {//上传成功
                                        //清除缓存时间及有效时间标记
                                        pendingSeconds = 0;
                                        // pendingSeconds is cleared too, so the remaining
                                        // 30-second budget is dropped after a successful upload.
                                        effectiveSeconds = 0;
                                        //删除当前用户的日志文件
                                        String path = null;
                                        if (TextUtils.isEmpty(GameTimeStats.this.groupId) || TextUtils.isEmpty(modKey)) {
                                            path = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
                                        } else {
                                            path = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modKey + "/";
                                        }
                                        File file1 = new File(path);
                                        if (file1.exists()) {
                                            Logger.debug(TAG, "game_time_flle_delete_success");
                                            File[] logFiles = file1.listFiles();
                                            if (logFiles != null) {
                                                for (File logFile : logFiles) {
                                                    // Deletes every `.gts` file in the folder ending in
                                                    // "_<userId>.gts", whatever its fileTag, which
                                                    // covers the records `buildRunJson` summed for this
                                                    // user.
                                                    if (logFile.getName().endsWith("_" + userId + ".gts")) {
                                                        logFile.delete();
                                                    }
                                                }
                                            }
                                        } else {
                                            Logger.debug(TAG, "game_time_flle_no_exist");
                                        }

                                    } else {
                                        Logger.debug(TAG, "game_time_up_load_failed");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else { //上传失败，文件继续保存
                                Logger.debug(TAG, "game_time_flle_upload_failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error(TAG, "error：" + e.toString());
                        }
                    }
                });
            }
        } catch (InternalError error) {
            error.printStackTrace();
        }
    }
    //endregion

    //region 同步uv 和 pv
    private void uploadUv() {

        String logFilePath;
        try {
            // Returns before touching the marker file when the server base is not set, so the UV
            // can still be sent later that day.
            if (TextUtils.isEmpty(MyApplication.webConfig.runtimeKey)) {
                Logger.debug(TAG, "服务器接口还没准备好呢");
                return;
            }

            //uv文件存储路径
            String path = null;
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(modKey)) {
                path = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "/";
            } else {
                path = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/" + gameIndex + "_mod_" + modKey + "/";
            }

            //uv文件名
            logFilePath = path + userId + "_uv" + ".oge";
            //校验uv文件
            boolean isUpLoadUv = checkLogFile(logFilePath);
            //上传uv数据
            if (isUpLoadUv) {
                // `checkLogFile` has already written today's marker, so a failed request below is
                // not retried until the date or the user changes.
                Logger.debug(TAG, "upload uv");
                OrgHasnMap orgHasnMap = new OrgHasnMap();
                orgHasnMap.put("gindex", String.valueOf(gameIndex));
                orgHasnMap.put("uid", userId);
                orgHasnMap.put("group_id", groupId);
                orgHasnMap.put("platform", "1");
                String request = new DefaultHttp()
                        .createPost()
                        .url(MyApplication.webConfig.runtimeKey + "/set_match_game_uv")
                        .setCache(0)
                        .setParam(orgHasnMap.getHashMap())
                        .getResultSynBeString();
                if (request != null) {
                    JSONObject jsonObject = new JSONObject(request);
                    if (jsonObject.getInt("status") == 1) {
                        Logger.debug(TAG, "upload uv success");
                    } else {
                        Logger.debug(TAG, "upload uv failed");
                    }
                }
            } else { //不上传
                Logger.debug(TAG, "not upload uv");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "upload uv error" + e.toString());
        }

    }

    /**
     * Sent on every new-level upload with no daily marker, and failures are only logged.
     */
    public void uploadPv() {
        try {
            OrgHasnMap orgHasnMap = new OrgHasnMap();
            orgHasnMap.put("gindex", String.valueOf(gameIndex));
            orgHasnMap.put("uid", userId);
            orgHasnMap.put("group_id", groupId);
            orgHasnMap.put("platform", "1");
            String result = new DefaultHttp()
                    .createPost()
                    .url(MyApplication.webConfig.runtimeKey + "/set_game_pv_post")
                    .setCache(0)
                    .setParam(orgHasnMap.getHashMap())
                    .getResultSynBeString();
            if (result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1) {
                        Logger.debug(TAG, "upload pv success");
                    } else {
                        Logger.debug(TAG, "upload pv failed");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the marker file is missing, holds another date or user, or cannot be read.
     * In each of those cases it rewrites the marker with today's date and the current userId. It
     * returns false only when both stored values match, so UV goes out at most once per day per
     * user and folder.
     */
    public boolean checkLogFile(String logFilePath) {

        File file = new File(logFilePath);
        boolean isUpload = true;

        try {
            if (file.exists()) {
                FileBuffer buffer = new FileBuffer(logFilePath, false);
                //获取文件内容
                String fileData = buffer.readString();
                String fileUser = buffer.readString();
                buffer.clear();
                //判断用户和时间是否相等，不相等就删除后重新新建文件
                if (fileData.equals(getToday()) && fileUser.equals(userId)) {
                    isUpload = false;
                } else {
                    // The old marker is deleted before the new date and user are written.
                    file.delete();
                    ArrayList<Byte> byteArray = new ArrayList<Byte>();
                    FileBuffer.putString(getToday(), byteArray);//保存时间
                    FileBuffer.putString(userId, byteArray);
                    FileBuffer.writeBytesToFile(logFilePath, byteArray);
                }

            } else {//上传
                ArrayList<Byte> byteArray = new ArrayList<Byte>();
                FileBuffer.putString(getToday(), byteArray);//保存时间
                FileBuffer.putString(userId, byteArray);
                FileBuffer.writeBytesToFile(logFilePath, byteArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ArrayList<Byte> byteArray = new ArrayList<Byte>();
            FileBuffer.putString(getToday(), byteArray);//保存时间
            FileBuffer.putString(userId, byteArray);
            FileBuffer.writeBytesToFile(logFilePath, byteArray);
            Logger.error(TAG, "文件读取错误");

        }
        return isUpload;
    }
    //endregion

    public void resetCounters() {
        // Leaves effectiveSeconds untouched, so the time gathered so far is still written and
        // uploaded later.
        pageViewCount = 0;
        pendingSeconds = 0;
    }

    //region 时间上传
    //获取提交的校验数据
    public String makeCheck(String resKey, String data, String uid, String ts) {
        String check = "";
        String md5 = Md5Util.md5(data + uid + ts).toLowerCase();
        try {
            check = ByteEncoder.encode(CryptoUtil.encrypt(md5.getBytes(), CryptoUtil.createKey(resKey)));
            // Double encoding turns "+" into "%2B" and then into "%252B", because the "%" itself
            // is encoded the second time.
            check = URLEncoder.encode(check, "utf-8");
            check = URLEncoder.encode(check, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }

    //获取resKey，本地缓存无效时从服务器获取
    public String fetchResKey() {
        // A key cached within the last hour is reused without a request.
        String resKey = readLocalResKey();
        if (!TextUtils.isEmpty(resKey)) {
            return resKey;
        }
        try {
            if (TextUtils.isEmpty(MyApplication.webConfig.runtimeKey)) {
                Logger.debug(TAG, "服务器接口还没准备好呢");
                return "";
            }

            OrgHasnMap orgHasnMap = new OrgHasnMap();
            orgHasnMap.put("uid", userId);
            orgHasnMap.put("mTvDate", getToday());
            orgHasnMap.put("check", "andoroid");
            orgHasnMap.put("token", MyApplication.userData.login.token);

            String request = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.runtimeKey + "/getkey")
                    .setCache(0)
                    .setParam(orgHasnMap.getHashMap())
                    .getResultSynBeString();
            // On a null reply or a status other than 1, this returns resKey, which is still empty
            // because the cache lookup failed.
            if (request == null) {
                return resKey;
            }
            try {
                JSONObject jsonObject = new JSONObject(request);
                if (jsonObject.optInt("status") != 1) {
                    return resKey;
                }
                resKey = jsonObject.optString("data");
                Logger.debug(TAG, "resKey_get_from_net");
                //本地写入
                String rcPath = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/rc";
                ArrayList<Byte> byteArray = new ArrayList<>();
                // This literal must equal LOG_FILE_TYPE, or `readLocalResKey` rejects the file.
                // The key is stored third, after the password.
                FileBuffer.putRawString("ORGGTS", byteArray);
                FileBuffer.putString(password, byteArray);
                FileBuffer.putString(resKey, byteArray);
                FileBuffer.writeBytesToFile(rcPath, byteArray);
                Logger.debug(TAG, "resKey_local_write");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resKey;
    }

    public String readLocalResKey() {
        String resKey = "";
        try {
            //本地读取
            String rcPath = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/rc";
            File file = new File(rcPath);
            // `File.lastModified` returns 0 for a missing file, so a missing "rc" fails the age
            // test below and yields an empty key.
            long lastModified = file.lastModified();
            long now = System.currentTimeMillis();
            //超过1个小时视为过期
            if (now - lastModified >= 1 * 60 * 60 * 1000) {
                Logger.debug(TAG, "resKey_time_out 1h");
                return "";
            }
            if (file.exists()) {
                FileBuffer fileBuffer = new FileBuffer(rcPath, false);
                //校验文件类型
                String logType = fileBuffer.readFixedString();
                if (!logType.equals(LOG_FILE_TYPE)) {
                    return "";
                }
                //读取密码校验
                String passwordCmp = fileBuffer.readString();
                if (!passwordCmp.equals(password)) {
                    return "";
                }
                //读取负载数据
                resKey = fileBuffer.readString();
                Logger.debug(TAG, "resKey_tet_from_local");
                fileBuffer.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resKey;
    }

    /**
     * Local date as "yyyy:MM:dd". It serves both as the daily UV marker and as the "mTvDate"
     * request value, so crossing midnight changes both.
     */
    public String getToday() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
        return format.format(new Date(time));
    }
    //endregion

}
