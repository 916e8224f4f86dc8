/*
 * Wraps either an OrgX5WebView or an OrgWebView behind the WebViewController calls, so callers
 * need not know which engine they hold. Each method checks for the X5 type first, then the
 * platform type, casts and forwards to the matching engine API; any other object makes setters do
 * nothing and most getters return false or an empty string. The constructor applies one fixed set
 * of settings, and the client setters accept Object and forward only when it is the engine's own
 * client class.
 */
package main.opalyer.CustomControl.wev;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * Implements the raw WebViewController type, so the interface's generic parameters become Object
 * here and are checked at run time instead; T is only the wrapped view's static type.
 */
public class WebViewAdapter<T, E, CC, VC> implements WebViewController{
    public T getWebView() {
        return webView;
    }

    /**
     * The wrapped view, fixed at construction; every call below dispatches on its runtime class.
     */
    private T webView;
    /**
     * Null until addProgressBar runs; each later call replaces it with a new bar.
     */
    public ProgressBar progressBar;

    public WebViewAdapter(T webView) {
        this.webView = webView;
        // Runs inside the constructor, so settings are applied before any caller can load a page;
        // later setter calls such as setCacheMode2 override them.
        configureSettings();
    }

    private void configureSettings() {
        // Both branches apply the same values: 45% initial scale, zoom off, JavaScript and its
        // automatic window opening on, default cache mode, wide viewport with overview mode so
        // pages fit the width, and DOM storage, database and app cache on.
        if (webView instanceof OrgX5WebView) {
                        ((OrgX5WebView) webView).setInitialScale(45);
            ((OrgX5WebView) webView).getSettings().setSupportZoom(false);
            ((OrgX5WebView) webView).getSettings().setBuiltInZoomControls(false);
            ((OrgX5WebView)webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            ((OrgX5WebView) webView).getSettings().setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);
            ((OrgX5WebView) webView).getSettings().setJavaScriptEnabled(true);
            ((OrgX5WebView) webView).getSettings().setUseWideViewPort(true);
            ((OrgX5WebView) webView).getSettings().setLoadWithOverviewMode(true);
            ((OrgX5WebView) webView).getSettings().setDomStorageEnabled(true);
            ((OrgX5WebView) webView).getSettings().setDatabaseEnabled(true);
            ((OrgX5WebView) webView).getSettings().setAppCacheEnabled(true);
            // Logging the X5 extension is wrapped so any exception from the engine query only
            // prints a stack trace.
            try {
                Log.i("init", "x5web_init" + ((OrgX5WebView) webView).getX5WebViewExtension());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        } else if (webView instanceof OrgWebView) {


            ((OrgWebView) webView).setInitialScale(45);
            ((OrgWebView) webView).getSettings().setSupportZoom(false);
            ((OrgWebView) webView).getSettings().setBuiltInZoomControls(false);
            ((OrgWebView)webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            ((OrgWebView) webView).getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
            ((OrgWebView) webView).getSettings().setJavaScriptEnabled(true);
            ((OrgWebView) webView).getSettings().setUseWideViewPort(true);
            ((OrgWebView) webView).getSettings().setLoadWithOverviewMode(true);
            ((OrgWebView) webView).getSettings().setDomStorageEnabled(true);
            ((OrgWebView) webView).getSettings().setDatabaseEnabled(true);
            ((OrgWebView) webView).getSettings().setAppCacheEnabled(true);
        }
    }

    public void clearWebViewCache() {
        // clearCache(true) removes disk-cached files as well as memory cache, then the back and
        // forward history is dropped; objects of neither type are ignored.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).clearCache(true);
            ((OrgX5WebView) webView).clearHistory();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).clearCache(true);
            ((OrgWebView) webView).clearHistory();
        }
    }


    public void initialize() {
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Returns false for any wrapped object that is neither engine type.
     */
    public boolean canGoBack2() {
        if (webView instanceof OrgX5WebView) {
            return ((OrgX5WebView) webView).canGoBack();
        } else if (webView instanceof OrgWebView) {
            return ((OrgWebView) webView).canGoBack();
        } else {
            return false;
        }
    }

    @Override
    public void goBack2() {
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).goBack();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).goBack();
        }
    }

    @Override
    public String getUrl2() {
        if (webView instanceof OrgX5WebView) {
            return ((OrgX5WebView) webView).getUrl();
        } else if (webView instanceof OrgWebView) {
            return ((OrgWebView) webView).getUrl();
        }
        return "";
    }



    @Override
    public String getTitle2() {
        if (webView instanceof OrgX5WebView) {
            return ((OrgX5WebView) webView).getTitle();
        } else if (webView instanceof OrgWebView) {
            return ((OrgWebView) webView).getTitle();
        }
        return "";
    }

    @Override
    public T getSettings2() {
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).getSettings();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).getSettings();
        }
        return null;
    }

    @Override
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object obj, String interfaceName) {
        // Any exception while registering is printed and swallowed, so the page then lacks the
        // named object and the caller is not told.
        try {
            if (webView instanceof OrgX5WebView) {
             ((OrgX5WebView) webView).addJavascriptInterface(obj,interfaceName);
            } else if (webView instanceof OrgWebView) {
                ((OrgWebView) webView).addJavascriptInterface(obj,interfaceName);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void addProgressBar() {
        // Builds a horizontal bar spanning the view's width at position 0,0 with the app's
        // progress drawable and adds it as a child of the web view; an exception leaves the field
        // as it was or holding a bar not yet added.
        try
        {
        if (webView instanceof OrgX5WebView) {
            progressBar = new ProgressBar(((OrgX5WebView) webView).getContext(), null,
                    android.R.attr.progressBarStyleHorizontal);

            // -1 is MATCH_PARENT for the width; the height is 2 dp converted to pixels, and x and
            // y are 0.
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1,
                    ResourceUtil.dpToPx(2.0f, ((OrgX5WebView) webView).getContext()), 0, 0));
            progressBar.setProgressDrawable(((OrgX5WebView) webView).getContext().getResources().
                    getDrawable(R.drawable.drawable_webview_progress));
            ((OrgX5WebView) webView).addView(progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else if (webView instanceof OrgWebView) {
            progressBar = new ProgressBar(((OrgWebView) webView).getContext(), null,
                    android.R.attr.progressBarStyleHorizontal);

            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1,
                    ResourceUtil.dpToPx(2.0f, ((OrgWebView) webView).getContext()), 0, 0));
            progressBar.setProgressDrawable(((OrgWebView) webView).getContext().getResources().
                    getDrawable(R.drawable.drawable_webview_progress));
            ((OrgWebView) webView).addView(progressBar);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
        catch (Exception e)
    {
        e.printStackTrace();
    }

    }

    @Override
    public void loadUrl(String url) {
        if (webView instanceof OrgX5WebView) {
            // Loading goes through the Sensors Data analytics helper with the cast view rather
            // than through the view's own loadUrl.
            SensorsDataAutoTrackHelper.loadUrl((OrgX5WebView) webView, url);
        } else if (webView instanceof OrgWebView) {
            SensorsDataAutoTrackHelper.loadUrl((OrgWebView) webView, url);
        }
    }

    @Override
    public void setInitialScale2(int mode) {
        // The value is a percentage scale; the constructor's default is 45.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).setInitialScale(mode);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).setInitialScale(mode);
        }
    }

    @Override
    public void setBackgroundColor2(int mode) {
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).setBackgroundColor(mode);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).setBackgroundColor(mode);
        }
    }

    @Override
    public void setVisibility2(int mode) {
        // mode is a View visibility value such as View.VISIBLE or View.GONE.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).setVisibility(mode);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).setVisibility(mode);
        }
    }

    @Override
    public void setWebChromeClient2(Object client) {
        if (webView instanceof OrgX5WebView) {
            // A client of the other engine's type is ignored without error; X5 views need the
            // com.tencent.smtt.sdk client and platform views the android.webkit one.
            if (client instanceof WebChromeClient)
            {
                ((OrgX5WebView) webView).setWebChromeClient((WebChromeClient) client);
            }

        } else if (webView instanceof OrgWebView) {
            if (client instanceof android.webkit.WebChromeClient)
            {
                ((OrgWebView) webView).setWebChromeClient((android.webkit.WebChromeClient) client);
            }
        }
    }



    @Override
    public void setWebViewClient2(Object client) {
        if (webView instanceof OrgX5WebView) {
            // Same type rule as the chrome client: a mismatched client is silently dropped.
            if (client instanceof WebViewClient)
            {
                ((OrgX5WebView) webView).setWebViewClient((WebViewClient) client);
            }
        } else if (webView instanceof OrgWebView) {
            if (client instanceof android.webkit.WebViewClient)
            {
                ((OrgWebView) webView).setWebViewClient((android.webkit.WebViewClient) client);
            }

        }
    }

    @Override
    public void destroy2() {
        // Forwards destroy to whichever engine is wrapped; the adapter still holds the reference
        // afterwards.
        if (webView instanceof OrgX5WebView) {
                ((OrgX5WebView) webView).destroy();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).destroy();
        }
    }

    @Override
    public void onResume2() {
        // Lifecycle calls are forwarded as they are; pairing onPause2 and onResume2 with the
        // host's lifecycle is left to the caller.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).onResume();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).onResume();
        }

    }

    @Override
    public void onPause2() {
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).onPause();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).onPause();
        }
    }

    @Override
    public String getOriginalUrl2() {
        if (webView instanceof OrgX5WebView) {
            // Original URL reported by the engine, or an empty string for any other wrapped type.
            return ((OrgX5WebView) webView).getOriginalUrl();
        } else if (webView instanceof OrgWebView) {
            return ((OrgWebView) webView).getOriginalUrl();
        }
        return "";
    }

    @Override
    public void setDownloadListener2(Object client) {
        if (webView instanceof OrgX5WebView) {
            // The listener must match the engine's own DownloadListener type, otherwise nothing is
            // set.
            if (client instanceof DownloadListener) {
                ((OrgX5WebView) webView).setDownloadListener((DownloadListener) client);
            }
        } else if (webView instanceof OrgWebView) {
            if (client instanceof android.webkit.DownloadListener) {
                ((OrgWebView) webView).setDownloadListener((android.webkit.DownloadListener) client);
            }
        }
    }

    @Override
    public void setBuiltInZoomControls2(boolean mode) {
        // Overrides the built-in zoom controls setting that the constructor turned off.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).getSettings().setBuiltInZoomControls(mode);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).getSettings().setBuiltInZoomControls(mode);
        }
    }

    @Override
    public void setCacheMode2(int mode) {
        // The int goes unchanged to whichever engine is wrapped; the constructor set LOAD_DEFAULT.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).getSettings().setCacheMode(mode);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).getSettings().setCacheMode(mode);
        }
    }

    @Override
    public void setMixedContentMode2(int mode) {
        if (webView instanceof OrgX5WebView) {
            // The call is skipped below API 21 (Lollipop) for both engines.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ((OrgX5WebView) webView).getSettings().setMixedContentMode(mode);
            }
        } else if (webView instanceof OrgWebView) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ((OrgWebView) webView).getSettings().setMixedContentMode(mode);
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent2(boolean mode) {
        // Asks the view's parents not to intercept the current touch stream when mode is true.
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).requestDisallowInterceptTouchEvent(mode);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).requestDisallowInterceptTouchEvent(mode);
        }
    }

    @Override
    public void reload2() {
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).reload();
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).reload();
        }
    }
}
