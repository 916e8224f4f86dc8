// Stand-in for cn.sharesdk.framework.PlatformActionListener (ShareSDK, not served by any registry):
// the share outcome callbacks the app implements.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
