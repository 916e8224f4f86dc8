/*
 * Both constructors add a thin horizontal ProgressBar as a child of the web view. The field is
 * public so other code can set the bar's progress and visibility.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import main.opalyer.Root.ResourceUtil;

/**
 * A WebView with a page loading bar along its top edge that the JS bridge moves and hides
 * (progressBar).
 */
public class KeyboardWebView extends WebView {

    public ProgressBar progressBar;

    public KeyboardWebView(Context context) {
        super(context);
        addProgressBar();
    }

    public KeyboardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addProgressBar();
    }

    private void addProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 2 dp high, placed at x 0, y 0 through AbsoluteLayout parameters, which a
        // WebView uses to lay out its child views.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtil.dpToPx(2.0f, getContext()), 0, 0));
        addView(progressBar);
    }
}
