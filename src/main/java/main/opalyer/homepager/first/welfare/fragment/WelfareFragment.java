/*
 * Shows the welfare web page inside a pull-to-refresh layout and wires a JavaScript bridge,
 * download handling and analytics properties around it. onAttach reads the "url" argument and
 * appends the login token. initView inflates the layout and wraps the web view in an adapter.
 * lazyLoad then runs setupWebView, which configures the view, may switch the scheme to https, and
 * loads the page. Refresh gestures, activity results, share callbacks and the refresh-pager hook
 * reload the page or call into its script, and onDestroyView and onDestroy tear the web view down.
 */
package main.opalyer.homepager.first.welfare.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import main.opalyer.CustomControl.wev.OrgX5WebView;
import main.opalyer.CustomControl.wev.WebViewAdapter;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.WebJsBridge2;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.share.dialog3.ShareBrowseDialog;

import org.json.JSONObject;

public class WelfareFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ShareBrowseDialog.ShareResultListener {

    /**
     * Set from the "url" argument in onAttach with the token appended, possibly rewritten to https
     * in setupWebView, and reused by reload and by request code 51; while it is empty no page is
     * loaded.
     */
    private String url = "";

    /**
     * Exposed to page script as "org_box"; it stays null until lazyLoad has run setupWebView, so
     * every use checks it first.
     */
    private WebJsBridge2 jsBridge;
    public WebViewAdapter webView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_welfaretags_content_fragment, null);
        this.refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.welfaretags_content_fragment_refresh);
        OrgX5WebView orgX5WebView = (OrgX5WebView) contentView.findViewById(R.id.welfaretags_content_fragment_wb);
        this.webView = new WebViewAdapter<>(orgX5WebView);
    }

    @Override
    protected void lazyLoad() {
        setupWebView();
    }

    /**
     * Depends on both views found in initView; if either is null it returns before configuring or
     * loading anything.
     */
    private void setupWebView() {
        if (this.webView == null) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
        // A guide page (a URL containing "welfare_guide") keeps the refresh listener but has
        // pull-to-refresh disabled.
        if (!TextUtils.isEmpty(this.url) && this.url.indexOf("welfare_guide") != -1) {
            refreshLayout.setEnabled(false);
        }
        this.webView.setBuiltInZoomControls2(true);
        this.webView.setCacheMode2(WebSettings.LOAD_NO_CACHE);
        // Compatibility mode lets an https page load some http subresources; the setting is only
        // applied from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//mix content
            webView.setMixedContentMode2(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge is built before addJavascriptInterface, so the instance that reports share
        // results to this fragment is the same one script reaches as org_box.
        this.jsBridge = new WebJsBridge2(getContext(), webView);
        this.jsBridge.initWebChromeClient((TextView) null);
        this.jsBridge.setShareCallback(this);
        this.jsBridge.setFromNew(true);
        this.webView.addJavascriptInterface(this.jsBridge, "org_box");
        this.webView.addProgressBar();
        this.webView.setInitialScale2(250);

        if (!TextUtils.isEmpty(url)) {
            try {
                if (!TextUtils.isEmpty(url) && url.contains("http://") && MyApplication.webConfig != null && MyApplication.webConfig.isHttps) {
                    url = url.replace("http://", "https://");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The token value is masked before logging, so "page?token=abc&client=2" is logged as
            // "page?token=***&client=2".
            Log.i("url", "=================WelfareFragment==" + url.replaceAll("token=[^&]*", "token=***"));
            this.webView.loadUrl(url);
        }

        this.webView.setWebViewClient2(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                SensorsDataAutoTrackHelper.loadUrl(webView, url);
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the refresh spinner and passes the scaled touch slop to the page's
                // initTouchSlop as a quoted string, e.g. 16 becomes
                // javascript:initTouchSlop('16'). Here webView is the fragment's adapter field,
                // because this callback's parameter is named view.
                try {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (webView != null) {
                        ViewConfiguration viewConfiguration = ViewConfiguration.get(getActivity());
                        int touchSlop = viewConfiguration.getScaledTouchSlop();
                        webView.loadUrl("javascript:initTouchSlop('" + touchSlop + "')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.webView.setDownloadListener2(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are not saved by the view; the link goes to whichever activity handles
                // ACTION_VIEW for that URI.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });

    }

    @Override
    public void onDestroy() {
        try {
            // Hides the view, clears its cache and requests a garbage collection; any exception is
            // caught so super.onDestroy still runs.
            if (this.webView != null) {
                this.webView.setVisibility2(View.GONE);
                this.webView.clearWebViewCache();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);

        // The fragment must be created with arguments. A missing "url" key leaves url null, which
        // TextUtils.isEmpty treats as empty, so no token is added and nothing loads.
        url = getArguments().getString("url");
        // append the logged-in user's token to the page URL
        if (!TextUtils.isEmpty(url)) {
            // Only a logged-in user with a non-empty token gets token and client=2 added, joined
            // with "&" if a query already exists: "page?a=1" becomes "page?a=1&token=T&client=2",
            // and "page" becomes "page?token=T&client=2".
            if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.token)) {
                if (url.indexOf("?") != -1) {
                    url += "&token=" + MyApplication.userData.login.token + "&client=2";

                } else {
                    url += "?token=" + MyApplication.userData.login.token + "&client=2";
                }
            }
        }

    }

    /**
     * Does nothing until a non-empty URL is known, and then reloads the page currently shown
     * rather than the stored URL.
     */
    public void reload(){
        if (webView != null && !TextUtils.isEmpty(url)){
           webView.reload2();
        }
    }

    @Override
    public void onRefresh() {
        try {
            if (this.webView != null) {
                this.webView.reload2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 51 loads the stored start URL again, so the view returns to its first page. Code 1
        // reloads only when the result is also 1. Code 296 refreshes when the intent carries
        // isChangeCollect=true. Every other code is passed to the bridge, and these three never
        // are.
        if (requestCode == 51) {
            if (!TextUtils.isEmpty(url) && webView != null) {
                webView.loadUrl(url);
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                if (this.webView != null) {
                    this.webView.reload2();
                }
            }

        } else if (requestCode == 296) {
            if (data != null) {
                boolean isChangeCollect = data.getBooleanExtra("isChangeCollect", false);
                if (isChangeCollect) {
                    onRefresh();
                }
            }
        } else {
            if (this.jsBridge != null) {
                this.jsBridge.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache before destroying the web view, then releases the bridge that was bound
        // to it.
        if (this.webView != null) {
            this.webView.clearWebViewCache();
            this.webView.destroy2();
        }

        if (this.jsBridge != null) {
            this.jsBridge.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any share loading state the bridge still shows when the fragment comes back to
        // the foreground.
        if (jsBridge != null) {
            this.jsBridge.hideShareLoading();

        }
    }

    @Override
    public void onRefreshPager() {
        // Reloads whenever a web view exists, without the URL check that reload applies.
        if (webView != null) {
            webView.reload2();
        }
    }

    @Override
    public void onOpenBrowser() {
        try {
            if (webView == null) {
                return;
            }

            if (webView.getUrl2() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(webView.getUrl2());
            intent.setData(content_url);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareResult(final int result) {
        // The result is dropped if the fragment has no activity. Otherwise it reaches the page's
        // androidDLFCallback on the UI thread as a bare number, e.g. 1 becomes
        // javascript:androidDLFCallback(1).
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:androidDLFCallback(" + result + ")");
                }
            }
        });

    }

    @Override
    public JSONObject getTrackProperties() {
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", screenUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackScreen();
    }
}
