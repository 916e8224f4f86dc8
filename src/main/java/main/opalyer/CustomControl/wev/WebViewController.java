/*
 * Declares the operations a web view wrapper exposes, generic over a settings type T, a JavaScript
 * interface object type E and the chrome and view client types CC and VC.
 */
package main.opalyer.CustomControl.wev;

import android.support.annotation.ColorInt;

public interface WebViewController<T,E,CC,VC> {
    T getSettings2();
    void loadUrl(String url);

    void setBuiltInZoomControls2(boolean mode);

    boolean canGoBack2();
    void addJavascriptInterface(E object, String name);
    void goBack2();
    String getUrl2();
    String getTitle2();
    String getOriginalUrl2();
    void    reload2();


    void    setInitialScale2(int mode);
    void    setBackgroundColor2(@ColorInt int mode);

    void setVisibility2(int mode);
    void setCacheMode2(int mode);
    void setMixedContentMode2(int mode);
    void requestDisallowInterceptTouchEvent2(boolean mode);

    //delegate
    void setWebChromeClient2(CC client);
    void setWebViewClient2(VC client);
    /**
     * Unlike the other delegate setters, the download listener takes Object rather than a type
     * parameter.
     */
    void setDownloadListener2(Object client);

    void destroy2();
    void onResume2();
    void onPause2();

    //add progress bar!
    void addProgressBar();
}
