/*
 * Draws a grey ring with an orange arc over it, starting at the top and going clockwise for the
 * progress share of the circle. When there is no progress but loading has started, a 60-degree arc
 * spins instead. The spin Runnable reposts itself every frame until it finds the view stopped.
 * setStop, startLoading and the attach and detach callbacks start or cancel it, and each removes
 * pending posts before posting, so only one chain runs at a time.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * The ring on the game page's download button: a grey ring filled in orange up to the download
 * progress (0 to 100). While loading and not stopped, a short arc runs round the ring.
 */
public class DownGameLoadingView extends View {

    /**
     * About 60 frames a second; at 6 degrees a frame the arc goes round once in 60 frames, about
     * one second.
     */
    private static final long FRAME_MS = 16;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw does not allocate.
     */
    private final RectF oval = new RectF();
    private int progress = 0;
    private boolean isDownload = true;
    private boolean stop = false;
    private boolean loading = false;
    /**
     * Start angle of the spinning arc; in Canvas angles 0 is three o'clock and angles grow
     * clockwise, so -90 is the top of the ring.
     */
    private float sweepStart = -90;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without reposting; a later setStop(false) or startLoading posts a new
            // one.
            if (!loading || stop) {
                return;
            }
            // Wraps the angle at 360, e.g. 354 + 6 = 360 becomes 0.
            sweepStart = (sweepStart + 6) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public DownGameLoadingView(Context context) {
        this(context, null);
    }

    public DownGameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = ResourceUtil.dpToPx(2.0f, context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.rgb(0xe6, 0xe6, 0xe6));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ResourceUtil.getColor3(context, R.color.orange_1));
    }

    /**
     * The progress in percent; isDownload tells a game download from a resource update.
     */
    public void setProgress(int progress, boolean isDownload) {
        // Keeps the arc between nothing and a full circle: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        this.isDownload = isDownload;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stops (true) or lets run (false) the moving arc; the progress stays shown.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
        if (stop) {
            removeCallbacks(spin);
        } else if (loading) {
            // Removing first keeps repeated calls from starting two chains that would each advance
            // the arc and double its speed.
            removeCallbacks(spin);
            post(spin);
        }
        invalidate();
    }

    public void startLoading() {
        loading = true;
        removeCallbacks(spin);
        if (!stop) {
            post(spin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching drops the posted spin, so reattaching restarts it if loading is still on and
        // not stopped.
        if (loading && !stop) {
            removeCallbacks(spin);
            post(spin);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the stroke width keeps the
        // whole stroke inside the view.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, ringPaint);
        if (progress > 0) {
            // Progress takes precedence over the spinner: progress 25 draws 360 * 25 / 100 = 90
            // degrees, from the top to three o'clock.
            canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        } else if (loading && !stop) {
            canvas.drawArc(oval, sweepStart, 60, false, progressPaint);
        }
    }
}
