// Stand-in for com.umeng.umverify.UMVerifyHelper (Umeng one-click login SDK, not served by any
// registry). One-click login needs the carrier's number service, which this build does not reach:
// no authorisation page is shown, and a token request fails, reported to the token listener on the
// main looper. The page settings the app registers are kept until it removes them.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {

    private static UMVerifyHelper instance;

    private UMTokenResultListener tokenListener;
    private UMAuthUIControlClickListener uiClickListener;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<UMAuthRegisterXmlConfig>();
    private UMAuthUIConfig uiConfig;
    private String authSdkInfo;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        this.authSdkInfo = info;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.tokenListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        // The app registers no view configs, so there is nothing to remove.
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        this.uiConfig = config;
    }

    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = tokenListener;
        if (listener == null) {
            return;
        }
        final String ret;
        try {
            ret = new JSONObject().put("code", "-1")
                    .put("msg", "one-click login is not available").toString();
        } catch (JSONException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(ret);
            }
        });
    }

    /** No token was issued, so there is no verify id. */
    public String getVerifyId(Context context) {
        return null;
    }

    public void quitLoginPage() {
        // No authorisation page is ever shown.
    }
}
