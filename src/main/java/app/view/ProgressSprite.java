/*
 * Builds a horizontal bar from two BitmapSprites sharing one position: the sprite from the second
 * bitmap is stretched in x to progress divided by maxProgress and sits one depth above the first,
 * so it draws over it. Progress can be set directly, through setProgressRange, or from a touch
 * inside the bar via handleTouch; updateProgress or refreshIfVisible must then run to push the
 * value into the sprite's scale. lastProgress caches the last applied value, so repeated updates
 * with an unchanged progress do no work.
 */
package app.view;

import android.graphics.Bitmap;

public class ProgressSprite {
    public BitmapSprite topSprite;
    public BitmapSprite bottomSprite;
    public int progress;
    private int maxProgress;
    private int lastProgress;
    public Object tag;

    public ProgressSprite(Bitmap bitmap1, Bitmap bitmap2, int currentValue, int maxValue) {
        this.init(bitmap1, bitmap2, currentValue, maxValue, null);
    }

    public ProgressSprite(Bitmap bitmap1, Bitmap bitmap2, int currentValue, int maxValue, ScrollPanel parent) {
        this.init(bitmap1, bitmap2, currentValue, maxValue, parent);
    }

    /**
     * Null bitmaps leave both sprites null; getWidth, getHeight, refreshIfVisible and handleTouch
     * then dereference topSprite without a check.
     */
    public void init(Bitmap bitmap1, Bitmap bitmap2, int currentValue, int maxValue, ScrollPanel parent) {
        if (bitmap1 == null || bitmap2 == null) {
            return;
        }
        this.topSprite = new BitmapSprite(bitmap1, parent);
        this.bottomSprite = new BitmapSprite(bitmap2, parent);
        // Starts the fill empty; lastProgress of -1 then forces updateProgress to apply the real
        // value unless progress is itself -1.
        this.bottomSprite.scaleX = 0.0f;
        this.maxProgress = maxValue;
        this.progress = currentValue;
        this.lastProgress = -1;
        this.updateProgress();
    }

    public void setX(int x) {
        if (this.topSprite != null) {
            this.topSprite.offsetX = x;
        }
        if (this.bottomSprite != null) {
            this.bottomSprite.offsetX = x;
        }
    }

    public void setY(int y) {
        if (this.topSprite != null) {
            this.topSprite.offsetY = y;
        }
        if (this.bottomSprite != null) {
            this.bottomSprite.offsetY = y;
        }
    }

    public void setDepth(int top) {
        if (this.topSprite != null) {
            this.topSprite.setDepth(top);
        }
        if (this.bottomSprite != null) {
            // One above top so the fill sprite sorts after the frame and draws over it.
            this.bottomSprite.setDepth(top + 1);
        }
    }

    public void setVisible(boolean visible) {
        if (this.topSprite != null) {
            this.topSprite.visible = visible;
        }
        if (this.bottomSprite != null) {
            this.bottomSprite.visible = visible;
        }
    }

    public int getWidth() {
        return this.topSprite.width;
    }

    public int getHeight() {
        return this.topSprite.height;
    }

    /**
     * Sets the alpha of both sprites at once, with no fade.
     */
    public void setScale(float opacity) {
        if (this.topSprite != null) {
            this.topSprite.alpha = opacity;
        }
        if (this.bottomSprite != null) {
            this.bottomSprite.alpha = opacity;
        }
    }

    /**
     * BitmapSprite.updateTexCoords releases each bitmap and detaches the sprite, so after this
     * call the bar no longer draws.
     */
    public void update() {
        if (this.topSprite != null) {
            this.topSprite.updateTexCoords();
        }
        if (this.bottomSprite != null) {
            this.bottomSprite.updateTexCoords();
        }
    }

    public void refreshIfVisible() {
        if (!this.topSprite.visible) {
            return;
        }
        this.updateProgress();
    }

    public void updateProgress() {
        if (this.lastProgress == this.progress) {
            return;
        }
        this.lastProgress = this.progress;
        // A zero maximum is replaced by the current progress, so the first value becomes full; if
        // progress is also 0 the scale stays 0.
        if (this.maxProgress == 0) {
            this.maxProgress = this.progress;
        }
        if (this.bottomSprite != null) {
            // Example: progress 30 of 120 gives 0.25; progress 150 of 100 is clamped to 1.
            float scale = this.maxProgress == 0 ? 0.0f : this.progress * 1.0f / this.maxProgress;
            if (scale > 1.0f) {
                scale = 1.0f;
            }
            this.bottomSprite.scaleX = scale;
            this.bottomSprite.setSize(scale, 1.0f);
        }
    }

    public void handleTouch() {
        // Top edge is exclusive and the others inclusive. Example: offsetX 10, width 100, density
        // 2, maxProgress 50 and touch x 120 gives (120-20)*50/200 = 25.
        if (GameState.getTouchDeltaY() > this.topSprite.offsetY * GameConfig.density && GameState.getTouchDeltaY() <= (this.topSprite.offsetY + this.topSprite.height) * GameConfig.density && GameState.getTouchDeltaX() >= this.topSprite.offsetX * GameConfig.density && GameState.getTouchDeltaX() <= (this.topSprite.offsetX + this.topSprite.width) * GameConfig.density) {
            this.progress = (int) ((GameState.getTouchDeltaX() - this.topSprite.offsetX * GameConfig.density) * this.maxProgress / (this.topSprite.width * GameConfig.density));
        }
        // Touches outside the bar leave progress unchanged, but a value above the maximum set by
        // any path is clamped here.
        if (this.progress > this.maxProgress) {
            this.progress = this.maxProgress;
        }
    }

    public void setProgressRange(int currentValue, int maxValue) {
        // Does not refresh the fill; the new values show once updateProgress runs.
        this.progress = currentValue;
        this.maxProgress = maxValue;
    }

    public void setAlpha(float opacity, int duration) {
        if (this.topSprite != null) {
            this.topSprite.fadeTo(opacity, duration);
        }
        if (this.bottomSprite != null) {
            this.bottomSprite.fadeTo(opacity, duration);
        }
    }
}
