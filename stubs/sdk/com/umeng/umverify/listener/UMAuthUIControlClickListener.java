// Stand-in for com.umeng.umverify.listener.UMAuthUIControlClickListener (Umeng one-click login SDK,
// not served by any registry): clicks on the authorisation page's own controls.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
