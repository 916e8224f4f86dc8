/*
 * Activity that shows one web page under a title bar, taking both from the launching intent's
 * "url" and "title" extras. onCreate inflates the layout and configures the WebView in initViews,
 * and only then reads the extras, because loadIntentData writes into the views that initViews
 * looks up. Every link tapped in the page loads back into the same WebView, and the back icon
 * finishes the activity.
 */
package main.opalyer.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.R;

public class ProtocolInfoWebView extends AppCompatActivity {

    private LoadingWebView webView;
    TextView titleView;

    String url = "";
    String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocolwebview);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        initViews();
        loadIntentData();
    }

    private void loadIntentData() {
        // With no intent or no extras, nothing is loaded and the title keeps the layout's default
        // text.
        if (getIntent() == null) return;

        Bundle bundle = getIntent().getExtras();

        if (bundle == null) return;

        url = bundle.getString("url");
        title = bundle.getString("title");

        titleView.setText(title);
        // The page loads through the analytics helper, the same call shouldOverrideUrlLoading uses
        // for followed links.
        SensorsDataAutoTrackHelper.loadUrl(webView, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Frees the WebView after the activity is gone; the null check covers a layout that
            // lacks R.id.web_view.
            webView.destroy();
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_webview_title);
        webView = (LoadingWebView) findViewById(R.id.web_view);

        ((ImageView) findViewById(R.id.iv_back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolInfoWebView.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached HTTP
        // responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);

        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);
        // Geolocation data and, below, the application cache are kept in app-private directories,
        // which getDir creates when they are missing.
        settings.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // 开启 application Cache 功能
        settings.setAppCacheEnabled(true);
        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, a 1 GiB cap for the application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 1024);
        settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing the link to another app.
                SensorsDataAutoTrackHelper.loadUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
}
