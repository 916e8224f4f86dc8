// Stand-in for com.umeng.umlink.MobclickLink (Umeng link SDK, not served by any registry). A link
// that opened the app is read locally: its path and query parameters go to onLink. Install
// parameters live on the link service, which this build does not reach, so that query reports an
// error. Answers come on the main looper.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {

    public static void handleUMLinkURI(Context context, final Uri uri, final UMLinkListener listener) {
        if (uri == null || listener == null) {
            return;
        }
        final HashMap<String, String> linkData = new HashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                linkData.put(name, uri.getQueryParameter(name));
            }
        }
        final String path = uri.getPath() == null ? "" : uri.getPath();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLink(path, linkData);
            }
        });
    }

    public static void getInstallParams(Context context, final UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("no install parameters: link service not reachable");
            }
        });
    }
}
