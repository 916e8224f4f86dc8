/*
 * Requests a share URL for a game on a daemon thread and delivers it on the main thread through
 * the callback. The GET carries the token, uid, gindex and the app version under the ios_cur_ver
 * key. The first element of the JSON data array is taken as the URL. Each call posts exactly one
 * result: the URL on success, or an empty string after an empty response, a missing or empty URL,
 * or any exception.
 */
package main.opalyer.business.share.link;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分享 URL
 */
public class ShareUrlLoader {

    public interface ShareUrlCallback {
        void onUrlReady(String url);
    }

    /**
     * Read when the posted result runs on the main thread, so it must be set before fetchShareUrl
     * completes.
     */
    private ShareUrlCallback callback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String SHARE_URL_PATH = "IosRoute/v1/IosRoute/get_share_url";
    private static final String IOS_VERSION_KEY = "ios_cur_ver";

    public void setCallback(ShareUrlCallback callback) {
        this.callback = callback;
    }

    /**
     * 异步获取分享 URL
     * @param gindex 游戏 ID
     */
    public void fetchShareUrl(final int gindex) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The path has no leading slash and is joined to apiApart as is.
                    String url = MyApplication.webConfig.apiApart + SHARE_URL_PATH;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", MyApplication.userData.login.token);
                    params.put("uid", MyApplication.userData.login.uid);
                    params.put("gindex", gindex + "");
                    params.put(IOS_VERSION_KEY, MyApplication.appInfo.getAppVersion());
                    DefaultHttp http = new DefaultHttp();
                    String result = http.createGet()
                            .url(url)
                            .setParam(params)
                            .getResultSynBeString();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jo = new JSONObject(result);
                        // A missing data array leaves ja null and the next call throws; the catch
                        // turns that into the empty-string result.
                        JSONArray ja = jo.optJSONArray("data");
                        // optString(0) yields "" for an empty array, which also leads to the
                        // failure post; for example {"data":["u"]} yields "u".
                        final String shareUrl = ja.optString(0);
                        if (!TextUtils.isEmpty(shareUrl) && mainHandler != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onUrlReady(shareUrl);
                                    }
                                }
                            });
                            // Returning here skips the failure post, so the callback gets only the
                            // URL.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Like success, this failure callback runs on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUrlReady("");
                        }
                    }
                });
            }
        });
        // As a daemon, a pending request does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }
}
