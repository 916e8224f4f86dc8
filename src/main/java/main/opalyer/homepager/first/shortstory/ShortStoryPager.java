/*
 * A fragment that shows a web page inside a swipe-to-refresh layout. onAttach picks the address,
 * using the configured short-story URL or else a fixed fallback. lazyLoad binds the views and sets
 * up the web view: settings, a JavaScript bridge, an optional https upgrade, the first load and
 * the date stamp. Refresh gestures, share results, activity results and back presses then reload
 * or navigate that web view. checkDateChanged compares the stamped date with today on a worker
 * thread and, on a new day, has a handler reload the configured URL.
 */
package main.opalyer.homepager.first.shortstory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.WebJsBridge;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.share.dialog3.ShareBrowseDialog;
import main.opalyer.homepager.first.HomeFirstPager;

public class ShortStoryPager extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, ShareBrowseDialog.ShareResultListener {

    @BindView(R.id.home_first_guide_wb)
    public LoadingWebView shortStoryWb;

    @BindView(R.id.shortstory_refresh)
    SwipeRefreshLayout shortstoryRefresh;

    /**
     * Set in onAttach, which runs before lazyLoad reads it. initWebView may rewrite it to https.
     */
    private String url = "";
    private WebJsBridge webBridge;
    //最后的日期
    public String lastDate = "";

    @Override
    protected void lazyLoad() {
        ChannelHelper.onPageName(getContext(), "切换轻短篇");
        // The views are bound here, not in initView, so both view fields stay null until lazyLoad
        // runs. onRefreshPager and onOpenBrowser use shortStoryWb directly, so they need this to
        // have happened first.
        ButterKnife.bind(this, contentView);
        initWebView();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_shortstory, null);
    }

    private void initWebView() {
        shortstoryRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        shortstoryRefresh.setOnRefreshListener(this);
        WebSettings settings = shortStoryWb.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Each load goes to the network, so a reload always fetches fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webBridge = new WebJsBridge(getActivity(), shortStoryWb);
        webBridge.bindTitleView((TextView) null);
        webBridge.setShortStoryPager(this);
        webBridge.setFromNew(true);
        // Page scripts reach the bridge's exposed methods through the global name "org_box".
        shortStoryWb.addJavascriptInterface(webBridge, "org_box");
        try {
            if (!TextUtils.isEmpty(url) && url.contains("http://") && MyApplication.webConfig != null && MyApplication.webConfig.isHttps) {
                url = url.replace("http://", "https://");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("url","=================ShortStoryPager=="+url);

        SensorsDataAutoTrackHelper.loadUrl(shortStoryWb, url);
        shortStoryWb.setInitialScale(100);
        shortStoryWb.initLoading();
        shortStoryWb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ShortStoryPager.this.url is the fragment's start address, because the parameter
                // hides the field. Both branches return true, so the WebView never navigates on
                // its own: a link is either handed off by openOutside or loaded here.
                if (BaseWebActivity.openOutside(getActivity(), ShortStoryPager.this.url, url)) {
                    return true;
                }
                SensorsDataAutoTrackHelper.loadUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner started by onRefresh once any page finishes.
                if (shortstoryRefresh != null) {
                    shortstoryRefresh.setRefreshing(false);
                }
            }
        });
        // Stamps today's date as the base for later checkDateChanged comparisons.
        updateLastDate();
    }

    @Override
    public void onDestroy() {
        // Errors while releasing are printed and swallowed, so super.onDestroy still runs.
        try {
            if (shortStoryWb != null) {
                shortStoryWb.setVisibility(View.GONE);
                shortStoryWb.release();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the class name under a key equal to itself.
        String FRAGMENTS_TAG = this.getClass().getName();
        outState.putString(FRAGMENTS_TAG, FRAGMENTS_TAG);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the fixed
        // address.
        if (TextUtils.isEmpty(MyApplication.webConfig.shortStory)) {
            url = "http://m.storysite.example/redirect/short_story";
        } else {
            url = MyApplication.webConfig.shortStory;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // webBridge exists only after lazyLoad, so a resume before the first lazy load skips this.
        if (webBridge != null) {
            webBridge.resume();
        }
    }

    @Override
    public void onRefreshPager() {
        // Reloads the address originally requested for the current page, before any redirects,
        // rather than the one now shown.
        SensorsDataAutoTrackHelper.loadUrl(shortStoryWb, shortStoryWb.getOriginalUrl());
    }

    @Override
    public void onOpenBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Hands the currently shown address to whichever app handles ACTION_VIEW.
        Uri content_url = Uri.parse(shortStoryWb.getUrl());
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void shareResult(final int result) {
        // The result may arrive off the main thread, so the page call is posted to the UI thread.
        // A result of 1, for example, runs "javascript:androidDLFCallback(1)" in the page.
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shortStoryWb != null) {
                    SensorsDataAutoTrackHelper.loadUrl(shortStoryWb, "javascript:androidDLFCallback(" + result + ")");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        try {
            if (shortStoryWb != null) {
                // Reloads whatever page is showing now. onPageFinished then hides the spinner.
                SensorsDataAutoTrackHelper.loadUrl(shortStoryWb, shortStoryWb.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleBackPress() {
        try {
            // Back navigation is consumed only when the parent's pager shows item 3 and the web
            // view has history. A parent that is not a HomeFirstPager makes the cast throw, which
            // is caught, so the method returns false.
            if (shortStoryWb != null && ((HomeFirstPager) getParentFragment()).homeFirstViewPager.getCurrentItem() == 3) {
                if (shortStoryWb.canGoBack()) {
                    shortStoryWb.goBack();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 51 reloads the start address, and request 1 refreshes when the result's
        // "isChangeCollect" extra is true. Every other code goes to the bridge.
        if (requestCode == 51) {
            if (!TextUtils.isEmpty(url)) {
                if (shortStoryWb != null) {
                    SensorsDataAutoTrackHelper.loadUrl(shortStoryWb, url);
                }
            }
        } else if (requestCode == 1) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("isChangeCollect", false);
                if (isSuccess) {
                    //区分收藏状态
                    this.onRefresh();
                }
            }
        } else {
            if (webBridge != null) {
                webBridge.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void updateLastDate() {
        try {
            // A new formatter is made per call, since SimpleDateFormat instances are not
            // thread-safe and this method also runs on the worker thread in checkDateChanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            lastDate = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler loadUrlHandler = new Handler() {
        public void handleMessage(Message msg) {
            //刷新页面
            try {
                if (shortStoryWb != null) {
                    if (!TextUtils.isEmpty(MyApplication.webConfig.shortStory)) {
                        SensorsDataAutoTrackHelper.loadUrl(shortStoryWb, MyApplication.webConfig.shortStory);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };

    public void checkDateChanged() {
        // Nothing is checked until initWebView has stamped a date.
        if (!TextUtils.isEmpty(lastDate)) {

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String nowDateStr = sdf.format(new Date());
                        // Formatting and then parsing cuts both values to midnight, so comparing
                        // getTime shows only whether the calendar day has moved on. The same day
                        // gives equal times and no reload.
                        Date d1 = sdf.parse(nowDateStr);
                        Date d2 = sdf.parse(lastDate);
                        // 跨天
                        if (d1.getTime() > d2.getTime()) {
                            loadUrlHandler.sendMessage(loadUrlHandler.obtainMessage());
                            // Runs on the worker thread and writes lastDate, which the main thread
                            // also reads and writes.
                            updateLastDate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            };
            Thread thread = new Thread(run);
            // As a daemon, the thread does not keep the process alive.
            thread.setDaemon(true);
            thread.start();

        }

    }
}
