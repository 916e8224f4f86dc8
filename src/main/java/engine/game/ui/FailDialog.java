/*
 * Shows a modal failure dialog: a dimmed full-screen backdrop, a centred white rounded panel with
 * an icon, one line of message text, a rounded button labelled with the sub-message, and a small
 * close icon. Both constructors pack their arguments into a String array for the Scene
 * constructor, and setup reads the same layout back into message, returnToMenu and subMessage,
 * which init then uses to size and draw every sprite. update ends the dialog on any touch-down, a
 * close-icon tap or a button hit, and calls release itself. release frees the sprites and, when
 * requested, replaces GameConfig.currentScene.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;

public class FailDialog extends Scene implements Closable {
    /**
     * Base draw depth: the backdrop sits at depth, the panel at +1, the icon and text at +2 and
     * both buttons at +3, so each layer covers the one before.
     */
    final int depth = 7000;
    private BitmapSprite background;
    private BitmapSprite panel;
    private BitmapSprite failIcon;
    private BitmapSprite messageSprite;
    private Sprite okButton;
    private BitmapSprite closeButton;
    private String message;
    private String subMessage;
    private boolean returnToMenu;
    private boolean finished;

    /**
     * Passes an empty sub-message, which setup turns into the default button label.
     */
    public FailDialog(String message, boolean returnToMenu) {
        super(new String[]{message, returnToMenu ? "1" : "0", ""});
    }

    public FailDialog(String message, boolean returnToMenu, String subMessage) {
        super(new String[]{message, returnToMenu ? "1" : "0", subMessage});
    }

    @Override
    public void setup(Object args) {
        // Any argument that is not a String array leaves every field at its default: null text and
        // a false flag.
        if (!(args instanceof String[])) {
            return;
        }
        String[] params = (String[]) args;
        if (params == null) {
            return;
        } else {
            if (params.length > 0) this.message = params[0];
            // Only the exact string "1" makes release switch to a new GameLoopState; any other
            // value leaves the current scene in place.
            if (params.length > 1) this.returnToMenu = params[1].equals("1");
            // An empty third entry falls back to a fixed default label, so the two-argument
            // constructor never produces a blank button.
            if (params.length > 2) this.subMessage = params[2].length() > 0 ? params[2] : "好的";
        }
    }

    @Override
    public void init() {
        if (GameGlobals.sceneScheduler.overlay != null) {
            GameGlobals.sceneScheduler.overlay.setHidden(false);
        }

        // Reset so a re-initialised dialog does not report an earlier dismissal.
        this.finished = false;

        float scale;
        int fontSize;

        // Only a screen exactly 1280 pixels wide gets the larger layout. Scale 1.3333334 is
        // 1280/960, so the panel becomes 390*1.3333334 -> 520 by 400, the icon 96, the button 248
        // by 60 and the font 24 instead of 18.
        if (GameConfig.screenWidth == 1280) {
            scale = 1.3333334F;
            fontSize = 24;
        } else {
            scale = 1.0F;
            fontSize = 18;
        }

        int dialogWidth = (int) (390.0F * scale);
        int dialogHeight = (int) (300.0F * scale);
        int iconSize = (int) (72.0F * scale);
        int closeButtonSize = (int) (18.0F * scale);
        int buttonWidth = (int) (186.0F * scale);
        int buttonHeight = (int) (45.0F * scale);
        int spacing = (int) (36.0F * scale);
        int padding = (int) (24.0F * scale);

        background = new BitmapSprite(GameConfig.screenWidth, GameConfig.screenHeight, new Rgba(0, 0, 0, 128));
        background.setDepth(this.depth);
        background.HOLD_SCENE = true;

        panel = new BitmapSprite(BitmapUtils.roundCorners(
                BitmapUtils.createSolidBitmap(dialogWidth, dialogHeight, -1), 6));
        // The panel is centred on screen. Every sprite except the close icon is also centred
        // horizontally, and each one sits spacing pixels below the previous one.
        panel.offsetX = (GameConfig.screenWidth - panel.width) / 2;
        panel.offsetY = (GameConfig.screenHeight - panel.height) / 2;
        panel.setDepth(this.depth + 1);

        Bitmap icon = app.view.BitmapUtils.loadAsset("system/shop/fail_icon.png");
        // The scale factor makes the icon exactly iconSize pixels wide and keeps its aspect ratio.
        failIcon = new BitmapSprite(BitmapUtils.scaleByFactor(icon, iconSize * 1.0F / icon.getWidth(), false));
        failIcon.offsetX = (GameConfig.screenWidth - failIcon.width) / 2;
        failIcon.offsetY = panel.offsetY + spacing;
        failIcon.setDepth(this.depth + 2);

        int textWidth = GameGlobals.saveManager.measureWidth(message, fontSize);
        // The bitmap is 5 px larger than the measured text in each direction so glyphs are not
        // clipped; x centring uses textWidth, not the bitmap width.
        messageSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(textWidth + 5, fontSize + 5));
        messageSprite.offsetX = (GameConfig.screenWidth - textWidth) / 2;
        messageSprite.offsetY = failIcon.offsetY + failIcon.height + spacing;
        messageSprite.setDepth(this.depth + 2);
        messageSprite.drawText(message, 0, 0,
                new Rgba(46, 47, 49), (float) fontSize, 0, null);

        // Two colour variants of the same pill shape; a corner radius of half the height makes the
        // ends fully round. The first is passed to Sprite as the pressed image and the second as
        // the normal one.
        Bitmap rawPressedBtn = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -21464);
        Bitmap pressedBtn = BitmapUtils.roundCorners(rawPressedBtn, buttonHeight / 2);
        Bitmap rawButton = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -1401047);
        Bitmap button = BitmapUtils.roundCorners(rawButton, buttonHeight / 2);

        Paint textPaint = new Paint();
        textPaint.setTextSize(fontSize);
        textPaint.setColor(new Rgba(255, 255, 255).toArgb());

        int textW = GameGlobals.saveManager.measureWidth(subMessage, fontSize);
        int textH = GameGlobals.saveManager.lineHeight(fontSize);
        int textX = (buttonWidth - textW) / 2;
        // textY is a baseline: the line box is centred vertically, then fontSize is added. For
        // example, height 45, line height 24 and font 18 give (45-24)/2+18 = 28.
        int textY = (buttonHeight - textH) / 2 + fontSize;

        // The same label is drawn on both variants so it stays visible while the button is
        // pressed.
        Canvas pressedCanvas = new Canvas(pressedBtn);
        pressedCanvas.drawText(subMessage, textX, textY, textPaint);
        Canvas normalCanvas = new Canvas(button);
        normalCanvas.drawText(subMessage, textX, textY, textPaint);

        okButton = new Sprite(pressedBtn, button, "", null, false, true, 0, null);
        okButton.setX((GameConfig.screenWidth - okButton.getWidth()) / 2);
        okButton.setY(messageSprite.offsetY + messageSprite.height + spacing);
        okButton.setDepth(this.depth + 3);

        Bitmap closeIcon = app.view.BitmapUtils.loadAsset("system/shop/close.png");
        closeButton = new BitmapSprite(BitmapUtils.scaleByFactor(closeIcon, closeButtonSize * 1.0F / closeIcon.getWidth(), false));
        // Sits inside the panel's top-right corner, padding pixels from both edges.
        closeButton.offsetX = panel.offsetX + panel.width - padding - closeButton.width;
        closeButton.offsetY = panel.offsetY + padding;
        closeButton.setDepth(this.depth + 3);
    }

    @Override
    public void update() {
        // Recomputed every frame: any touch-down anywhere closes the dialog, as does a close-icon
        // tap or a button hit.
        this.finished = GameState.touchDown;

        if (this.closeButton != null) {
            this.finished = this.finished || this.closeButton.consumeTouch();
        }

        if (this.okButton != null) {
            // update runs before checkHit so the button's pressed state is current for this frame.
            this.okButton.update();
            this.finished = this.finished || this.okButton.checkHit();
        }

        if (this.finished) {
            // Clears the shared touch flags so the tap that closed the dialog is not read again
            // from GameState.
            GameState.touchDown = false;
            GameState.wasTapped = false;
            this.release();
        }
    }

    @Override
    public void release() {
        // Each sprite is null-checked and then cleared, so a second call skips the sprites already
        // handled.
        if (this.background != null) {
            this.background.updateTexCoords();
            this.background = null;
        }

        if (this.panel != null) {
            this.panel.updateTexCoords();
            this.panel = null;
        }

        if (this.failIcon != null) {
            this.failIcon.updateTexCoords();
            this.failIcon = null;
        }

        if (this.messageSprite != null) {
            this.messageSprite.updateTexCoords();
            this.messageSprite = null;
        }

        if (this.okButton != null) {
            this.okButton.release();
            this.okButton = null;
        }

        if (this.closeButton != null) {
            this.closeButton.updateTexCoords();
            this.closeButton = null;
        }

        // Only when returnToMenu was "1" is GameConfig.currentScene replaced with a new GameLoopState.
        if (returnToMenu) {
            GameConfig.currentScene = new GameLoopState();
        }
    }

    @Override
    public boolean canClose() {
        return false;
    }

    /**
     * True only after the frame in which the dialog was dismissed, because update overwrites the
     * flag every frame.
     */
    public boolean isFinished() {
        return this.finished;
    }
}
