/*
 * A WebView that, when built from layout attributes, sets up a 14dp anti-aliased grey text paint
 * and installs a ProgressChromeClient that receives this view. The context-only constructor skips
 * both steps, so paint stays null and the default chrome client is kept.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import main.opalyer.Root.ResourceUtil;

public class ProgressWebViewMod extends WebView
{
    private Paint paint;
    TextView textView;
    ImageView imageView;
    /**
     * Public so other code can reach these views directly; none of the code here assigns them.
     */
    public ProgressBar progressBar;
    public View progressCover;

    public ProgressWebViewMod(Context context)
    {
        super(context);
    }

    public ProgressWebViewMod(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs)
    {
        this.paint = new Paint();
        // The 14dp size is converted to pixels, so the text has the same physical size at any
        // screen density.
        this.paint.setTextSize(ResourceUtil.dpToPx(14.0F));
        this.paint.setARGB(255, 160, 161, 161);
        this.paint.setAntiAlias(true);
        // isInEditMode is true inside the layout editor's preview, where the chrome client is not
        // installed.
        if (!isInEditMode())
            setWebChromeClient(new ProgressChromeClient(this));
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
