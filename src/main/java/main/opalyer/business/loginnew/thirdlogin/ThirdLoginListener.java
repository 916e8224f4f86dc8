/*
 * startLogin asks the Umeng share SDK for the platform's user info with this object as listener,
 * and the SDK's answer arrives in one of the callbacks below. onComplete turns the SDK's key-value
 * map into a DThirdUserInfo; an error, a cancel and a null map all end in thirdLoginError, and a
 * cancel and a null map give the same login_fail text, so the caller can't tell them apart.
 */
package main.opalyer.business.loginnew.thirdlogin;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

/**
 * Signs in with a third-party platform (QQ, WeChat, Weibo) and hands the account to the callback as
 * a DThirdUserInfo; a failed or cancelled sign-in is reported through thirdLoginError.
 */
public class ThirdLoginListener implements UMAuthListener {

    public interface ThirdLoginCallback {
        void thirdLogin(DThirdUserInfo info);

        void thirdLoginError(String message);
    }

    private final ThirdLoginCallback callback;

    public ThirdLoginListener(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    public void startLogin(SHARE_MEDIA media, Activity activity) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, this);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (data == null) {
            callback.thirdLoginError(ResourceUtil.getString2(R.string.login_fail));
            return;
        }
        // Any platform other than QQ and SINA gets the WeChat type constant.
        int type;
        if (platform == SHARE_MEDIA.QQ) {
            type = LoginConstant.QQ_LOGI_TYPE_0;
        } else if (platform == SHARE_MEDIA.SINA) {
            type = LoginConstant.SINA_LOGI_TYPE_2;
        } else {
            type = LoginConstant.WEICHAR_LOGI_TYPE_1;
        }
        // The map's "uid" becomes openId and its "openid" becomes thirdOpenId; the platform is
        // stored by enum name, e.g. "QQ", and the type as a string, e.g. SINA gives
        // String.valueOf(SINA_LOGI_TYPE_2). Missing keys give null fields.
        callback.thirdLogin(new DThirdUserInfo(data.get("name"), data.get("uid"), data.get("iconurl"),
                platform.name(), data.get("accessToken"), String.valueOf(type), data.get("openid")));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The throwable's message is shown when there is one, otherwise the generic failure text.
        callback.thirdLoginError(t != null && t.getMessage() != null ? t.getMessage()
                : ResourceUtil.getString2(R.string.login_fail));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        callback.thirdLoginError(ResourceUtil.getString2(R.string.login_fail));
    }
}
