// Stand-in for com.umeng.socialize.UMShareListener (Umeng share SDK, not served by any registry):
// the share outcome callbacks the app implements.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA media);

    void onResult(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable throwable);

    void onCancel(SHARE_MEDIA media);
}
