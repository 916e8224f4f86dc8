package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The outer ScrollView of a page with nested lists; it reports each new vertical scroll offset
 * to its callback (OnDo), which pages use to pin a header once it scrolls away.
 */
public class BCScrollViewNestOut extends ScrollView {

    public interface ScrollCallback {
        void OnDo(int y);
    }

    private ScrollCallback scrollCallback;

    public BCScrollViewNestOut(Context context) {
        super(context);
    }

    public BCScrollViewNestOut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BCScrollViewNestOut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.OnDo(t);
        }
    }
}
