/*
 * Wraps an Android Bitmap as a scene sprite that registers itself either with a ScrollPanel parent
 * or with the root container at GameConfig.sceneGraph.engine, and can draw fills, text and other
 * bitmaps straight into its pixels. Drawing methods open a Canvas on the current bitmap and use
 * the shared paint; fillRect and drawText then re-submit the bitmap through refreshBitmap. Hit
 * tests turn logical offsets into screen pixels with GameConfig.density and the GameConfig screen
 * offsets, adding the parent's position and scroll when the sprite sits in a panel. The
 * updateTexCoords override tears the sprite down: it releases the bitmap and detaches the sprite
 * from its list.
 */
package app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;

import app.render.gl.AnimatedSprite;

public class BitmapSprite extends AnimatedSprite {
    /**
     * Created only in initSize, so fillRect and drawText rely on a constructor having reached
     * initSize with a live bitmap.
     */
    public Paint paint;
    public Object tag2;
    /**
     * Marks a full-screen overlay (an image preview, a dialog's dim layer). Such sprites are made
     * without a panel, so scrolling and shaking of the scene never move them.
     */
    public boolean fixed;
    public boolean HOLD_SCENE;

    public BitmapSprite(Bitmap bitmap) {
        super(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public BitmapSprite(Bitmap bitmap, ScrollPanel parent) {
        super(bitmap);
        this.parent = parent;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Builds its own bitmap of the given size and, when a color is given, fills it edge to edge
     * before handing it to initBitmap; a null color leaves the blank bitmap as created.
     */
    public BitmapSprite(int width, int height, Rgba color) {
        Bitmap bitmap = BitmapUtils.createBlankBitmap(width, height);
        if (color != null) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(color.toArgb());
            canvas.drawRect(new Rect(0, 0, width, height), paint);
        }
        this.initBitmap(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * With attach false the size and paint are still set, but the sprite joins no list and no
     * depth sort runs, so it is not drawn until something adds it.
     */
    public BitmapSprite(Bitmap bitmap, boolean attach) {
        super(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.initSize(bitmap.getWidth(), bitmap.getHeight(), attach);
        }
    }

    /**
     * Passing the bitmap already held returns at once, even with recycleOld set. The old bitmap is
     * released before the null check, so a null argument with recycleOld true leaves the sprite
     * released and keeps no new bitmap. A recycled argument is still handed to initBitmap but
     * leaves width and height unchanged.
     */
    public BitmapSprite setBitmap(Bitmap bitmap, boolean recycleOld) {
        if (this.bitmap == bitmap) {
            return this;
        }
        if (recycleOld) {
            this.release();
        }
        if (bitmap == null) {
            return this;
        }
        if (!bitmap.isRecycled()) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
        this.initBitmap(bitmap);
        return this;
    }

    public BitmapSprite replaceBitmap(Bitmap bitmap) {
        return this.setBitmap(bitmap, true);
    }

    /**
     * The tag doubles as the depth key: the containing list is re-sorted in ascending tag order,
     * and later entries draw over earlier ones.
     */
    public BitmapSprite setDepth(int top) {
        this.tag = top;
        if (this.parent == null) {
            GameConfig.sceneGraph.engine.sortByDepth();
        } else {
            this.parent.sortChildren();
        }
        return this;
    }

    /**
     * Runs the base behaviour, then releases the bitmap and removes the sprite from its parent or
     * the root container, so the sprite must not be used afterwards.
     */
    @Override
    public void updateTexCoords() {
        super.updateTexCoords();
        this.resetAndRelease();
        this.removeFromParent();
    }

    public void resetAndRelease() {
        this.resetAlignment();
        this.release();
    }

    public void removeFromParent() {
        if (this.parent == null) {
            GameConfig.sceneGraph.engine.remove(this);
            return;
        }
        this.parent.removeChild(this);
    }

    /**
     * Wipes every pixel to transparent in place; unlike fillRect it does not call refreshBitmap.
     */
    public void clearBitmap() {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        new Canvas(this.bitmap).drawColor(0, PorterDuff.Mode.CLEAR);
    }

    /**
     * Re-submits the current bitmap through the inherited one-argument setBitmap, the overload
     * that does not have the same-bitmap early return above.
     */
    public void refreshBitmap() {
        this.setBitmap(this.bitmap);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Bounds are in logical units, not pixels: scaling stretches width and height but not the
     * offset. With offset (10,20), size 50x30 and scale 2, the rect is (10,20)-(110,80).
     */
    public Rect getBounds() {
        return new Rect(this.offsetX, this.offsetY, (int) (this.offsetX + this.width * this.scaleX), (int) (this.offsetY + this.height * this.scaleY));
    }

    public void fillRect(Rect bounds, Rgba color) {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(this.bitmap);
        this.paint.setColor(color.toArgb());
        canvas.drawRect(bounds, this.paint);

        this.refreshBitmap();
    }

    public void drawText(String text, int offsetX, int offsetY, Rgba color, float textSize, int alignment, Rgba strokeColor) {
        this.paint.setColor(color.toArgb());
        this.paint.setTextSize(textSize);
        // Canvas.drawText takes a baseline, so the given offsetY is treated as the top of the text
        // and moved down by the text size: offsetY 10 with size 18 draws at baseline 28.
        offsetY = offsetY + (int) this.paint.getTextSize();
        if (this.bitmap != null && this.bitmap.isRecycled()) {
            Log.d("memory", "mBitmap is already recycled! in XSprite.drawText(String,int,int,XColor,float,int,XColor)");
        }
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            Canvas canvas = new Canvas(this.bitmap);
            // Alignment 1 draws a one-pixel drop shadow, 2 draws an eight-way outline, and any
            // other value draws plain text; the extra passes must come before the main text so it
            // sits on top.
            if (alignment == 1) {
                drawTextShadow(canvas, text, strokeColor, offsetX, offsetY);
            } else if (alignment == 2) {
                drawTextOutline(canvas, text, strokeColor, offsetX, offsetY);
            }
            canvas.drawText(text, offsetX, offsetY, this.paint);
            this.refreshBitmap();
        }
        // The paint is reset to the global defaults, not to whatever it held before the call.
        this.paint.setTextSize(GameConfig.textSize);
        this.paint.setColor(GameConfig.defaultColor.toArgb());
    }

    public boolean isTouched() {
        return this.containsPoint(GameState.touchX, GameState.touchY);
    }

    public boolean containsPoint(float x, float y) {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return false;
        }
        // position on screen, shifted by the parent's scroll and position when inside a panel
        int left = (int) ((this.parent == null ? this.offsetX : this.parent.scrollX + this.parent.offsetX + this.offsetX) * GameConfig.density);
        int top = (int) ((this.parent == null ? this.offsetY : this.parent.scrollY + this.parent.offsetY + this.offsetY) * GameConfig.density);
        // points outside the parent's visible area never hit
        if (this.parent != null && (x - GameConfig.offsetX > (int) ((this.parent.offsetX + this.parent.width2) * GameConfig.density)
                || x - GameConfig.offsetX < (int) (this.parent.offsetX * GameConfig.density)
                || y - GameConfig.offsetY > (int) ((this.parent.offsetY + this.parent.height2) * GameConfig.density)
                || y - GameConfig.offsetY < (int) (this.parent.offsetY * GameConfig.density))) {
            return false;
        }
        // Edges are exclusive. Example: no parent, offsetX 10, density 2, width 50, scaleX 1 gives
        // left 20, so a hit needs x minus GameConfig.offsetX strictly between 20 and 120.
        return x - GameConfig.offsetX > left && x - GameConfig.offsetX < left + this.width * GameConfig.density * this.scaleX
                && y - GameConfig.offsetY > top && y - GameConfig.offsetY < top + this.height * GameConfig.density * this.scaleY;
    }

    /**
     * Only when the input action equals 3 and both the gesture's start point and its current point
     * fall inside the sprite; otherwise false.
     */
    public boolean consumeTouch() {
        Pointer input = GameState.getInput();
        if (input.getAction() != 3) {
            return false;
        }
        boolean firstPoint = this.containsPoint(input.getX(), input.getY());
        boolean secondPoint = this.containsPoint(input.getStartX(), input.getStartY());
        boolean result = false;
        if (firstPoint && secondPoint) {
            result = true;
        }
        if (result) {
            // The mode is reset on any such hit, even when the result then turns false because the
            // gesture was a drag.
            GameState.resetMode();
            result = !input.isDragging();
        }
        return result;
    }

    public boolean isPixelTouched() {
        if (this.isTouched()) {
            int originX = this.parent == null ? this.offsetX : this.parent.scrollX + this.parent.offsetX + this.offsetX;
            int originY = this.parent == null ? this.offsetY : this.parent.scrollY + this.parent.offsetY + this.offsetY;
            // Maps the touch to a bitmap pixel. Example: touchX 130, GameConfig.offsetX 10,
            // inverseDensity 0.5, originX 20, scaleX 2 gives ((130-10)*0.5-20)/2 = 20.
            int localX = (int) (((GameState.touchX - GameConfig.offsetX) * GameConfig.inverseDensity - originX) / this.scaleX);
            int localY = (int) (((GameState.touchY - GameConfig.offsetY) * GameConfig.inverseDensity - originY) / this.scaleY);
            // isTouched already returns false on a null or recycled bitmap, so the pixel read only
            // runs on a live bitmap; any alpha above zero counts as a hit, fully transparent
            // pixels do not.
            return localX >= 0 && localX < this.bitmap.getWidth() && localY >= 0 && localY < this.bitmap.getHeight() && Color.alpha(this.bitmap.getPixel(localX, localY)) > 0;

        }
        return false;
    }

    private void initSize(int width, int height) {
        this.initSize(width, height, true);
    }

    /**
     * Attaching adds the sprite to its parent panel or, with no parent, to the root container,
     * then re-sorts that list by the current tag so the new sprite lands in depth order.
     */
    private void initSize(int width, int height, boolean attach) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.width = width;
        this.height = height;
        if (attach) {
            if (this.parent != null) {
                this.parent.addChild(this);
            } else {
                GameConfig.sceneGraph.engine.add(this);
            }
            this.setDepth(this.tag);
        }
    }

    private void drawTextShadow(Canvas canvas, String text, Rgba shadowColor, int offsetX, int offsetY) {
        int color = this.paint.getColor();
        this.paint.setColor(shadowColor.toArgb());
        canvas.drawText(text, offsetX + 1, offsetY + 1, this.paint);
        this.paint.setColor(color);
    }

    /**
     * Draws the text eight times, offset by one pixel in each direction around the spot, so the
     * main pass drawn afterwards sits on a one-pixel border.
     */
    private void drawTextOutline(Canvas canvas, String text, Rgba outlineColor, int offsetX, int offsetY) {
        int color = this.paint.getColor();
        this.paint.setColor(outlineColor.toArgb());
        canvas.drawText(text, offsetX + 1, offsetY + 1, this.paint);
        canvas.drawText(text, offsetX + 1, offsetY + 0, this.paint);
        canvas.drawText(text, offsetX + 1, offsetY - 1, this.paint);
        canvas.drawText(text, offsetX + 0, offsetY - 1, this.paint);
        canvas.drawText(text, offsetX - 1, offsetY - 1, this.paint);
        canvas.drawText(text, offsetX - 1, offsetY + 0, this.paint);
        canvas.drawText(text, offsetX - 1, offsetY + 1, this.paint);
        canvas.drawText(text, offsetX + 0, offsetY + 1, this.paint);
        this.paint.setColor(color);
    }

    public void drawBitmap2(Bitmap bitmap, int offsetX, int offsetY) {
        this.drawBitmapScaled(bitmap, offsetX, offsetY, 1.0f, 255);
    }

    /**
     * Draws over this sprite's bitmap without calling refreshBitmap; alpha runs 0 to 255.
     */
    public void drawBitmapScaled(Bitmap bitmap, int offsetX, int offsetY, float scale, int alpha) {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        // Scale is applied before the translate, so the offset itself is not scaled: with scale 2
        // and offset (5,5), source point (10,0) lands at (25,5).
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        paint.setAlpha(alpha);
        new Canvas(this.bitmap).drawBitmap(bitmap, matrix, paint);
    }
}
