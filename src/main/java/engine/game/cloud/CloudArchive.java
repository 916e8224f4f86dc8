/*
 * Talks to the game's cloud save service using blocking HTTP calls. It syncs and fetches save
 * slots, uploads and loads second-round variables, reports read counts, and fetches or uploads
 * slot preview pictures. Most requests follow one pattern: a base parameter list built from the
 * login token and a timestamp in seconds is hashed and passed through setExpress, while a form map
 * carries an "auth" signature, guid and extra fields. The second-round payload written by
 * uploadSecondRound has the layout
 * "varsEx=<vars>|#time=<sec>#limit=<0|1>#platform=android#new=true", and loadSecondRound and
 * syncSecondRound parse that layout back. Results are written to shared state on the
 * CloudSaveManager singleton (slot merges, previewBitmap, needsRefresh, busy checks), to
 * GameGlobals.resourceTable.extVars, and to SaveManager's local files and userPath.
 */
package engine.game.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.SaveManager;
import engine.game.timer.GameTimer;
import engine.game.ui.SaveFileManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.signing.ParamSigner;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.Logger;
import main.opalyer.util.DateUtils;
import main.opalyer.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云存档归档管理器
 * 负责处理云存档的同步、上传和下载（二周目、读档次数、截图等）
 */
public class CloudArchive {

    /**
     * Tag for the Logger.debug calls only; the android Log calls use the literal tags "SLOTLOG"
     * and "WEB".
     */
    private String tag = "CloudModel";

    /**
     * 将存档位内容同步到云端，成功后将对应档位状态置为14<br>
     * 未指定档位（selectSort小于0）时所有档位都置为14
     *
     * @param url  同步地址
     * @param guid 游戏ID
     */
    public void syncArchive(String url, String content, String guid, int selectSort, int[] slotsStatus) {
        // An empty content string returns before any request, so slotsStatus is left exactly as
        // passed in.
        if (StringUtils.isEmpty(content)) {
            Logger.debug(tag, "没有需要同步的档位");
            return;
        }
        // Seconds, not milliseconds; the same value feeds both the hashed base parameters and the
        // auth signature.
        long TimeStamp = DateUtils.nowMillis() / 1000;

        List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
        dParamValues.add(new DParamValue("client_type", "2"));
        dParamValues.add(new DParamValue("cur_ver", MyApplication.appInfo.getVersionName()));
        dParamValues.add(new DParamValue("gindex", GameGlobals.gindex + ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", buildAuthSign(TimeStamp));
        params.put("guid", guid);
        params.put("gindex", GameGlobals.gindex + "");
        params.put("content", content);
        try {
            String hashValue = UrlParam.getHashValues(dParamValues);
            // Blocks until the server answers, so callers must not be on Android's main thread.
            String resultNet = new DefaultHttp().createPostEncrypt().url(url).setExpress(hashValue).setParam(params).getResultSynBeString();
            // getInt throws when "status" is missing or not a number; the catch below then
            // swallows it and no slot status changes.
            if (new JSONObject(resultNet).getInt("status") == 1) {
                // selectSort must be below slotsStatus.length; for example selectSort 2 marks only
                // slotsStatus[2], while -1 marks every entry, and an index that is too large
                // throws into the catch with nothing changed.
                if (selectSort >= 0) {
                    slotsStatus[selectSort] = 14;
                } else {
                    for (int j = 0; j < slotsStatus.length; j++) {
                        slotsStatus[j] = 14;
                    }
                }
                Logger.debug(tag, "成功自动同步档位" + selectSort);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs a JSON object {"r": UrlParam.getMiS(TimeStamp)} and returns "" if building or signing
     * throws; fetchCloudArchive uses it, and buildAuthSign performs the same steps for the other
     * requests.
     */
    private String buildAuthToken(long TimeStamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("r", UrlParam.getMiS(TimeStamp));
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 从云服务器获取云存档数据
     *
     * @param url      下载地址
     * @param gameGuid 游戏ID
     * @return 是否成功获取
     */
    public boolean fetchCloudArchive(String url, String gameGuid) {  //查询云存档
        long TimeStamp = DateUtils.nowMillis() / 1000;

        // Becomes true only when the server reports status 1, whether or not any archive data came
        // back.
        boolean resuleCode = false;
        List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
        dParamValues.add(new DParamValue("client_type", "2"));
        dParamValues.add(new DParamValue("gindex", GameGlobals.gindex + ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", buildAuthToken(TimeStamp));
        params.put("guid", gameGuid);

        try {
            String hashValue = UrlParam.getHashValues(dParamValues);
            String resultNet = new DefaultHttp().createPostEncrypt().url(url).setExpress(hashValue).setParam(params).getResultSynBeString();
            JSONObject resultObject = new JSONObject(resultNet);
            // optInt yields 0 for a missing status, so that case counts as failure without
            // throwing.
            if (resultObject.optInt("status") == 1) {
                String data = resultObject.optString("data");
                // Data shorter than 10 characters is treated as no archive, so "{}" (length 2) or
                // "null" only refreshes local slot states.
                if (TextUtils.isEmpty(data) || "null".equals(data) || data.length() < 10) {
                    //没有云存档，刷新列表本地存档信息
                    CloudSaveManager.getInstance().refreshSlotStates();
                } else {
                    // A JSONException from applySlots skips the assignment below, so the method
                    // returns false after the catch refreshes local slot states.
                    applySlots(data);
                }
                resuleCode = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SLOTLOG", e.toString());
            CloudSaveManager.getInstance().refreshSlotStates();
        }
        return resuleCode;
    }

    /**
     * Merges parsed cloud slots into the CloudSaveManager slots; throws JSONException when data is
     * not a JSON object.
     */
    private void applySlots(String data) throws JSONException {
        SaveCodec entity = new SaveCodec();
        JSONObject json = new JSONObject(data);
        // Iterates over the local slot count, so cloud keys above slots.size() are never read.
        for (int i = 0; i < CloudSaveManager.getInstance().slots.size(); i++) {
            // 云端数据的档位键从1开始
            String byte86 = json.optString(i + 1 + "", "");
            // optString with a "" default makes a missing key and an empty value behave the same,
            // and both merge the slot with null.
            if (!"".equals(byte86)) {
                Log.e("SLOTLOG", i + "：云存档" + " 档");
                // One SaveCodec instance is shared across every slot merge in this pass.
                CloudSaveManager.getInstance().mergeSlot(i, byte86, entity);
            } else {
                Log.e("SLOTLOG", i + "：无" + " 云存档" + " 档");
                CloudSaveManager.getInstance().mergeSlot(i, null, entity);
            }
        }
    }

    /**
     * 上传二周目数据到云服务器<br>
     *
     * @param data     二周目数据字符串
     * @param url      上传地址
     * @param gameGuid 游戏ID
     * @param isFree   是否限免
     */
    public void uploadSecondRound(String data, String url, String gameGuid, boolean isFree) {

        long TimeStamp = DateUtils.nowMillis() / 1000;

        List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
        dParamValues.add(new DParamValue("client_type", "2"));
        dParamValues.add(new DParamValue("cur_ver", MyApplication.appInfo.getVersionName()));
        // varsType picks which cloud record is written, and isFree is also encoded as the limit
        // flag inside the payload itself.
        String varsType = "normal";
        if (isFree) {
            varsType = "limitfree";
        }

        // Worked example: data "a,b", TimeStamp 100, isFree true gives
        // "varsEx=a,b|#time=100#limit=1#platform=android", and the "#new=true" appended below is
        // the marker that both loaders require.
        String uploadData = "varsEx=" + data + "|#time=" + TimeStamp + "#limit=" + (isFree ? 1 : 0) + "#platform=android";
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", buildAuthSign(TimeStamp));
        params.put("guid", gameGuid);
        params.put("varsType", varsType);
        params.put("varsEx", uploadData + "#new=true");// new=true是新版标志

        try {
            String hashValue = UrlParam.getHashValues(dParamValues);
            String resultNet = new DefaultHttp().createPostEncrypt().url(url).setExpress(hashValue).setParam(params).getResultSynBeString();
            try {
                // Failures are only logged; the method returns nothing and does not retry.
                if (resultNet != null) {
                    int resultCode = new JSONObject(resultNet).getInt("status");
                    if (resultCode == 1) {
                        Logger.debug(tag, "上传二周目成功");
                    } else {
                        Logger.debug(tag, "上传二周目失败" + resultCode);
                    }
                } else {
                    Logger.debug(tag, "上传二周目失败post null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.debug(tag, "上传二周目失败");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 从云服务器加载二周目数据<br>
     *
     * @param url      下载地址
     * @param gameGuid 游戏ID
     * @return 1：载入成功；-1：云端无可用数据或解析失败；-2：其它失败
     */
    public int loadSecondRound(String url, String gameGuid, int errorCode) {  //查询二周目

        String varsType = "normal";

        // Error codes 100 and 101 force the limit-free record; otherwise the GameTimer countdown
        // state decides.
        if (errorCode == 100 || errorCode == 101) {
            varsType = "limitfree";
        } else {
            if (GameTimer.getInstance().isCountdown()) {
                varsType = "limitfree";
            } else {
                varsType = "normal";
            }
        }

        long TimeStamp = DateUtils.nowMillis() / 1000;

        List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
        dParamValues.add(new DParamValue("gindex", GameGlobals.gindex + ""));
        dParamValues.add(new DParamValue("client_type", "2"));

        HashMap<String, String> params = new HashMap<>();
        params.put("auth", buildAuthSign(TimeStamp));
        params.put("guid", gameGuid);
        params.put("varsType", varsType);

        String resultNet;
        try {
            String hashValue = UrlParam.getHashValues(dParamValues);
            resultNet = new DefaultHttp().createPostEncrypt().url(url).setExpress(hashValue).setParam(params).getResultSynBeString();
            // A null response restores anonymous variables unless CloudSaveManager is busy, then
            // reports -2.
            if (resultNet == null) {
                boolean isBusy = CloudSaveManager.getInstance().busy;
                if (!isBusy) {
                    SaveManager.mergeAnonymousVars();
                }
                return -2;
            }

            JSONObject resultObject = new JSONObject(resultNet);
            // Any status other than 1 skips to the end, where anonymous variables are merged and
            // -2 is returned.
            if (resultObject.getInt("status") == 1) {
                String data = resultObject.getString("data");
                // An empty or "null" record sets needsRefresh and returns -1 without merging
                // anonymous variables.
                if (TextUtils.isEmpty(data) || "null".equals(data)) {
                    //启动下次同步点
                    CloudSaveManager.getInstance().needsRefresh = true;
                    return -1;
                }

                // Records without the marker are handled exactly like an empty record.
                if (!data.contains("new=true")) {
                    //启动下次同步点
                    CloudSaveManager.getInstance().needsRefresh = true;
                    return -1;
                }
                // The pattern has no regex metacharacters, so this removes the literal marker and
                // leaves the '#' before it, e.g. "...#platform=android#".
                data = data.replaceAll("new=true", "");

                // A record that held only the marker is now empty and is handled like a failed
                // request.
                if (data == null || "".equals(data)) {
                    boolean isBusy = CloudSaveManager.getInstance().busy;
                    if (!isBusy) {
                        SaveManager.mergeAnonymousVars();
                    }
                    return -2;
                }

                if (data.contains("varsEx=")) {
                    // The -1 limit keeps trailing empty pieces; strs[0] holds the variables and
                    // the last piece holds the "#time=..." trailer.
                    String[] strs = data.split("\\|", -1);
                    if (strs[0].contains("varsEx=")) {
                        strs[0] = strs[0].replaceAll("varsEx=", "");
                    }

                    try {
                        String time = strs[strs.length - 1];
                        // Trace: "#time=100#limit=0#platform=android#" loses its first and last
                        // character, becomes "time=100#limit=0#platform=android", and is cut at
                        // the first '#' to "time=100", which parses to 100. A trailer shorter than
                        // two characters throws here and leads to -1.
                        time = time.substring(1, time.length() - 1);
                        int i = time.indexOf("#");
                        if (i > 0) {
                            time = time.substring(0, i);
                        }
                        // 校验时间戳格式，格式不对时按解析失败处理
                        Long.valueOf(time.replaceAll("time=", ""));

                        // The whole array is passed on, including the trailer piece and any extra
                        // pieces created by '|' inside the variables.
                        GameGlobals.resourceTable.extVars.loadFromStrings(strs);

                        //启动下次同步点
                        CloudSaveManager.getInstance().needsRefresh = true;

                        // Because && binds tighter than ||, a null userPath is replaced even when
                        // logged out, but an empty one only when logged in.
                        if (SaveManager.userPath == null
                                || "".equals(SaveManager.userPath) && MyApplication.userData.login.isLogin) {
                            SaveManager.userPath = MyApplication.userData.login.uid + "/";
                        }
                        //保存下载后的二周目到本地
                        SaveManager.saveVars(false);
                        // The downloaded variables are saved with saveVars(false) whichever
                        // varsType was requested.
                        return 1;
                    } catch (Exception e) {
                        e.printStackTrace();

                        boolean isBusy = CloudSaveManager.getInstance().busy;
                        if (!isBusy) {
                            SaveManager.mergeAnonymousVars();
                        }
                        // A malformed trailer or a failure while loading or saving merges
                        // anonymous variables unless busy and reports -1.
                        return -1;
                    }
                } else {
                    Log.d("WEB", "下载的二周目信息不正确，无法载入");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("WEB", "下载的二周目信息不正确，无法开始解析");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a non-1 status, a record without "varsEx=", or any exception from the
        // request or JSON parsing.
        boolean isBusy = CloudSaveManager.getInstance().busy;
        if (!isBusy) {
            SaveManager.mergeAnonymousVars();
        }

        return -2;
    }

    /**
     * 在后台线程中上传读档次数，成功后清零本地记录
     */
    public void uploadReadCount(final int count) {  //上传读档次数
        // Zero or negative counts return at once without starting a thread.
        if (count <= 0) {
            Log.d("WEB", "无需上传读档次数");
            return;
        }
        // Each call starts its own thread; count is final so the Runnable can capture it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long TimeStamp = DateUtils.nowMillis() / 1000;
                List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
                dParamValues.add(new DParamValue("client_type", "2"));
                dParamValues.add(new DParamValue("gindex", GameGlobals.gindex + ""));

                HashMap<String, String> params = new HashMap<>();
                params.put("auth", buildAuthSign(TimeStamp));
                // client_type goes both into the hashed base list and into the form.
                params.put("client_type", "2");
                params.put("type", "2");
                params.put("num", count + "");
                try {
                    String hashValue = UrlParam.getHashValues(dParamValues);

                    // The endpoint is fixed as cloudUrl plus "cloud_count", not passed in by the
                    // caller.
                    String resultNet = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.cloudUrl + "cloud_count").setExpress(hashValue).setParam(params).getResultSynBeString();
                    JSONObject jsonObject = new JSONObject(resultNet);
                    if (jsonObject.getInt("status") == 1) {
                        Log.d("WEB", "上传读档次数成功" + count);
                        // The local count is reset to 0 only after a status-1 reply, so failed
                        // uploads keep it for a later call.
                        SaveManager.saveCloudHistory(0);
                        return;
                    }
                    Log.d("WEB", "上传读档次数失败");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("WEB", "上传读档次数失败");
            }
        }).start();
    }


    /**
     * Builds the "auth" value for every request here except fetchCloudArchive; a failure gives "",
     * which is still sent.
     */
    private String buildAuthSign(long TimeStamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("r", UrlParam.getMiS(TimeStamp));
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前游戏的标题位图
     * 此方法发起阻塞的网络操作，确保在异步线程中调用<br>
     * 已有未回收的位图时直接返回
     *
     * @return 标题位图，下载失败时可能为null
     */
    public Bitmap getTitleBitmap() {  // 获取截图
        // The cached preview is reused, and a download happens only when it is null or recycled.
        if (CloudSaveManager.getInstance().previewBitmap == null || CloudSaveManager.getInstance().previewBitmap.isRecycled()) {
            try {
                // The image address is built from the CloudSaveManager guid and saveVersion
                // fields.
                String url = "http://pic.gamecdn.example/title/" + CloudSaveManager.getInstance().guid + "_" + CloudSaveManager.getInstance().saveVersion + ".jpg!470x270";
                // 准备从网络下载标题
                byte[] ByteBuffer = OrgWeb.downFile(url);
                // If the download or decoding throws, previewBitmap keeps its previous value.
                CloudSaveManager.getInstance().previewBitmap = BitmapUtils.decodeBytes(ByteBuffer);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return CloudSaveManager.getInstance().previewBitmap;
    }

    /**
     * 启动时从服务器同步二周目数据<br>
     * 分别获取云端限免和非限免数据，与本地两份数据文件按时间比较，载入最新的一份
     *
     * @param url      服务器地址
     * @param gameGuid 游戏ID
     * @return 同步状态码：<br>
     * 3：云端和本地均无数据<br>
     * -3：请求无返回，同步失败<br>
     * -2：其它情况
     */
    public int syncSecondRound(String url, String gameGuid) {
        // Any exception not caught more locally ends the method with -2.
        try {
            long TimeStamp = DateUtils.nowMillis() / 1000;

            List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
            dParamValues.add(new DParamValue("client_type", "2"));
            dParamValues.add(new DParamValue("gindex", GameGlobals.gindex + ""));

            HashMap<String, String> params = new HashMap<>();
            params.put("auth", buildAuthSign(TimeStamp));
            params.put("guid", gameGuid);
            // The limit-free record is requested first and the normal record second; both requests
            // use the same TimeStamp.
            params.put("varsType", "limitfree");//先要限免的

            String hashValue = UrlParam.getHashValues(dParamValues);

            // Zero means "no record" for each of the four sources compared below.
            long errLimitTime = 0, errTime = 0;
            String resultNet = new DefaultHttp().createPostEncrypt().url(url).setExpress(hashValue).setParam(params).getResultSynBeString();
            // A null reply from either request aborts the whole sync with -3.
            if (resultNet == null) {
                return -3;
            }
            JSONObject resultObject = new JSONObject(resultNet);
            String limitFreeVars[] = null;
            if (resultObject.getInt("status") == 1) {
                String data = resultObject.getString("data");
                // Only records carrying the new=true marker are parsed; an empty string passes
                // this test but fails the non-empty check below.
                if (TextUtils.isEmpty(data) || data.contains("new=true")) {
                    data = data.replaceAll("new=true", "");
                    if (data != null && !"".equals(data) && data.contains("varsEx=")) {
                        String[] strs = data.split("\\|", -1);
                        if (strs[0].contains("varsEx=")) {
                            strs[0] = strs[0].replaceAll("varsEx=", "");
                        }
                        try {
                            String time = strs[strs.length - 1];
                            time = time.substring(1, time.length() - 1);
                            int i = time.indexOf("#");
                            if (i > 0) {
                                time = time.substring(0, i);
                            }
                            // If the trailer does not parse, errLimitTime stays 0 and
                            // limitFreeVars stays null, so this source cannot win the sort.
                            errLimitTime = Long.valueOf(time.replaceAll("time=", ""));
                            limitFreeVars = strs;
                        } catch (Exception e) {
                            // 时间解析失败时按无限免记录处理
                        }
                    }
                }

            }

            List<DParamValue> dParamValues2 = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
            dParamValues2.add(new DParamValue("client_type", "2"));
            dParamValues2.add(new DParamValue("gindex", GameGlobals.gindex + ""));

            HashMap<String, String> params2 = new HashMap<>();
            params2.put("auth", buildAuthSign(TimeStamp));
            params2.put("guid", gameGuid);
            params2.put("varsType", "normal");//再要非限免的

            String normalFreeVars[] = null;
            // Unlike the first request, exceptions here are caught locally and mean only "no
            // normal record", not a -2 result.
            try {
                String hashValue2 = UrlParam.getHashValues(dParamValues2);
                String resultNet2 = new DefaultHttp().createPostEncrypt().url(url).setExpress(hashValue2).setParam(params2).getResultSynBeString();

                if (resultNet2 == null) {
                    return -3;
                }

                JSONObject resultObject2 = new JSONObject(resultNet2);
                if (resultObject2.getInt("status") == 1) {
                    String data2 = resultObject2.getString("data");
                    if (TextUtils.isEmpty(data2) || data2.contains("new=true")) {
                        data2 = data2.replaceAll("new=true", "");
                        if (data2 != null && !"".equals(data2) && data2.contains("varsEx=")) {
                            String[] strs = data2.split("\\|", -1);
                            if (strs[0].contains("varsEx=")) {
                                strs[0] = strs[0].replaceAll("varsEx=", "");
                            }
                            try {
                                String time = strs[strs.length - 1];
                                time = time.substring(1, time.length() - 1);
                                int i = time.indexOf("#");
                                if (i > 0) {
                                    time = time.substring(0, i);
                                }
                                errTime = Long.valueOf(time.replaceAll("time=", ""));
                                normalFreeVars = strs;
                            } catch (Exception e) {
                                // 时间解析失败时按无非限免记录处理
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // 获取非限免数据失败时按无记录处理
            }

            // Local copies are stored per user under userPath, named from the md5 of the uid plus
            // a limit-free or normal suffix.
            File limitFreeVarFile = new File(SaveFileManager.getSavePath() + SaveManager.userPath + ParamSigner.md5(MyApplication.userData.login.uid) + "varsExXMEn.oge");
            File normalFreeVarFile = new File(SaveFileManager.getSavePath() + SaveManager.userPath + ParamSigner.md5(MyApplication.userData.login.uid) + "varsExEN.oge");

            // File.lastModified returns 0 for a missing file, so an absent local copy scores 0
            // like an absent cloud record.
            long limitTime = limitFreeVarFile.lastModified() / 1000;
            long normalTime = normalFreeVarFile.lastModified() / 1000;

            if (errLimitTime == 0 && errTime == 0 && limitTime == 0 && normalTime == 0) {
                // 云端和本地都没有二周目数据
                boolean isBusy = CloudSaveManager.getInstance().busy;
                if (!isBusy) {
                    // When nothing exists anywhere, an upload is scheduled only if merging
                    // anonymous variables reports true and CloudSaveManager is not busy.
                    if (SaveManager.mergeAnonymousVars()) {
                        CloudSaveManager.getInstance().requestImmediateUpload();
                        CloudSaveManager.getInstance().uploadWhenReady(1);
                    }
                }
                return 3;
            }

            // Source indices: 0 cloud limit-free, 1 cloud normal, 2 local limit-free, 3 local
            // normal.
            int[] sortList = new int[4];
            sortList[0] = 0;
            sortList[1] = 1;
            sortList[2] = 2;
            sortList[3] = 3;

            long[] sortTime = new long[4];
            sortTime[0] = errLimitTime;
            sortTime[1] = errTime;
            sortTime[2] = limitTime;
            sortTime[3] = normalTime;
            // 按时间从新到旧排序，取最新的数据来源
            for (int i = 0; i < sortTime.length; i++) {
                for (int j = i; j < sortTime.length; j++) {
                    // The strict comparison means ties keep the lower source index first, so a
                    // cloud record beats a local file with the same second.
                    if (sortTime[i] < sortTime[j]) {
                        long time = sortTime[i];
                        int sort = sortList[i];
                        sortTime[i] = sortTime[j];
                        sortTime[j] = time;
                        sortList[i] = sortList[j];
                        sortList[j] = sort;
                    }
                }
            }

            // Example: cloud limit-free 0, cloud normal 500, local limit-free 800, local normal
            // 300 sorts to [800,500,300,0] with sortList[0] = 2, so the local limit-free file is
            // loaded and then uploaded.
            switch (sortList[0]) {
                case 0:
                    GameGlobals.resourceTable.extVars.loadFromStrings(limitFreeVars);
                    if (SaveManager.userPath == null
                            || "".equals(SaveManager.userPath) && MyApplication.userData.login.isLogin) {
                        SaveManager.userPath = MyApplication.userData.login.uid + "/";
                    }
                    // A cloud limit-free win is saved with saveVars(true), and a cloud normal win
                    // with saveVars(false).
                    SaveManager.saveVars(true);
                    break;
                case 1:
                    GameGlobals.resourceTable.extVars.loadFromStrings(normalFreeVars);
                    if (SaveManager.userPath == null
                            || "".equals(SaveManager.userPath) && MyApplication.userData.login.isLogin) {
                        SaveManager.userPath = MyApplication.userData.login.uid + "/";
                    }
                    SaveManager.saveVars(false);
                    break;
                case 2:
                    // A local file is newest, so it is loaded and an upload is requested to bring
                    // the cloud up to date.
                    SaveManager.loadVars(0);
                    CloudSaveManager.getInstance().requestImmediateUpload();
                    CloudSaveManager.getInstance().uploadWhenReady(1);
                    break;
                case 3:
                    SaveManager.loadVars(1);
                    CloudSaveManager.getInstance().requestImmediateUpload();
                    CloudSaveManager.getInstance().uploadWhenReady(1);
                    break;
                default:
                    break;
            }


        } catch (Exception e) {
            // 同步失败时返回-2
        }

        // Control also reaches here after any switch case completes, so a finished load returns -2
        // as well.
        return -2;
    }


    public String uploadPicture(int slot) {
        long beginTime = System.currentTimeMillis();
        JSONObject jsonpost = null;
        while (true) {// 请求上传策略，如果超过30秒就跳出
            // The elapsed time is checked before each policy request, so one request started just
            // under 30 s can still run past it; a timeout leaves jsonpost null and the method
            // returns "".
            if (System.currentTimeMillis() - beginTime > 30 * 1000) {
                jsonpost = null;
                break;
            }
            jsonpost = requestUploadPolicy();
            // A policy without an "expire" field is accepted at once.
            if (jsonpost != null && isPolicyValid(jsonpost)) {
                break;
            }
        }
        if (jsonpost == null) {
            return "";
        }
        // The result is the public picture URL, or "" if the post fails.
        return postPictureToOss(jsonpost, slot);
    }

    //从服务器获取云存档预览图
    public Bitmap loadBitmap(String imageUrl, long t) {
        Bitmap bitmap = null;
        try {
            if (imageUrl != null && imageUrl.length() > 0) {
                // The t value is added as a query parameter, so each t gives a distinct URL.
                URL url = new URL(imageUrl + "?v=" + t);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                InputStream inputStream = null;
                try {
                    // Only an HTTP 200 reply is decoded; any other code leaves bitmap null.
                    if (connection.getResponseCode() == 200) {
                        inputStream = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // The stream is closed and the connection released even when decoding throws.
                    connection.disconnect();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the title bitmap, which may itself block on a network download.
        if (bitmap == null) {
            bitmap = getTitleBitmap();
        }

        return bitmap;
    }

    // 向服务器请求上传policy
    // 返回的数据包含accessid、policy、signature、token、dir、host、cdn等字段
    private JSONObject requestUploadPolicy() {
        long TimeStamp = DateUtils.nowMillis() / 1000;

        // Only the base list is hashed, with no gindex or client_type; the token and gindex go in
        // the form.
        List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", TimeStamp);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("gindex", GameGlobals.gindex + "");
        JSONObject data = null;
        try {
            String resultNet = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.cloudPicUploadUrl).setExpress(UrlParam.getHashValues(dParamValues)).setParam(params).getResultSynBeString();
            if (resultNet == null) {
                return null;
            }
            JSONObject jsonGet = new JSONObject(resultNet);
            // A missing status defaults to -1 and yields null.
            if (jsonGet.optInt("status", -1) != 1) {
                return null;
            }
            data = jsonGet.optJSONObject("data");
            if (data == null) {
                return null;
            }
            // A policy without "accessid" is rejected because the upload form needs it.
            if (!data.has("accessid")) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private boolean isPolicyValid(JSONObject jsonpolicy) {
        if (!jsonpolicy.has("expire")) {
            return true;
        }
        // optLong returns 0 for a missing or non-numeric value, which counts as expired; the value
        // is compared to currentTimeMillis, so expire 5000 with a clock of 4000 is still valid.
        long expire = jsonpolicy.optLong("expire");
        //判断是否在上传过期时间之前
        return System.currentTimeMillis() < expire;
    }

    /**
     * Posts the slot's local screenshot as a multipart form to the policy host and returns its CDN
     * URL on HTTP 200, otherwise "".
     */
    private String postPictureToOss(JSONObject jsonpolicy, int slot) {
        String url = "http://" + jsonpolicy.optString("cdn", "");
        String posturl = "https://" + jsonpolicy.optString("host", "");

        // For example, slot 3 reads "save_pic3.jpg0cloud" from the current user's save directory.
        String localpath = SaveFileManager.getSavePath() + SaveManager.userPath + "save_pic" + slot + ".jpg0cloud";
        String OSSAccessKeyId = jsonpolicy.optString("accessid");
        String policy = jsonpolicy.optString("policy");
        String signature = jsonpolicy.optString("signature");
        String securityToken = jsonpolicy.optString("token");
        String dir = jsonpolicy.optString("dir");
        String fileName = "pic" + slot + ".jpeg";
        Map<String, String> formParam = new HashMap<>();
        formParam.put("OSSAccessKeyId", OSSAccessKeyId);
        formParam.put("signature", signature);
        formParam.put("security-token", securityToken);
        // The same token is sent under two field names.
        formParam.put("x-oss-security-token", securityToken);
        formParam.put("name", fileName);
        // This key determines the stored object path, and the same dir and fileName build the
        // returned URL.
        formParam.put("key", dir + "/" + fileName);
        formParam.put("success_action_status", "200");
        formParam.put("policy", policy);
        FileInputStream fileinputstream = null;
        DataOutputStream os = null;
        try {
            fileinputstream = new FileInputStream(localpath);
            // The buffer is sized from available() and filled with one read call.
            int l = fileinputstream.available();
            byte[] fileBuffer = new byte[l];
            fileinputstream.read(fileBuffer);
            URL macurl = new URL(posturl);
            HttpURLConnection con = (HttpURLConnection) macurl.openConnection();
            // Chunked streaming sends the body without a precomputed Content-Length.
            con.setChunkedStreamingMode(1 * 1024 * 1024);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            String BOUNDARY = "******";
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            os = new DataOutputStream(con.getOutputStream());
            StringBuffer contentBody = new StringBuffer();
            // HashMap iteration order is unspecified, so the order of the text fields varies, but
            // the file part always comes after all of them.
            for (Map.Entry<String, String> entry : formParam.entrySet()) {
                contentBody.append("--" + BOUNDARY + "\r\n");
                contentBody.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                contentBody.append("\r\n");
                contentBody.append(entry.getValue() + "\r\n");
            }
            os.write(contentBody.toString().getBytes());
            StringBuffer strBufFile = new StringBuffer();
            strBufFile.append("--" + BOUNDARY + "\r\n");
            String fileKey = "file";
            String fileFileName = fileName;
            strBufFile.append("Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + fileFileName
                    + "\"\r\n");
            String fileContentType = "image/jpeg";
            strBufFile.append("Content-Type: " + fileContentType + "\r\n");
            strBufFile.append("\r\n");
            os.write(strBufFile.toString().getBytes());
            os.write(fileBuffer, 0, fileBuffer.length);
            String strTail = "\r\n";
            os.write(strTail.getBytes());
            // The closing boundary ends the multipart body.
            strTail = "--" + BOUNDARY + "--" + "\r\n";
            os.write(strTail.getBytes());
            os.flush();
            int resCode = con.getResponseCode();
            url = resCode == 200 ? url + "/" + dir + "/" + fileName : "";
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        } finally {
            try {
                if (fileinputstream != null) {
                    fileinputstream.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
