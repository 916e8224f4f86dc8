/*
 * Fetches share message info for a game and channel on a daemon thread and passes the parsed
 * ShareMsgInfo to the registered callback. The request is a synchronous GET to apiBaseNew with the
 * login token and the get_share_msg_info action. The response data is converted into ShareMsgInfo
 * through Gson and then checked. The callback is read when the request ends, so set it before
 * calling loadShareMsg.
 */
package main.opalyer.business.share.link;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.share.model.ShareMsgInfo;

/**
 * 获取分享信息
 */
public class ShareMsgLoader {

    public interface ShareMsgCallback {
        void onMsgLoaded(ShareMsgInfo info);
    }

    /**
     * Called on the worker thread, so onMsgLoaded runs off the main thread.
     */
    private ShareMsgCallback callback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置回调
     */
    public void setCallback(ShareMsgCallback cb) {
        this.callback = cb;
    }

    /**
     * 异步加载分享信息
     * @param gindex 游戏 ID
     * @param channel 分享渠道
     */
    public void loadShareMsg(final int gindex, final String channel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null after a failed result, a parse failure or any exception, and the
                // callback then receives null.
                ShareMsgInfo info = null;
                try {
                    String url = MyApplication.webConfig.apiBaseNew;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", MyApplication.userData.login.token);
                    params.put("channel_share", channel);
                    params.put("gindex", gindex + "");
                    params.put("action", "get_share_msg_info");
                    DefaultHttp http = new DefaultHttp();
                    DResult result = http.createGet()
                            .url(url)
                            .setParam(params)
                            .getResultSyn();
                    if (result.isSuccess()) {
                        Gson gson = new Gson();
                        // Round-trips the data through Gson so whatever getData returns becomes a
                        // ShareMsgInfo.
                        info = gson.fromJson(gson.toJson(result.getData()), ShareMsgInfo.class);
                        if (info != null) {
                            info.check();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onMsgLoaded(info);
                }
            }
        });
        // As a daemon, a pending request does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }
}
