/*
 * Clips the ratio-sized picture drawn by OgImageViewW2H to a rounded outline, then strokes an
 * optional border on top of it. Each setter only stores its value and calls invalidate(), so a
 * change shows on the next onDraw. onDraw asks radii() for the corner array, and a null array
 * means square corners for both the clip and the border. The Path, RectF and Paint are fields
 * reused on every draw instead of being built per frame.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Picture of a CMS page: keeps the width/height ratio of OgImageViewW2H and clips its content to
 * rounded corners. Mode 2 rounds every corner by currRound; mode 3 takes each corner's own radius
 * (cornerRadius stands for a corner given none). Any other mode draws square corners. A border is
 * drawn when its width is above 0.
 */
public class OgCornorImageView extends OgImageViewW2H {

    private int currMode = 0;
    private float currRound = 0;
    private float cornerRadius = 0;
    private float leftTopCorner = 0;
    private float rightTopCorner = 0;
    private float leftBottomCorner = 0;
    private float rightBottomCorner = 0;
    private float borderWidth = 0;
    private int borderColor = 0;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OgCornorImageView(Context context, float ratio) {
        super(context, ratio);
        // Set once here because onDraw only changes the width and colour; with the default FILL
        // style the border would cover the picture.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCurrMode(int currMode) {
        this.currMode = currMode;
        invalidate();
    }

    public void setCurrRound(float currRound) {
        this.currRound = currRound;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setLeft_top_corner(float leftTopCorner) {
        this.leftTopCorner = leftTopCorner;
        invalidate();
    }

    public void setRight_top_corner(float rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
        invalidate();
    }

    public void setLeft_bottom_corner(float leftBottomCorner) {
        this.leftBottomCorner = leftBottomCorner;
        invalidate();
    }

    public void setRight_bottom_corner(float rightBottomCorner) {
        this.rightBottomCorner = rightBottomCorner;
        invalidate();
    }

    public void setBorderWith(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Builds the eight values Path.addRoundRect expects, an x and a y radius per corner in the
     * order top-left, top-right, bottom-right, bottom-left. In mode 3 a corner of 0 or less falls
     * back to cornerRadius: leftTop 12, the other corners 0 and cornerRadius 4 give
     * {12,12,4,4,4,4,4,4}.
     */
    private float[] radii() {
        if (currMode == 2) {
            return new float[]{currRound, currRound, currRound, currRound, currRound, currRound, currRound, currRound};
        } else if (currMode == 3) {
            float lt = leftTopCorner > 0 ? leftTopCorner : cornerRadius;
            float rt = rightTopCorner > 0 ? rightTopCorner : cornerRadius;
            float rb = rightBottomCorner > 0 ? rightBottomCorner : cornerRadius;
            float lb = leftBottomCorner > 0 ? leftBottomCorner : cornerRadius;
            return new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
        }
        // Null tells onDraw to skip clipping and to draw a plain rectangle border.
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] radii = radii();
        rect.set(0, 0, getWidth(), getHeight());
        if (radii != null) {
            clipPath.reset();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            // save and restore limit the clip to the picture itself, so the border drawn after
            // restore is not cut at the corners.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so the rect is inset by half the width to keep the
            // whole border inside the view: a 4px border on a 100x50 view is drawn on the rect
            // from 2,2 to 98,48.
            float half = borderWidth / 2f;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            if (radii != null) {
                // The path is rebuilt on the inset rect with the same radii, so the border follows
                // the rounded outline.
                clipPath.reset();
                clipPath.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(clipPath, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }
    }
}
