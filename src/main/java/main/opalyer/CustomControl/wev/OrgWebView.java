/*
 * A platform WebView that records whether the current touch gesture has tried to scroll past the
 * top of the page, exposed through getOverScrollTop. overScrollBy sets the flag and onTouchEvent
 * clears it on press and release, so it reads true only while a gesture that pulls past the top is
 * still in progress.
 */
package main.opalyer.CustomControl.wev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class OrgWebView extends WebView {
    private boolean overScrollTop = false;

    public OrgWebView(Context context) {
        super(context);
    }

    public OrgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrgWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // scrollY at or below 0 means the page is at its top; a negative deltaY there asks to move
        // further up.
        if (scrollY<=0)
        {
            if (overScrollTop==false && deltaY<0)
            {
                overScrollTop=true;
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {


        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
    }
    public boolean  getOverScrollTop()
    {
        return  overScrollTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Clearing on both down and up limits the flag to one gesture; other actions,
                // including cancel, leave it as it is.
                overScrollTop=false;
                break;
            case MotionEvent.ACTION_UP:
                overScrollTop=false;
                break;
            default:break;
        }
        return super.onTouchEvent(event);
    }
}
