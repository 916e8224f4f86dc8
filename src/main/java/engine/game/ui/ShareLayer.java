/*
 * Full-screen scene that shows a background image with a bottom bar holding a cancel button and a
 * share button, and opens a share dialog for that image. setup takes the background file name and
 * share text, and init builds the sprites from depth 10000 upward. update polls the buttons:
 * cancel sets finished, and share calls shareImage, which hands the work to the Android UI thread
 * and sets finished from the share callback's result. The owner polls isFinished to know when to
 * remove the layer.
 */
package engine.game.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.business.share.cg.CGShare;

public class ShareLayer extends Scene implements Closable {
    private BitmapSprite background;
    private BitmapSprite bar;
    private Sprite cancelButton;
    private Sprite shareButton;
    private boolean finished;
    final int baseLayer = 10000;
    private String backgroundName;
    private String shareText;

    public ShareLayer(String bg, String text) {
        // Both strings go up as one array, which setup casts back and unpacks by position.
        super(new String[]{bg, text});
    }

    @Override
    public boolean canClose() {
        return false;
    }

    @Override
    public void setup(Object o) {
        String[] params = (String[]) o;
        this.backgroundName = params[0];
        this.shareText = params[1];
    }

    @Override
    public void init() {
        this.finished = false;

        // Base sizes used on portrait screens.
        int barHeight = 150;
        int buttonWidth = 210;
        int buttonHeight = 69;
        int buttonSpacing = 30;
        int buttonMargin = 42;
        int textFontSize = 23;

        int screenWidth = GameConfig.gameWidth;
        int screenHeight = GameConfig.gameHeight;

        // Landscape only widens the gap; a 1280-wide landscape screen also scales everything by
        // 4/3, e.g. barHeight 150 becomes 200 and buttonWidth 210 becomes 280.
        if (screenWidth > screenHeight) {
            buttonSpacing = 96;
            // Scale the layout up on 1280-wide landscape screens
            if (GameConfig.gameWidth == 1280) {
                barHeight = (int)(150 * 1.3333334F);
                buttonWidth = (int)(210 * 1.3333334F);
                buttonHeight = (int)(69 * 1.3333334F);
                buttonSpacing = (int)(96 * 1.3333334F);
                buttonMargin = (int)(42 * 1.3333334F);
                textFontSize = (int)(23 * 1.3333334F);
            }
        }

        Bitmap bgBitmap = BitmapUtils.loadBitmap("Graphics/Background/" + this.backgroundName);
        background = new BitmapSprite(bgBitmap);
        background.setDepth(baseLayer);

        // The bar bitmap is 2 pixels taller than barHeight: a light translucent 2-pixel line on
        // top, then the dark translucent body.
        bar = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(screenWidth, barHeight + 2));
        bar.fillRect(new Rect(0, 0, screenWidth, 2), new Rgba(255, 255, 255, 166));
        bar.fillRect(new Rect(0, 2, screenWidth, barHeight), new Rgba(0, 0, 0, 166));
        bar.offsetY = GameConfig.gameHeight - barHeight;
        bar.setDepth(baseLayer + 1);

        Paint paint = new Paint();
        paint.setTextSize(textFontSize);

        int textHeight = GameGlobals.saveManager.lineHeight(textFontSize);
        String cancelLabel = "取消";
        int cancelWidth = GameGlobals.saveManager.measureWidth(cancelLabel, textFontSize);

        Bitmap cancelNormal = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -1250068), 6);
        Bitmap cancelPressed = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -3289651), 6);

        paint.setColor(new Rgba(66, 66, 66).toArgb());
        Canvas canvas = new Canvas(cancelNormal);
        // The label is centred horizontally; y centres a line box in the button and adds the font
        // size to reach the baseline.
        float textX = (buttonWidth - cancelWidth) / 2;
        float textY = ((buttonHeight - textHeight) / 2) + textFontSize;
        canvas.drawText(cancelLabel, textX, textY, paint);
        canvas = new Canvas(cancelPressed);
        canvas.drawText(cancelLabel, textX, textY, paint);

        cancelButton = new Sprite(cancelNormal, cancelPressed, "", null, false, true, 0, null);
        // The two buttons are centred as a pair, e.g. width 720 in portrait gives (720 - 420 - 30)
        // / 2 = 135 for cancel and 135 + 210 + 30 = 375 for share.
        cancelButton.setX((GameConfig.gameWidth - buttonWidth * 2 - buttonSpacing) / 2);
        cancelButton.setY(GameConfig.gameHeight - buttonMargin - buttonHeight);
        cancelButton.setDepth(baseLayer + 2);

        String shareLabel = "分享";
        int shareWidth = (int) paint.measureText(shareLabel);

        Bitmap shareNormal = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -86744), 6);
        Bitmap sharePressed = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -1075968), 6);

        paint.setColor(new Rgba(255, 255, 255).toArgb());
        canvas = new Canvas(shareNormal);
        // The share label reuses the cancel label's baseline, so both labels sit at the same
        // height.
        float shareX = (buttonWidth - shareWidth) / 2;
        canvas.drawText(shareLabel, shareX, textY, paint);
        canvas = new Canvas(sharePressed);
        canvas.drawText(shareLabel, shareX, textY, paint);

        shareButton = new Sprite(shareNormal, sharePressed, "", null, false, true, 0, null);
        shareButton.setX(cancelButton.getX() + buttonWidth + buttonSpacing);
        shareButton.setY(GameConfig.gameHeight - buttonMargin - buttonHeight);
        shareButton.setDepth(baseLayer + 2);
    }

    @Override
    public void update() {
        // Buttons are polled only while the background and bar exist.
        if (background != null && bar != null) {
            if (cancelButton != null) {
                cancelButton.update();
                if (cancelButton.checkHit()) {
                    finished = true;
                }
            }
            if (shareButton != null) {
                shareButton.update();
                if (shareButton.checkHit()) {
                    shareImage();
                }
            }
        }

        // Any missing sprite, as after release, ends the layer.
        if (background == null || bar == null || cancelButton == null || shareButton == null) {
            finished = true;
        }
    }

    @Override
    public void release() {
        // Fields are nulled so a second release skips them and update then reports finished.
        if (background != null) {
            background.updateTexCoords();
            background = null;
        }
        if (bar != null) {
            bar.updateTexCoords();
            bar = null;
        }
        if (cancelButton != null) {
            cancelButton.release();
            cancelButton = null;
        }
        if (shareButton != null) {
            shareButton.release();
            shareButton = null;
        }
    }

    private void shareImage() {
        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String imagePath = "Graphics/Background/" + backgroundName;
                final String description = shareText;
                try {
                    ((OrgPlayerActivity) GameConfig.context).changeShareScreenStatus(1);
                    ((OrgPlayerActivity) GameConfig.context).cgShare = new CGShare(
                            GameConfig.context,
                            imagePath,
                            GameGlobals.defaultTitle,
                            GameGlobals.currentSaveName,
                            description,
                            2
                    );
                    ((OrgPlayerActivity) GameConfig.context).cgShare.show();
                    ((OrgPlayerActivity) GameConfig.context).cgShare.setCallback(new CGShare.ShareCgCallback() {
                        @Override
                        public void OnFinish(boolean success) {
                            // Only a successful share closes the layer; a failed one leaves it
                            // open for another try.
                            finished = success;
                            try {
                                ((OrgPlayerActivity) GameConfig.context).changeShareScreenStatus(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void cancelStatus() {
                            try {
                                ((OrgPlayerActivity) GameConfig.context).changeShareScreenStatus(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isFinished() {
        return finished;
    }
}
