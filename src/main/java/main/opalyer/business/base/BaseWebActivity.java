package main.opalyer.business.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.Data.TranBundleData;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.WebJsBridge;
import main.opalyer.business.share.dialog3.ShareBrowseDialog;

/**
 * A web page under the app's title bar. The page to open comes as a TranBundleData under
 * "extra_bundle" (content the URL, name the title). Other extras: "image_url" (the picture a
 * share uses), "is_need_share" (default true: a share action in the title bar),
 * "is_need_toolbar" (default true), "isNeedContntRight"/"contntRight"/"contntRightUrl" (a title
 * bar action that opens another page), "island" (landscape, for pay pages opened from a game),
 * "pay_params" (handed to the page by the bridge), "gindex", "gamename" or "gName" and
 * "thumlist" (the game the page is about).
 * <p>
 * The page talks to the app through WebJsBridge under "org_box". On closing, the result intent
 * carries "isChangeCollect" and "isNeedUpdataDetail"; after a payment the result code is 48 with
 * "flower" (flowers bought or sent) and "payType".
 */
public class BaseWebActivity extends BaseBusinessActivity implements WebJsBridge.WebViewCallback,
        WebJsBridge.ShareDescriptionCallback {

    public static final int RESULT_PAY_SUCCESS = 48;

    /** Set by the bridge when the page changed a collection. */
    public boolean isChangeCollect = false;
    /** Set by the bridge when the game detail page should reload. */
    public boolean isNeedUpdataDetail = false;
    /** The icon of the short story the page showed, set by the bridge. */
    public String shortStoryIcon = "";

    protected LoadingWebView webView;
    protected WebJsBridge jsBridge;
    protected String url = "";
    protected String title = "";
    protected String imageUrl = "";
    protected String shareDescription = "";
    protected ShareData shareData;

    private boolean isPaid = false;
    private int flowerNum = 0;
    private int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        Serializable data = extras.getSerializable("extra_bundle");
        if (data instanceof TranBundleData) {
            TranBundleData bundleData = (TranBundleData) data;
            url = bundleData.content == null ? "" : bundleData.content;
            title = bundleData.name == null ? "" : bundleData.name;
        }
        imageUrl = extras.getString("image_url", "");
        if (extras.getBoolean("island", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setTitle(title);

        webView = new LoadingWebView(this);
        setLayout(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.initLoading();

        jsBridge = new WebJsBridge(this, webView);
        jsBridge.bindTitleView(TextUtils.isEmpty(title) ? titleTextView : null);
        jsBridge.setBaseWebActivity(this);
        jsBridge.setCallback(this);
        jsBridge.setShareDescriptionCallback(this);
        jsBridge.setPayParams(extras.getString("pay_params", ""));
        String gindex = extras.getString("gindex");
        if (!TextUtils.isEmpty(gindex)) {
            jsBridge.setGameIndex(gindex);
            String gameName = extras.getString("gamename");
            jsBridge.setGameName(gameName != null ? gameName : extras.getString("gName", ""));
            ArrayList<String> thumbs = extras.getStringArrayList("thumlist");
            if (thumbs != null) {
                jsBridge.setPicUrls(thumbs);
            }
        }
        webView.addJavascriptInterface(jsBridge, "org_box");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openOutside(BaseWebActivity.this, BaseWebActivity.this.url, url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });

        if (!extras.getBoolean("is_need_toolbar", true)) {
            toolbar.setVisibility(View.GONE);
            headerExtraView.setVisibility(View.GONE);
        }
        if (extras.getBoolean("isNeedContntRight", false)) {
            final String rightText = extras.getString("contntRight", "");
            final String rightUrl = extras.getString("contntRightUrl", "");
            titleRightTv.setText(rightText);
            titleRightTv.setVisibility(View.VISIBLE);
            titleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(rightText, rightUrl);
                }
            });
        } else if (extras.getBoolean("is_need_share", true)) {
            titleRightTv.setText(ResourceUtil.getString2(R.string.detail_share).trim());
            titleRightTv.setVisibility(View.VISIBLE);
            titleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(shareData);
                }
            });
        }

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Opens target in another app when it is not on pageUrl's site, and says whether it did: only
     * the page's own site stays in a WebView that carries the app's bridge.
     */
    public static boolean openOutside(Context context, String pageUrl, String target) {
        String pageHost = Uri.parse(pageUrl).getHost();
        if (pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(target).getHost())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (ActivityNotFoundException e) {
            // no app can open this address
        }
        return true;
    }

    /**
     * Opens url as a new page under the given title.
     */
    protected void openPage(String pageTitle, String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, pageUrl, pageTitle));
        bundle.putBoolean("is_need_share", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Hides the page, for a page that asks to disappear before it closes.
     */
    public void inVisibleView() {
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (jsBridge != null && jsBridge.handleBackPressed()) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("isChangeCollect", isChangeCollect);
        data.putExtra("isNeedUpdataDetail", isNeedUpdataDetail);
        data.putExtra("flower", flowerNum);
        data.putExtra("payType", payType);
        setResult(isPaid ? RESULT_PAY_SUCCESS : RESULT_CANCELED, data);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsBridge != null) {
            jsBridge.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoad() {
        if (jsBridge != null) {
            jsBridge.showLoading();
        }
    }

    @Override
    public void cancelLoad() {
        if (jsBridge != null) {
            jsBridge.hideLoading();
        }
    }

    /**
     * Shares this page: its title, address, picture and the description the page gave.
     */
    @Override
    public void share(ShareData shareData) {
        String pageUrl = webView != null && webView.getUrl() != null ? webView.getUrl() : url;
        String pageTitle = titleTextView != null ? String.valueOf(titleTextView.getText()) : title;
        new ShareBrowseDialog(this, imageUrl, pageTitle, shareDescription, pageUrl, shareDescription, false).show();
    }

    @Override
    public void returnShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    @Override
    public void paySucess(int flowerNum) {
        isPaid = true;
        this.flowerNum = flowerNum;
    }

    @Override
    public void payFinish(int stateType) {
        payType = stateType;
    }

    @Override
    public void finishLoadingView() {
        if (webView != null) {
            webView.hideLoadingView();
        }
    }

    @Override
    public void returnShareDescription(String description) {
        shareDescription = description == null ? "" : description;
    }
}
