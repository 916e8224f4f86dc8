/*
 * Both setters only store the value and invalidate, so they can be called in any order. Values are
 * read only when drawing. Each draw rebuilds one closed path. It starts at the bottom-left corner,
 * runs along a sine line at the fill level, and goes down the right edge before closing.
 */
package main.opalyer.homepager.self.userhp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The HP prompt's gauge: filled from the bottom to progress / maxProgress in the wave colour, its
 * surface one wave across the width. Nothing is filled while the maximum is 0.
 */
public class WaveProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int maxProgress;
    private int progress;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A maximum of 0 or below would divide by zero, and no progress means nothing to fill.
        if (maxProgress <= 0 || progress <= 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The ratio is capped at 1, so progress above the maximum fills the view. For example,
        // with h=240, progress 30 and max 120, level = 240 × 0.75 = 180, a quarter filled from the
        // bottom.
        float level = h * (1f - Math.min(1f, (float) progress / maxProgress));
        // The wave swings one twenty-fourth of the height above and below the level. For h=240
        // that is 10 px each way.
        float amplitude = h / 24f;
        path.reset();
        path.moveTo(0, h);
        // Points are 4 px apart, and x/w runs from 0 to 1, so the line traces exactly one sine
        // period across the width.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
