// Stand-in for com.umeng.umlink.UMLinkListener (Umeng link SDK, not served by any registry): the
// link callbacks the app implements.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {

    void onLink(String path, HashMap<String, String> linkData);

    void onInstall(HashMap<String, String> installData, Uri uri);

    void onError(String errorMsg);
}
