/*
 * Runs a notice panel made of a centred background, a text bitmap and an OK button, all drawn
 * above the menus. show() stores the message, and update(), called every frame, redraws the text
 * and decides whether the panel is on screen. In mode 1 the panel stays up with the OK button
 * until it is tapped. In other modes it stays without a button for delay frames, then hides. The
 * public visible flag says whether the last update showed the panel; BaseScene uses it to block
 * taps underneath. init must run before the other methods.
 */
package engine.game.menu;

import android.text.TextUtils;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.GameGlobals;

/**
 * 通知信息框 带有确定按钮
 */
public class TipPanel extends Scene {
    private BitmapSprite backgroundSprite;
    private BitmapSprite textSprite;
    private Sprite okButton;
    private int baseX;
    private int baseY;
    private int depth;
    private String resourceDir;
    private String[] buttonTags;
    private String[] spriteTags;
    /**
     * Set true by showButtons and false by hideButtons, so it follows what the last update did,
     * not what show() asked for.
     */
    public boolean visible;
    private int delay;
    private int mode;
    private String text;
    /**
     * Computed in init from the text bitmap width: 260 / 20 gives 13 characters per line.
     */
    private int charsPerLine;
    private int charWidth;

    public TipPanel() {
    }

    public void init() {
        // Centres the 300×253 panel. A gameWidth of 1280 and a gameHeight of 720 give baseX 490 and
        // baseY 233 (233.5 truncated).
        this.baseX = (int) ((GameConfig.gameWidth - 300) * 0.5);
        this.baseY = (int) ((GameConfig.gameHeight - 253) * 0.5);
        this.depth = 20000;
        this.resourceDir = "system/orgmenu/tips/";
        this.buttonTags = new String[]{"ok"};
        this.spriteTags = new String[]{"", "back"};
        // The background must be created before the button, because the button's position uses the
        // background's size.
        this.createSprite(this.spriteTags[0]);
        this.createSprite(this.spriteTags[1]);
        this.createSprite(this.buttonTags[0]);
        this.mode = 0;
        this.delay = 0;
        this.text = "";
        this.visible = false;
        this.charWidth = 20;
        this.charsPerLine = this.textSprite.width / this.charWidth;
    }

    private void createSprite(String tag) {
        if (tag.equals(this.buttonTags[0])) {
            this.okButton = new Sprite(BitmapUtils.loadAsset(this.resourceDir + "ok_b.png"), BitmapUtils.loadAsset(this.resourceDir + "ok_b_s.png"), "", null, false, false, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
            // Centres the button across the background and places its top 1.2 button heights above
            // the background's bottom edge, so a gap of 0.2 button height remains below it.
            this.okButton.setX((int) ((double) this.baseX + (double) (this.backgroundSprite.width - this.okButton.getWidth()) * 0.5D));
            this.okButton.setY((int) ((double) this.baseY + (double) this.backgroundSprite.height - (double) this.okButton.getHeight() * 1.2D));
            this.okButton.setDepth(this.depth + 6);
            this.okButton.setAngle(0.0F);
            // The button starts inactive and is enabled only by showButtons in mode 1.
            this.okButton.setActive(false);
            this.okButton.tag = tag;
        } else if (tag.equals(this.spriteTags[1])) {
            this.backgroundSprite = new BitmapSprite(BitmapUtils.loadAsset(this.resourceDir + "tips_backgroung.png"));
            this.backgroundSprite.offsetX = this.baseX;
            this.backgroundSprite.offsetY = this.baseY;
            this.backgroundSprite.setDepth(this.depth + 3);
            this.backgroundSprite.visible = false;
            this.backgroundSprite.tag2 = tag;
            this.backgroundSprite.alpha = 0.0F;
        } else if (tag.equals(this.spriteTags[0])) {
            // A 260×100 blank bitmap set 20 px in from the panel's left edge and 70 px down from
            // its top.
            this.textSprite = new BitmapSprite(BitmapUtils.createBlankBitmap(260, 100));
            this.textSprite.offsetX = this.baseX + 20;
            this.textSprite.offsetY = this.baseY + 70;
            this.textSprite.setDepth(this.depth + 10);
            this.textSprite.visible = false;
            this.textSprite.tag2 = tag;
            this.textSprite.alpha = 0.0F;
        }

    }

    private void drawText() {
        if (this.textSprite != null) {
            // The bitmap is cleared and redrawn on every call, which runs once per update.
            this.textSprite.clearBitmap();
            if (!TextUtils.isEmpty(this.text)) {
                String[] messages = this.splitText();
                // Centres the widest line; for example, a 5-character widest line gives (260 −
                // 5×20) / 2 = 80.
                int measureX = (int) (((double) this.textSprite.width - (double) this.measureWidth(messages)) * 0.5D);
                // Uses 1.5 × charsPerLine, which is 19.5, as the line height. One line gives (100
                // − 19.5) / 2 = 40 after truncation.
                int measureY = (int) (((double) this.textSprite.height - (double) this.charsPerLine * 1.5D * (double) messages.length) * 0.5D);
                if (!this.visible) {
                    // While the panel is not yet visible, the text is pushed down by 1.4 button
                    // heights.
                    measureY = (int) ((double) measureY + (double) this.okButton.getHeight() * 1.4D);
                }

                for (int i = 0; i < messages.length; ++i) {
                    this.textSprite.drawText(messages[i], measureX, (int) ((double) measureY + 1.5D * (double) this.charsPerLine * (double) i), new Rgba(67, 67, 67), this.charWidth, 0, new Rgba(0, 0, 0));
                }

            }
        }
    }

    private String[] splitText() {
        // Always produces len / 13 + 1 lines. For example, 10 characters give one line, and
        // exactly 13 characters give two lines, the second of them empty.
        int lineCount = this.text.length() / this.charsPerLine + 1;

        String[] lines = new String[lineCount];
        if (lineCount == 0) {
            return lines;
        } else {
            for (int i = 0; i < lineCount; ++i) {
                int fromIndex = this.charsPerLine * i;
                int toIndex = this.text.length() < this.charsPerLine * (i + 1) ? this.text.length() : this.charsPerLine * (i + 1);
                lines[i] = this.text.substring(fromIndex, toIndex);
            }

            return lines;
        }
    }

    /**
     * @Purpose 获取最长一行文字的像素宽度
     * @Params String[] lines
     * @Return int
     */
    public int measureWidth(String[] lines) {
        int textLen = 0;
        String[] allLines = lines;
        int lineTotal = lines.length;
        for (int i = 0; i < lineTotal; ++i) {
            String line = allLines[i];
            if (line.length() > textLen) {
                textLen = line.length();
            }
        }

        // A width of zero means every line was empty. In that case the sprite width is used as the
        // character count.
        if (textLen == 0) {
            textLen = this.textSprite.width;
        }
        return textLen * this.charWidth;
    }

    public void update() {
        this.drawText();
        if (this.textSprite != null) {
            this.textSprite.refreshBitmap();
        }

        if (this.okButton != null) {
            this.okButton.update();
            // A hit counts only while the button's main layer is visible.
            if (this.okButton.checkHit() && this.okButton.mainLayer.visible) {
                this.onButtonTap((String) this.okButton.tag);
            }
        }

        // Mode 1 keeps the panel up until OK is tapped. Otherwise it stays for delay frames; for
        // example, show(60, 0, msg) keeps it for 60 updates, after which it hides.
        if (this.mode == 1) {
            this.showButtons();
        } else if (this.delay > 0) {
            this.showButtons();
            --this.delay;
        } else {
            this.hideButtons();
        }

    }

    public void release() {
        // Each part is set to null after release, so later calls skip the button and text work.
        if (this.okButton != null) {
            this.okButton.release();
            this.okButton = null;
        }

        if (this.textSprite != null) {
            this.textSprite.updateTexCoords();
            this.textSprite = null;
        }

        if (this.backgroundSprite != null) {
            this.backgroundSprite.updateTexCoords();
            this.backgroundSprite = null;
        }
    }

    public void hideButtons() {
        if (this.okButton != null) {
            this.okButton.setActive(false);
            this.okButton.setAngle(0.0F);
            // −9999 moves the button far off screen, so it can be neither seen nor hit.
            this.okButton.setX(-9999);
            this.okButton.setY(-9999);
        }

        if (this.textSprite != null) {
            this.textSprite.visible = false;
            this.textSprite.alpha = 0.0F;
            this.textSprite.offsetX = -9999;
            this.textSprite.offsetY = -9999;
        }

        if (this.backgroundSprite != null) {
            this.backgroundSprite.visible = false;
            this.backgroundSprite.alpha = 0.0F;
            this.backgroundSprite.offsetX = -9999;
            this.backgroundSprite.offsetY = -9999;
        }
        this.visible = false;

    }

    /**
     * Only stores the message and redraws the text. The panel itself appears on the next update,
     * through showButtons.
     */
    public void show(int delay, int mode, String text) {
        this.text = text;
        this.drawText();
        this.delay = delay;
        this.mode = mode;
    }

    private void showButtons() {
        if (this.mode == 1) {
            this.okButton.setActive(true);
            this.okButton.setAngle(1.0F);
            this.okButton.setX((int) ((double) this.baseX + (double) (this.backgroundSprite.width - this.okButton.getWidth()) * 0.5D));
            this.okButton.setY((int) ((double) this.baseY + (double) this.backgroundSprite.height - (double) this.okButton.getHeight() * 1.2D));
        } else {
            this.okButton.setActive(false);
            this.okButton.setAngle(0.0F);
            this.okButton.setX(-9999);
            this.okButton.setY(-9999);
        }

        this.textSprite.visible = true;
        this.textSprite.alpha = 1.0F;
        this.backgroundSprite.visible = true;
        this.backgroundSprite.alpha = 1.0F;
        this.textSprite.offsetX = this.baseX + 20;
        this.textSprite.offsetY = this.baseY + 70;
        this.backgroundSprite.offsetX = this.baseX;
        this.backgroundSprite.offsetY = this.baseY;
        this.visible = true;
    }

    public void onButtonTap(String tag) {
        // Clearing the delay, mode and text makes the next update hide the panel.
        if (tag.equals(this.buttonTags[0])) {
            this.delay = 0;
            this.mode = 0;
            this.text = "";
        }

    }
}
