/*
 * Sends flowers and loads the user's own flower data for a game, each through a blocking GET.
 * sendFlower shows a loading dialog and runs the request on a new thread. On success it updates
 * the locally stored balance, then reports twice: a Message to a handler that closes the dialog,
 * and a call to the static SendResultCallback set through setCallback. loadSendFlowerByMe writes a
 * fresh server result to cache and falls back to the cached copy on any failure. The remaining
 * helpers read and write small cache files through FileBuffer.
 */
package main.opalyer.business.flower.send;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.GameInfoCache;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.flower.reward.FlowerReward;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.file.FileBuffer;
import engine.game.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * Description :  //赠送鲜花业务,内部自己开启线程
 * PackageName : main.opalyer.business.flower.send
 */
public class FlowerSender {

    /**
     * Shared by every send. The latest setCallback wins, and the callback stays set after a send,
     * so later sends notify it too.
     */
    private static FlowerSender.SendResultCallback callback;

    public static void setCallback(SendResultCallback result) {
        callback = result;
    }

    private static final String EMPTY_TEXT = "";
    private static String cacheDir = OrgConfigPath.PathBase + "flower/";

    private static final String GAME_FLOWER_BY_ME_ACTION = "game_flower_by_me";
    // 给哪个日更设置当日鲜花缓存
    private static final String SET_DAYGROUP_CACHE_ACTION = "set_daygroup_flowercache";
    /**
     * The callback receives STATUS_SUCCESS for server status 1, STATUS_FAILED for any other server
     * status, and STATUS_NO_RESPONSE when there is no result or an exception.
     */
    public static final int STATUS_FAILED = -2000;
    public static final int STATUS_SUCCESS = 1;
    private static final int STATUS_NO_RESPONSE = -909;

    /**
     * 获取赠送鲜花
     */
    public static SendFlowerByMeBean loadSendFlowerByMe(int gameIndex) {

        SendFlowerByMeBean sendFlowerByMe;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", GAME_FLOWER_BY_ME_ACTION);
            params.put("gindex", "" + gameIndex);
            params.put("token", MyApplication.userData.login.token);

            String sendFlowerResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSynBeString();
            if (sendFlowerResult != null) {
                JSONObject object = new JSONObject(sendFlowerResult);
                if (object.optInt("status") == 1) {
                    JSONObject data = object.getJSONObject("data");
                    sendFlowerByMe = new SendFlowerByMeBean(data);
                    sendFlowerByMe.WriteCache();
                } else {
                    sendFlowerByMe = loadFromCache(gameIndex);
                }
            } else {
                sendFlowerByMe = loadFromCache(gameIndex);
            }

        } catch (Exception e) {

            e.printStackTrace();
            sendFlowerByMe = loadFromCache(gameIndex);
        }
        return sendFlowerByMe;
    }

    @NonNull
    private static SendFlowerByMeBean loadFromCache(int gameIndex) {
        SendFlowerByMeBean sendFlowerByMe = new SendFlowerByMeBean();
        sendFlowerByMe.ReadCache(gameIndex);
        return sendFlowerByMe;
    }

    /**
     * 赠送鲜花
     *
     * @param num        送花数
     * @param gameIndex  游戏id
     * @param flowerPlace 赠送鲜花来源
     */
    public static void sendFlower(final Context context, final int num, final int gameIndex, final String groupId, final String flowerPlace) {

        // The loading dialog and the handler are created on the calling thread, so sendFlower must
        // be called on a thread with a looper. The handler then dismisses the dialog on that same
        // thread.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show(EMPTY_TEXT);
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {

                // On success with a non-empty groupId, follow-up work is queued on TaskExecutor.
                // Every message, success or not, ends with the dialog dismissed.
                if (msg.what == STATUS_SUCCESS) {
                    if (!TextUtils.isEmpty(groupId)) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                FlowerSender.handleSendResult(num, gameIndex, groupId);
                            }
                        });
                    }
                }
                dialog.dismiss();
            }
        };

        try {
            new Thread(new Runnable() {
                public void run() {

                    // msg.what carries the raw server status to the handler, while status carries
                    // the normalized value for the callback. The two differ whenever the server
                    // returns anything but 1.
                    Message msg = handler.obtainMessage();
                    String showMsg = EMPTY_TEXT;
                    int status;
                    FlowerReward data = null;
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "send_flower");
                        params.put("num", "" + num);
                        params.put("gindex", "" + gameIndex);
                        params.put("group_id", groupId);
                        params.put("flower_place", flowerPlace);
                        params.put("token", MyApplication.userData.login.token);

                        DResult sendFlowerResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();
                        if (sendFlowerResult != null) {
                            status = msg.what = sendFlowerResult.getStatus();
                            msg.obj = sendFlowerResult.getMsg();
                            showMsg = sendFlowerResult.getMsg();
                            if (msg.what != 1) {
                                status = STATUS_FAILED;
                            } else {
                                // Deducts the sent flowers locally, using regular flowers first
                                // and rainbow for the rest: with 3 flowers and 10 rainbow, sending
                                // 5 leaves 0 and 8. The login cache is then saved so the new
                                // balance persists.
                                int currentFlower = Integer.valueOf(MyApplication.userData.login.restFlowers);
                                if (currentFlower >= num) {
                                    currentFlower -= num;
                                    MyApplication.userData.login.restFlowers = "" + currentFlower;
                                } else {
                                    MyApplication.userData.login.restFlowers = "0";
                                    MyApplication.userData.login.restRainbow -= (num - currentFlower);
                                }
                                GameInfoCache.saveLoginCache();
                                try {
                                    Gson gson = new Gson();
                                    // The reply data is converted to JSON and back to map it onto
                                    // FlowerReward. If that fails, data stays null and the caller
                                    // sees no reward.
                                    data = gson.fromJson(gson.toJson(sendFlowerResult.getData()), FlowerReward.class);
                                    if (data != null) {
                                        data.check();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // No result: both the message and the callback get STATUS_NO_RESPONSE.
                            status = setErrorStatus(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = setErrorStatus(msg);
                    }
                    // The handler message goes out first. The callback then runs on this worker
                    // thread, so listeners must switch threads before touching views.
                    handler.sendMessage(msg);

                    if (callback != null) {
                        callback.onSendResult(status, num, showMsg, data);
                    }
                }

            }).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    private static int setErrorStatus(Message msg) {
        msg.what = STATUS_NO_RESPONSE;
        return STATUS_NO_RESPONSE;
    }

    private static boolean isCacheStale(int gindex) {
        String fp = cacheDir + gindex + ".Config";
        if (!new File(fp).exists()) {
            return true;
        }
        FileBuffer buf = new FileBuffer(fp, true);
        if (!buf.readString().equals("")) {
            return false;
        }
        if (buf.readInt() == 0) {
            return false;
        }
        buf.clear();
        return true;
    }

    /**
     * Deletes any existing file for the game, then writes a string field followed by leafValue as
     * an int.
     */
    public static void writeCache(int gindex, int leafValue) {

        String fp = cacheDir + gindex + ".Config";
        File file = new File(fp);
        if (file.exists()) {
            file.delete();
        }
        ArrayList<Byte> byteList = new ArrayList<>();
        FileBuffer.putString("", byteList);
        FileBuffer.putInt(leafValue, byteList);
        FileBuffer.writeBytesToFile(fp, byteList);
    }

    /**
     * Returns the int stored after the leading fixed string when that string matches. Otherwise it
     * returns -2, which is also the result for a missing file or a read error.
     */
    public static int readCacheCount(String groupId) {

        String fp = groupId + "";
        if (!new File(fp).exists()) {
            return -2;
        }
        try {
            FileBuffer buf = new FileBuffer(fp, true);
            if (buf.readFixedString().equals("")) {
                return buf.readInt();
            } else {
                return -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Returns EMPTY_TEXT when the path does not exist or reading fails.
     */
    private static String readCacheHeader(String groupId) {

        FileBuffer fileBuffer = new FileBuffer(groupId + "game.in", true);
        try {
            if (!new File(groupId).exists()) {
                return EMPTY_TEXT;
            }

            String value = fileBuffer.readFixedString();
            fileBuffer.clear();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_TEXT;
        }
    }

    /**
     * True only for the ORGDAT header; ORGFAT and any other value give false.
     */
    private static boolean isDataCache(String groupId) {

        if (readCacheHeader(groupId).equals("ORGDAT")) {
            return true;
        }
        if (readCacheHeader(groupId).equals("ORGFAT")) {
            return false;
        }
        return false;
    }

    private static void handleSendResult(int num, int gameIndex, String groupId) {
    }

    /**
     * rewardData is null unless the send succeeded and its reply data parsed.
     */
    public static interface SendResultCallback {
        void onSendResult(int status, int count, String msg, FlowerReward rewardData);
    }
}
