package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * A WebView with a thin loading bar along its top edge. The page's WebChromeClient moves the bar
 * (progressBar) and hides it at 100; initLoading adds the bar.
 */
public class LoadingWebView extends WebView {

    public ProgressBar progressBar;

    public LoadingWebView(Context context) {
        super(context);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the loading bar once: full width, 2 dp high, at the top left of the page.
     */
    public void initLoading() {
        if (progressBar != null) {
            return;
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtil.dpToPx(2.0f, getContext()), 0, 0));
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.drawable_webview_progress));
        addView(progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops loading, empties the page and its history, and frees the view.
     */
    public void release() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
        removeAllViews();
        progressBar = null;
        destroy();
    }

    /**
     * Detaches the view from its parent before releasing it.
     */
    public void destroyWebView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        release();
    }
}
