/*
 * Shows the beginner guide page in a LoadingWebView inside a lazily loaded fragment. initView
 * inflates the layout into contentView, and lazyLoad logs a channel event, binds the web view and
 * configures it in initWebView, which loads the guide address from MyApplication.webConfig. Links
 * on the guide's own host stay in the view, and other links go to an external activity. Each
 * finished page is given the device touch slop through a page function. A broadcast receiver
 * registered while attached reloads the guide on the com.change.count action, and onDestroy tears
 * the web view down.
 */
package main.opalyer.homepager.first.guide;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.WebJsBridge;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;

/**
 * 新手指导
 */

public class FirstGuidePager extends BaseV4Fragment {
    @BindView(R.id.home_first_guide_wb)
    public LoadingWebView homeFirstGuideWb;

    /**
     * Binding must happen here, after createView has set contentView and before initWebView reads the
     * bound web view.
     */
    @Override
    protected void lazyLoad() {
        ChannelHelper.onEvent(getContext(),"切换新手引导");
        ButterKnife.bind(this,contentView);
        initWebView();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_guide,null);
    }

    private void initWebView() {
        WebSettings settings = homeFirstGuideWb.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes a WebJsBridge to page scripts under the name org_box; page scripts can reach it
        // only because JavaScript is turned on just above.
        homeFirstGuideWb.addJavascriptInterface(new WebJsBridge(getContext(),homeFirstGuideWb),"org_box");


        homeFirstGuideWb.loadUrl(MyApplication.webConfig.guide);
        homeFirstGuideWb.setInitialScale(100);
        homeFirstGuideWb.initLoading();
        homeFirstGuideWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host http or https links load in place. Anything else, such as a non-web
                // scheme or another host, is handed to the system with NEW_TASK, and a missing
                // handler is only logged. Returning true in both branches means the WebView never
                // handles the navigation itself.
                if (isGuideHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                // The slop is in pixels scaled for the screen density and is passed as a quoted
                // string, so a slop of 24 becomes the call initTouchSlop('24').
                int touchSlop = ViewConfiguration.get(homeFirstGuideWb.getContext()).getScaledTouchSlop();
                homeFirstGuideWb.loadUrl("javascript:initTouchSlop('"+touchSlop+"')");
            }
        });


    }

    private boolean isGuideHost(String url) {
        try {
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return false;
            }
            String guideHost = Uri.parse(MyApplication.webConfig.guide).getHost();
            return guideHost != null && guideHost.equalsIgnoreCase(target.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The field is null if lazyLoad never ran. The view is hidden and then destroyed
            // before the fragment goes away, and any failure is only logged so super.onDestroy
            // still runs.
            if(homeFirstGuideWb!=null){
                homeFirstGuideWb.setVisibility(View.GONE);
                homeFirstGuideWb.destroyWebView();
                System.gc();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the class name under its own name as a marker entry in the saved state.
        outState.putString(getClass().getName(),getClass().getName());
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the loaded page to run its ScrollSevCoupon function; it does nothing before the web
     * view is bound.
     */
    public void scrollToCoupon(){
        if(homeFirstGuideWb!=null){
            homeFirstGuideWb.loadUrl("javascript:ScrollSevCoupon()");
        }
    }

    /**
     * A new receiver is created and registered on every attach and unregistered in onDetach.
     */
    FirstGuidePager.GuideReloadReceiver receiver ;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        receiver = new GuideReloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.change.count");
        context.registerReceiver(receiver,filter);
        super.onAttach(context);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        // Unregisters, through the hosting activity, the receiver that onAttach registered.
        getActivity().unregisterReceiver(receiver);
        super.onDetach();
    }

    class GuideReloadReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload is skipped until lazyLoad has bound the web view.
            if (homeFirstGuideWb != null) {
                homeFirstGuideWb.loadUrl(MyApplication.webConfig.guide);
            }
        }
    }
}
