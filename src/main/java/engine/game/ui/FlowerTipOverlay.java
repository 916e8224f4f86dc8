/*
 * Shows a small rounded panel near the top-right corner with two text labels and a close button,
 * and polls GameTimer each frame. While the timer's remaining count and the required flower count
 * are both positive, update redraws the flower label only when the count changes. Once either is
 * zero or less, it switches to counting mode, draws the message into the timer label and releases
 * itself ten wall-clock seconds later. The close button can release it early, release marks the
 * overlay finished, and setVisible builds or drops the sprites.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.Rgba;
import engine.font.GameGlobals;
import engine.game.timer.GameTimer;

public class FlowerTipOverlay extends Scene implements Closable {

    @Override
    public void init() {
        finished = false;
        counting = false;
        visible = true;
        buildViews();
    }

    @Override
    public void update() {
        // timerLabel is null after release or a hide, so polling stops along with the views.
        if (timerLabel != null) {
            if (counting) {
                // Seconds left, truncated: 10.7 s after startTime gives 10 - 10 = 0, which
                // triggers release.
                int remaining = countdownSeconds - (int) ((System.currentTimeMillis() - startTime) / 1000L);
                if (remaining <= 0) {
                    release();
                }
            } else {
                int flowers = GameTimer.getInstance().getRemaining();
                if (flowers <= 0 || GameGlobals.gameContext.getRequiredFlowers() <= 0) {
                    counting = true;
                    startTime = System.currentTimeMillis();
                    // This is the same call releaseViews makes on each sprite before dropping it;
                    // the label itself stays referenced here.
                    flowerLabel.updateTexCoords();
                    Bitmap bitmap = BitmapUtils.createBlankBitmap(GameGlobals.saveManager.measureWidth("送花足够，可以继续玩", fontSize), 36);
                    timerLabel.replaceBitmap(bitmap);
                    timerLabel.drawText("送花足够，可以继续玩", 0, 0, new Rgba(254, 254, 255), (float) fontSize, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
                    timerLabel.refreshBitmap();
                    // Returning skips the close-button check for this frame only.
                    return;
                }
                // lastFlowers starts at 0, so the first positive count is always drawn.
                if (lastFlowers != flowers) {
                    lastFlowers = flowers;
                    Bitmap bitmap = BitmapUtils.createBlankBitmap("".length() * fontSize, 36);
                    flowerLabel.replaceBitmap(bitmap);
                    flowerLabel.drawText(GameTimer.getInstance().formatTime(), 0, 0, new Rgba(254, 254, 255), (float) fontSize, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
                    flowerLabel.refreshBitmap();
                }
            }
        }
        if (closeButton != null && closeButton.consumeTouch()) {
            release();
        }
    }

    @Override
    public void release() {
        finished = true;
        releaseViews();
    }

    public boolean isFinished() {
        return finished;
    }

    private void buildViews() {
        panel = new BitmapSprite(BitmapUtils.createBlankBitmap(240, 40));
        Canvas canvas = new Canvas(panel.getBitmap());
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-869388495);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, 240.0F, 40.0F), 8.0F, 8.0F, paint);
        panel.refreshBitmap();
        // Right-aligned 78 px from the screen edge: with panel width 240 on a 1280-wide game, the
        // panel starts at x = 962.
        panel.offsetX = GameConfig.gameWidth - panel.width - 78;
        panel.offsetY = 34;
        // The panel, the labels and the close button take depths zIndex, zIndex + 1 and zIndex +
        // 2, stacking them in that order.
        panel.setDepth(zIndex);
        panel.visible = true;
        int timerWidth = GameGlobals.saveManager.measureWidth("", fontSize);
        timerLabel = new BitmapSprite(BitmapUtils.createBlankBitmap(timerWidth, 36));
        timerLabel.offsetX = panel.offsetX + 14;
        // Centers the 18 px text in the panel, nudged up 2 px: with height 40 and offsetY 34, the
        // label sits at 34 + 11 - 2 = 43.
        timerLabel.offsetY = panel.offsetY + (panel.height - fontSize) / 2 - 2;
        timerLabel.setDepth(zIndex + 1);
        timerLabel.visible = true;
        timerLabel.drawText("", 0, 0, new Rgba(254, 254, 255), (float) fontSize, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
        timerLabel.refreshBitmap();
        int flowerWidth = GameGlobals.saveManager.measureWidth("", fontSize);
        flowerLabel = new BitmapSprite(BitmapUtils.createBlankBitmap(flowerWidth, 36));
        // The flower label follows the timer label on the same row, with an 18 px gap.
        flowerLabel.offsetX = timerLabel.offsetX + timerLabel.width + 18;
        flowerLabel.offsetY = timerLabel.offsetY;
        flowerLabel.setDepth(zIndex + 1);
        flowerLabel.drawText(GameTimer.getInstance().formatTime(), 0, 0, new Rgba(254, 254, 255), (float) fontSize, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
        flowerLabel.refreshBitmap();
        closeButton = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/countDown_close.png"));
        // The close button keeps a 12 px margin from the panel's right edge and is centered
        // vertically.
        closeButton.offsetX = panel.offsetX + panel.width - closeButton.width - 12;
        closeButton.offsetY = panel.offsetY + (panel.height - closeButton.height) / 2;
        closeButton.setDepth(zIndex + 2);
        closeButton.visible = true;
    }

    public void setVisible(boolean show) {
        // Showing an already visible overlay is skipped so the sprites are not built twice; hiding
        // always goes to releaseViews, which null-checks each sprite.
        if (visible && show) {
            return;
        }
        visible = show;
        if (show) {
            buildViews();
        } else {
            releaseViews();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Each sprite is null-checked, so this can run after a hide and again on release.
     */
    private void releaseViews() {
        if (panel != null) {
            panel.updateTexCoords();
            panel = null;
        }
        if (timerLabel != null) {
            timerLabel.updateTexCoords();
            timerLabel = null;
        }
        if (flowerLabel != null) {
            flowerLabel.updateTexCoords();
            flowerLabel = null;
        }
        if (closeButton != null) {
            closeButton.updateTexCoords();
            closeButton = null;
        }
    }

    final int fontSize = 18;
    final String subtitle = "";
    final String footer = "";
    final int zIndex = 5950;
    final String message = "送花足够，可以继续玩";
    BitmapSprite panel;
    BitmapSprite timerLabel;
    BitmapSprite flowerLabel;
    BitmapSprite closeButton;
    /**
     * Wall-clock start of the final countdown, in milliseconds.
     */
    private long startTime;
    private boolean visible;
    boolean counting;
    int lastFlowers;
    final int countdownSeconds = 10;
    boolean finished;

    @Override
    public boolean canClose() {
        // Always false, so this overlay does not report itself closable.
        return false;
    }
}
