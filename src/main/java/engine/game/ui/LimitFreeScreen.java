/*
 * Full-screen scene that lays out a background, an animated clock, a glyph-drawn number and three
 * buttons, scaled from the background's design size to the screen in either a landscape or a
 * portrait arrangement. Each frame it reads GameTimer's remaining count: at zero or below it exits
 * the game, and once the required flower count drops to zero or below it returns to GameLoopState.
 * The buttons open the save dialog, a confirm dialog that can lead to the recharge page, or exit.
 * While the confirm dialog exists, it gets the whole frame.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.GameGlobals;
import engine.game.timer.GameTimer;
import engine.oplayer.OrgPlayerActivity;

import org.json.JSONObject;

public class LimitFreeScreen extends Scene implements Closable {

    @Override
    public void init() {
        // Text size and color come from stageConfig and are passed to every button sprite.
        textSize = GameGlobals.gameContext.stageConfig.size;
        textColor = GameGlobals.gameContext.stageConfig.secondaryImage;
        numberSheet = BitmapUtils.loadAsset("system/limitFree/number.png");
        frameCounter = 0;
        clockFrame = 1;
        clockSprite = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/clock" + clockFrame + ".png"));
        clockSprite.setDepth(9001);
        clockSprite.visible = true;
        // Width of five glyphs, rounded down per glyph: a 1100-wide sheet gives 100 × 5 = 500.
        int cellWidth = numberSheet.getWidth() / 11 * 5;
        // A 1×1 placeholder; update swaps in the real digits bitmap.
        numberSprite = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
        numberSprite.setDepth(9001);
        numberSprite.visible = true;
        // Landscape only when the screen is strictly wider than tall; a square screen uses the
        // portrait assets.
        if (GameConfig.gameWidth > GameConfig.gameHeight) {
            background = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/BG.png"));
            background.setDepth(9000);
            background.visible = true;
            // Design-to-screen factors: a 1280×720 background on a 1920×1080 screen gives 1.5
            // each, putting the clock at (144, 97).
            scaleX = (GameConfig.gameWidth * 1.0F) / background.width;
            scaleY = (GameConfig.gameHeight * 1.0F) / background.height;
            clockSprite.offsetX = (int) (scaleX * 96);
            clockSprite.offsetY = (int) (scaleY * 65);
            // The 436-wide number area ends 216 design pixels before the background's right edge.
            numberSprite.offsetX = (int) ((background.width - 436 - 216) * scaleX);
            numberSprite.offsetY = (int) (scaleY * 150);
            // Stretches five glyph widths over 436 design pixels: with cellWidth 500 and scaleX
            // 1.5, this is 1.308.
            numberSprite.scaleX = (scaleX * 436) / cellWidth;
            numberSprite.scaleY = (scaleY * 120) / numberSheet.getHeight();
            saveButton = new Sprite(BitmapUtils.loadAsset("system/limitFree/save.png"), BitmapUtils.loadAsset("system/limitFree/save_hover.png"), "", null, false, true, textSize, textColor);
            saveButton.setDepth(9002);
            saveButton.setActive(true);
            purchaseButton = new Sprite(BitmapUtils.loadAsset("system/limitFree/purchase.png"), BitmapUtils.loadAsset("system/limitFree/purchase_hover.png"), "", null, false, true, textSize, textColor);
            purchaseButton.setDepth(9002);
            purchaseButton.setActive(true);
            quitButton = new Sprite(BitmapUtils.loadAsset("system/limitFree/quit.png"), BitmapUtils.loadAsset("system/limitFree/quit_hover.png"), "", null, false, true, textSize, textColor);
            quitButton.setDepth(9002);
            quitButton.setActive(true);
            // The button row sits 80 design pixels above the bottom, measured with the save
            // button's height.
            int buttonY = (int) ((background.height - 80 - saveButton.getHeight()) * scaleY);
            // Three button widths plus two 56 px gaps, centered in the background; left to right,
            // the order is purchase, save, quit.
            int groupWidth = 112 + saveButton.getWidth() + purchaseButton.getWidth() + quitButton.getWidth();
            int groupX = (background.width - groupWidth) / 2;
            purchaseButton.setX((int) (groupX * scaleX));
            saveButton.setX((int) ((purchaseButton.getWidth() + groupX + 56) * scaleX));
            quitButton.setX((int) ((groupX + purchaseButton.getWidth() + 56 + saveButton.getWidth() + 56) * scaleX));
            purchaseButton.setY(buttonY);
            saveButton.setY(buttonY);
            quitButton.setY(buttonY);
        } else {
            background = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/BG_vertical.png"));
            background.setDepth(9000);
            background.visible = true;
            scaleX = (GameConfig.gameWidth * 1.0F) / background.width;
            scaleY = (GameConfig.gameHeight * 1.0F) / background.height;
            clockSprite.offsetX = (int) (scaleX * 98);
            clockSprite.offsetY = (int) (scaleY * 46);
            numberSprite.offsetX = (int) ((background.width - 436) / 2 * scaleX);
            numberSprite.offsetY = (int) ((clockSprite.height + 46 + 32) * scaleY);
            numberSprite.scaleX = (scaleX * 436) / cellWidth;
            numberSprite.scaleY = (scaleY * 120) / numberSheet.getHeight();
            saveButton = new Sprite(BitmapUtils.loadAsset("system/limitFree/save_vertical.png"), BitmapUtils.loadAsset("system/limitFree/save_vertical_hover.png"), "", null, false, true, textSize, textColor);
            // Portrait: each button is centered on screen using its scaled width.
            saveButton.setX((GameConfig.gameWidth - (int) (saveButton.getWidth() * scaleX)) / 2);
            saveButton.setDepth(9002);
            saveButton.setActive(true);
            purchaseButton = new Sprite(BitmapUtils.loadAsset("system/limitFree/purchase_vertical.png"), BitmapUtils.loadAsset("system/limitFree/purchase_vertical_hover.png"), "", null, false, true, textSize, textColor);
            purchaseButton.setX((GameConfig.gameWidth - (int) (purchaseButton.getWidth() * scaleX)) / 2);
            purchaseButton.setDepth(9002);
            purchaseButton.setActive(true);
            quitButton = new Sprite(BitmapUtils.loadAsset("system/limitFree/quit_vertical.png"), BitmapUtils.loadAsset("system/limitFree/quit_vertical_hover.png"), "", null, false, true, textSize, textColor);
            quitButton.setX((GameConfig.gameWidth - (int) (quitButton.getWidth() * scaleX)) / 2);
            quitButton.setDepth(9002);
            quitButton.setActive(true);
            // Three button heights plus two 24 px gaps, ending 90 design pixels above the bottom;
            // top to bottom, the order is purchase, save, quit.
            int groupHeight = 48 + saveButton.getHeight() + purchaseButton.getHeight() + quitButton.getHeight();
            int groupTop = background.height - groupHeight - 90;
            purchaseButton.setY((int) (groupTop * scaleY));
            Sprite saveRef = saveButton;
            int middleY = groupTop + 24;
            saveRef.setY((int) ((purchaseButton.getHeight() + middleY) * scaleY));
            // The quit button's y adds both upper buttons and both gaps to groupTop.
            quitButton.setY((int) ((middleY + saveButton.getHeight() + 24 + purchaseButton.getHeight()) * scaleY));
        }
        // The background and the clock take the scale through fields, and the buttons through
        // moveTo with the same factors.
        background.scaleX = scaleX;
        background.scaleY = scaleY;
        clockSprite.scaleX = scaleX;
        clockSprite.scaleY = scaleY;
        saveButton.moveTo(scaleX, scaleY, 1);
        purchaseButton.moveTo(scaleX, scaleY, 1);
        quitButton.moveTo(scaleX, scaleY, 1);
    }

    @Override
    public void update() {
        // Checked first, so a count at zero or below exits even while the confirm dialog is open.
        int flowers = GameTimer.getInstance().getRemaining();
        if (flowers <= 0) {
            release();
            ((OrgPlayerActivity) GameConfig.context).ExitGame(0);
            return;
        }
        // Once the listener has set confirmPending, the dialog is dismissed right after its
        // update.
        if (confirmDialog != null) {
            confirmDialog.update();
            if (confirmPending) {
                dismissDialog();
            }
            return;
        }
        // When no more flowers are required, the game loop resumes.
        if (flowers > 0 && GameGlobals.gameContext.getRequiredFlowers() <= 0) {
            release();
            GameConfig.currentScene = new GameLoopState();
        }
        if (saveButton != null) {
            saveButton.update();
            if (saveButton.checkHit()) {
                release();
                // The save dialog replaces this scene after the sprites are released.
                GameConfig.currentScene = SaveManager.getInstance().createDialog(false, true, 1);
            }
        }
        if (purchaseButton != null) {
            purchaseButton.update();
            if (purchaseButton.checkHit()) {
                // Opens the confirm dialog, which takes over from the next frame.
                showConfirm();
            }
        }
        if (quitButton != null) {
            quitButton.update();
            if (quitButton.checkHit()) {
                release();
                ((OrgPlayerActivity) GameConfig.context).ExitGame(0);
            }
        }
        // Digits are redrawn only when the count changes; lastFlowers starts at 0 and the count is
        // positive here, so the first frame always draws.
        if (lastFlowers != flowers) {
            lastFlowers = flowers;
            if (background != null) {
                String flowerText = GameTimer.getInstance().formatTime();
                // The first three characters of the formatted text are dropped and each remaining
                // one becomes one glyph: six characters give a 3-glyph bitmap.
                String digits = flowerText.substring(3, flowerText.length());
                int digitWidth = numberSheet.getWidth() / 11;
                int length = digits.length();
                Bitmap bitmap = BitmapUtils.createBlankBitmap(digitWidth * length, numberSheet.getHeight());
                Canvas canvas = new Canvas(bitmap);
                for (int index = 0; index < length; ++index) {
                    canvas.drawBitmap(digitBitmap(digits.charAt(index)), index * digitWidth, 0.0F, new Paint());
                }
                numberSprite.setBitmap(bitmap, true);
            }
        }
        // Switch the clock image every 10 frames
        ++frameCounter;
        if (frameCounter >= 10) {
            frameCounter = 0;
            // Alternates the frame number: (1 & 1) + 1 = 2, then (2 & 1) + 1 = 1.
            clockFrame = (clockFrame & 1) + 1;
            if (clockSprite != null) {
                clockSprite.setBitmap(BitmapUtils.loadAsset("system/limitFree/clock" + clockFrame + ".png"), true);
            }
        }
    }

    @Override
    public void release() {
        // Each sprite is null-checked and then dropped, so calling this again only repeats
        // dismissDialog, which also null-checks.
        if (background != null) {
            background.updateTexCoords();
            background = null;
        }
        if (clockSprite != null) {
            clockSprite.updateTexCoords();
            clockSprite = null;
        }
        if (numberSprite != null) {
            numberSprite.updateTexCoords();
            numberSprite = null;
        }
        if (saveButton != null) {
            saveButton.release();
            saveButton = null;
        }
        if (purchaseButton != null) {
            purchaseButton.release();
            purchaseButton = null;
        }
        if (quitButton != null) {
            quitButton.release();
            quitButton = null;
        }
        dismissDialog();
    }

    // The number sheet holds 11 glyphs: 1-9, then 0, then one for any other character
    private Bitmap digitBitmap(char c) {
        int digitWidth = numberSheet.getWidth() / 11;
        // Maps '1'..'9' to cells 0..8 (c - 49 is c - '1'), '0' to cell 9 and anything else to cell
        // 10: '7' gives 6.
        int digit = (c == '0') ? 9 : ((c >= '1' && c <= '9') ? (c - 49) : 10);
        Bitmap bitmap = Bitmap.createBitmap(digitWidth, numberSheet.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Shifts the sheet left by digit × glyph width so the chosen glyph lands on the new
        // bitmap: cell 6 at width 100 is shifted by -600.
        matrix.setValues(new float[]{1.0F, 0.0F, (-digit) * digitWidth, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F});
        try {
            canvas.drawBitmap(numberSheet, matrix, new Paint());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void dismissDialog() {
        // Cleared first, so a pending click cannot carry over to the next dialog.
        confirmPending = false;
        if (confirmDialog != null) {
            confirmDialog.release();
            confirmDialog = null;
        }
    }

    private void showConfirm() {
        JSONObject options = new JSONObject();
        try {
            // The message embeds the current required flower count.
            String message = "你只需要打赏 " + GameGlobals.gameContext.getRequiredFlowers() + " 朵鲜花，就能继续玩";
            options.put(ConfirmDialog.confirmWidthKey, 345);
            options.put(ConfirmDialog.confirmHeightKey, 220);
            options.put(ConfirmDialog.titleHeightKey, 50);
            options.put(ConfirmDialog.buttonWidthKey, 120);
            options.put(ConfirmDialog.buttonHeightKey, 36);
            options.put(ConfirmDialog.buttonSpaceKey, 35);
            options.put(ConfirmDialog.buttonPosYKey, 20);
            options.put(ConfirmDialog.textTopSpaceKey, 32);
            options.put(ConfirmDialog.radiusKey, 6);
            options.put(ConfirmDialog.titleFontSizeKey, 24);
            options.put(ConfirmDialog.textFontSizeKey, 18);
            options.put(ConfirmDialog.buttonFontSizeKey, 18);
            options.put(ConfirmDialog.titleKey, "");
            options.put(ConfirmDialog.contentKey, message);
            options.put(ConfirmDialog.lineSpaceKey, 8);
            options.put(ConfirmDialog.buttonInfoKey, "");
            options.put(ConfirmDialog.showCloseKey, true);
            options.put(ConfirmDialog.needAdjustPortraitKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset so that only a click on this dialog ends it.
        confirmPending = false;
        confirmDialog = new ConfirmDialog(options);
        confirmDialog.setListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                // Button 1 also opens the recharge page; any button sets confirmPending, and
                // update then dismisses the dialog.
                if (which == 1) {
                    openRecharge();
                }
                confirmPending = true;
            }
        });
    }

    private void openRecharge() {
        JSONObject options = new JSONObject();
        try {
            // The recharge page is prefilled with the required flower count.
            options.put("defaultFlowers", GameGlobals.gameContext.getRequiredFlowers());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((OrgPlayerActivity) GameConfig.context).openRechargePage("flower", 7, options);
    }

    final int zBackground = 9000;
    final int frameInterval = 10;
    /**
     * Last count drawn into numberSprite.
     */
    int lastFlowers;
    BitmapSprite background;
    BitmapSprite clockSprite;
    BitmapSprite numberSprite;
    Sprite saveButton;
    Sprite purchaseButton;
    Sprite quitButton;
    private int textSize;
    private Rgba textColor;
    /**
     * Sprite sheet of 11 equal-width glyphs, loaded once in init.
     */
    private Bitmap numberSheet;
    private float scaleX;
    private float scaleY;
    /**
     * Frames since the last clock image change; reset at 10.
     */
    private int frameCounter;
    /**
     * Clock image number, alternating between 1 and 2.
     */
    private int clockFrame;
    /**
     * Non-null only while the confirm dialog is shown.
     */
    private ConfirmDialog confirmDialog;
    private boolean confirmPending;

    @Override
    public boolean canClose() {
        // Always false, so this scene does not report itself closable.
        return false;
    }
}
