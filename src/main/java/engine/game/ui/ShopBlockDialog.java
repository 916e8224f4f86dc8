/*
 * Builds and runs a panel shown over the scene. Init lays out a full-screen backdrop, panel art, a
 * lock icon, a wrapped and coloured description, and up to three buttons whose count grows with
 * tier. Update then routes touches on those buttons to result codes, a version tip or a scene
 * switch. Setup values arrive as a four-string array. While the version tip is open, only the tip
 * receives updates. Release tears every sprite down and drops the listener last, after any result
 * has been sent.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;

import engine.font.BitmapUtils;
import engine.font.GameGlobals;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;

import org.json.JSONObject;

public class ShopBlockDialog extends SceneBase {
    /**
     * Depth of the backdrop; the panel, the lock icon and text, and the buttons use +1, +2 and +3
     * of it.
     */
    final int baseLayer = 5800;
    /**
     * Mode 0 picks the story lock art and the login check, mode 2 makes the action button report
     * 3, and mode 1 gives the action button its own colours.
     */
    public static final int MODE_STORY = 0;
    public static final int MODE_PURCHASE = 1;
    public static final int MODE_CONTINUE = 2;
    private String itemName;
    /**
     * Decides which buttons are built: above 0 adds the archive button, above 1 the action button,
     * above 2 the buy button; landscape buttons also narrow from 186 to 138 units when above 2.
     */
    private int tier;
    private String description;
    private int mode;
    private BitmapSprite background;
    private BitmapSprite panel;
    private BitmapSprite lockIcon;
    private BitmapSprite closeButton;
    private BitmapSprite textView;
    private Sprite archiveButton;
    private Sprite actionButton;
    private Sprite buyButton;
    private int fontSize;
    private boolean closed;
    /**
     * Checked at the top of each active update to release the dialog; init and release both reset
     * it to false.
     */
    private boolean pendingClose;
    /**
     * Set by the tip's button listener; the next update sees it and releases the tip.
     */
    private boolean tipDismissed;
    private ConfirmDialog tipDialog;

    /**
     * Packs the four arguments into the string-array shape that setup unpacks, so tier and mode
     * travel as decimal text.
     */
    public ShopBlockDialog(String itemName, int tier, String description, int mode) {
        super(new String[]{itemName, tier + "", description, mode + ""});
    }

    @Override
    public void setup(Object args) {
        // Any other argument type, or an array whose length is not four, leaves every field
        // unchanged; a non-numeric tier or mode makes parseInt throw NumberFormatException.
        if (args instanceof String[]) {
            String[] values = (String[]) args;
            if (values.length != 4) {
                return;
            }

            this.itemName = values[0];
            this.tier = Integer.parseInt(values[1]);
            this.description = values[2];
            this.mode = Integer.parseInt(values[3]);
        }

    }

    @Override
    public void init() {
        // Hides the scheduler's info panel while this dialog is shown.
        if (GameGlobals.sceneScheduler.infoPanel != null) {
            GameGlobals.sceneScheduler.infoPanel.setVisible(false);
        }

        this.tipDismissed = false;
        this.pendingClose = false;
        this.closed = false;
        // resultCode reads 2 while the dialog is open, and release changes it to 1.
        this.resultCode = 2;
        float scale = 1.0F;
        this.fontSize = 18;
        int lineSpacing = 9;
        // A 1280-wide game uses a 4/3 scale with font 24 and line spacing 12; any other width
        // keeps 1, 18 and 9.
        if (GameConfig.gameWidth == 1280) {
            scale = 1.3333334F;
            this.fontSize = 24;
            lineSpacing = 12;
        }

        int screenWidth = GameConfig.gameWidth;
        int screenHeight = GameConfig.gameHeight;
        int bottomMargin = 32;
        String panelPath;
        int lockOffsetY;
        int buttonWidth;
        int buttonHeight;
        int textPadding;
        // Landscape sizes scale with the factor; portrait uses fixed sizes, 32 units of side text
        // padding, and the default bottom margin of 32. Example at 1280 wide with tier 3: button
        // width (int)(138 × 1.3333334) = 184 and height (int)(46 × 1.3333334) = 61.
        if (screenWidth > screenHeight) {
            panelPath = "system/shop/block_bg.png";
            lockOffsetY = (int) (-26.0F * scale);
            bottomMargin = (int) (36.0F * scale);
            buttonWidth = (int) ((this.tier > 2 ? 138 : 186) * scale);
            buttonHeight = (int) (46.0F * scale);
            textPadding = 0;
        } else {
            panelPath = "system/shop/block_bg_vertical.png";
            lockOffsetY = -40;
            buttonWidth = 222;
            buttonHeight = 45;
            textPadding = 32;
        }

        int closeMargin = (int) (24.0F * scale);
        this.background = new BitmapSprite(BitmapUtils.createSolidBitmap(GameConfig.gameWidth, GameConfig.gameHeight, Integer.MIN_VALUE));
        this.background.setDepth(this.baseLayer);
        // At 1280 wide the panel art is used as loaded; otherwise it is scaled by 0.75, the
        // reciprocal of the 4/3 factor, so it shrinks in step with the other sizes.
        Bitmap panelBitmap = GameConfig.gameWidth == 1280 ? app.view.BitmapUtils.loadAsset(panelPath) : BitmapUtils.scaleByFactor(app.view.BitmapUtils.loadAsset(panelPath), 0.75F, false);
        this.panel = new BitmapSprite(panelBitmap);
        this.panel.offsetX = (GameConfig.gameWidth - this.panel.width) / 2;
        this.panel.offsetY = (GameConfig.gameHeight - this.panel.height) / 2;
        this.panel.setDepth(this.baseLayer + 1);
        Bitmap closeBitmap = app.view.BitmapUtils.loadAsset("system/shop/close.png");
        // The factor is target width over bitmap width, giving a close button 18 × scale wide; for
        // example, a 36-wide bitmap at scale 1 is scaled by 0.5. The button sits closeMargin in
        // from the panel's top-right corner.
        this.closeButton = new BitmapSprite(BitmapUtils.scaleByFactor(closeBitmap, 18.0F * scale / (float) closeBitmap.getWidth(), false));
        this.closeButton.offsetX = this.panel.offsetX + this.panel.width - closeMargin - this.closeButton.width;
        this.closeButton.offsetY = this.panel.offsetY + closeMargin;
        this.closeButton.setDepth(this.baseLayer + 3);
        Bitmap lockBitmap = app.view.BitmapUtils.loadAsset(this.mode == 0 ? "system/shop/story_lock.png" : "system/shop/HP_lock.png");
        // Scaled the same way to 120 × scale wide and centred horizontally; its top is lockOffsetY
        // from the panel top, which is negative in both orientations, so the icon rises above the
        // panel edge.
        this.lockIcon = new BitmapSprite(BitmapUtils.scaleByFactor(lockBitmap, 120.0F * scale / (float) lockBitmap.getWidth(), false));
        this.lockIcon.offsetX = (GameConfig.gameWidth - this.lockIcon.width) / 2;
        this.lockIcon.offsetY = this.panel.offsetY + lockOffsetY;
        this.lockIcon.setDepth(this.baseLayer + 2);
        Paint paint = new Paint();
        paint.setTextSize((float) this.fontSize);
        paint.setColor((new Rgba(255, 255, 255)).toArgb());
        // Taken from saveManager for the font size and shared by the button labels and the text
        // layout.
        int lineHeight = GameGlobals.saveManager.lineHeight(this.fontSize);
        if (this.tier > 0) {
            Bitmap solid = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -21464);
            Bitmap normal = BitmapUtils.roundCorners(solid, buttonHeight / 2);
            solid = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -1401047);
            Bitmap pressed = BitmapUtils.roundCorners(solid, buttonHeight / 2);
            // The baseline (buttonHeight − lineHeight) / 2 + fontSize centres one text line
            // vertically; the same label is drawn on both the normal and pressed bitmaps, so only
            // the fill changes when pressed.
            int labelWidth = (int) paint.measureText("\u5b58\u6863");
            (new Canvas(normal)).drawText("\u5b58\u6863", (float) ((buttonWidth - labelWidth) / 2), (float) ((buttonHeight - lineHeight) / 2 + this.fontSize), paint);
            (new Canvas(pressed)).drawText("\u5b58\u6863", (float) ((buttonWidth - labelWidth) / 2), (float) ((buttonHeight - lineHeight) / 2 + this.fontSize), paint);
            this.archiveButton = new Sprite(normal, pressed, "", null, false, true, 0, null);
            this.archiveButton.setDepth(this.baseLayer + 3);
        }

        int buttonGap;
        if (this.tier > 1) {
            String label;
            int pressedColor = -1417211;
            int normalColor;
            // Mode 2 gets its own label; every other mode shares a second label, and mode 1 alone
            // replaces both fill colours.
            if (this.mode == 2) {
                label = "\u7ee7\u7eed";
                normalColor = -39424;
            } else {
                label = "\u8d2d\u4e70";
                if (this.mode == 1) {
                    normalColor = -11183755;
                    pressedColor = -11973533;
                } else {
                    normalColor = -39424;
                }
            }

            Bitmap solid = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, normalColor);
            Bitmap normal = BitmapUtils.roundCorners(solid, buttonHeight / 2);
            solid = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, pressedColor);
            Bitmap pressed = BitmapUtils.roundCorners(solid, buttonHeight / 2);
            int labelWidth = (int) paint.measureText(label);
            (new Canvas(normal)).drawText(label, (float) ((buttonWidth - labelWidth) / 2), (float) ((buttonHeight - lineHeight) / 2 + this.fontSize), paint);
            (new Canvas(pressed)).drawText(label, (float) ((buttonWidth - labelWidth) / 2), (float) ((buttonHeight - lineHeight) / 2 + this.fontSize), paint);
            this.actionButton = new Sprite(normal, pressed, "", null, false, true, 0, null);
            this.actionButton.setDepth(this.baseLayer + 3);
            // Gap between landscape buttons: 30 with two buttons and 0 with one; it is set to 18
            // below when a third button exists.
            buttonGap = 30;
        } else {
            buttonGap = 0;
        }

        if (this.tier > 2) {
            Bitmap solid = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -11183755);
            Bitmap normal = BitmapUtils.roundCorners(solid, buttonHeight / 2);
            solid = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -11973533);
            Bitmap pressed = BitmapUtils.roundCorners(solid, buttonHeight / 2);
            int labelWidth = (int) paint.measureText("\u8d2d\u4e70");
            (new Canvas(normal)).drawText("\u8d2d\u4e70", (float) ((buttonWidth - labelWidth) / 2), (float) ((buttonHeight - lineHeight) / 2 + this.fontSize), paint);
            (new Canvas(pressed)).drawText("\u8d2d\u4e70", (float) ((buttonWidth - labelWidth) / 2), (float) ((buttonHeight - lineHeight) / 2 + this.fontSize), paint);
            this.buyButton = new Sprite(normal, pressed, "", null, false, true, 0, null);
            this.buyButton.setDepth(this.baseLayer + 3);
            buttonGap = 18;
        }

        if (GameConfig.gameWidth > GameConfig.gameHeight) {
            // Landscape: buttons side by side, centered horizontally
            this.archiveButton.setY(this.panel.offsetY + this.panel.height - bottomMargin - buttonHeight);
            // Row width is the sum of the button widths plus one gap per extra button; e.g. three
            // 184-wide buttons with gap 18 give 588, so at width 1280 the buttons start at x 346,
            // 548 and 750.
            int totalWidth = this.archiveButton.getWidth();
            if (this.actionButton != null) {
                totalWidth += buttonGap;
                totalWidth += this.actionButton.getWidth();
            }

            if (this.buyButton != null) {
                totalWidth += buttonGap;
                totalWidth += this.buyButton.getWidth();
            }

            this.archiveButton.setX((GameConfig.gameWidth - totalWidth) / 2);
            if (this.actionButton != null) {
                this.actionButton.setX(this.archiveButton.getX() + this.archiveButton.getWidth() + buttonGap);
                this.actionButton.setY(this.archiveButton.getY());
            }

            if (this.buyButton != null) {
                // Placed after actionButton; a tier above 2 is also above 1, so actionButton
                // exists whenever buyButton does.
                this.buyButton.setX(this.actionButton.getX() + this.actionButton.getWidth() + buttonGap);
                this.buyButton.setY(this.archiveButton.getY());
            }
        } else {
            // Portrait: buttons stacked vertically
            this.archiveButton.setX((GameConfig.gameWidth - this.archiveButton.getWidth()) / 2);
            // Rows count upward from the panel bottom minus the margin: buy fills the last
            // buttonHeight, action ends 14 units above it, and archive ends another 14 above that.
            this.archiveButton.setY(this.panel.offsetY + this.panel.height - bottomMargin - 28 - buttonHeight * 3);
            if (this.actionButton != null) {
                this.actionButton.setX(this.archiveButton.getX());
                this.actionButton.setY(this.panel.offsetY + this.panel.height - bottomMargin - 14 - buttonHeight * 2);
            }

            if (this.buyButton != null) {
                this.buyButton.setX(this.archiveButton.getX());
                this.buyButton.setY(this.panel.offsetY + this.panel.height - bottomMargin - buttonHeight);
            }
        }

        // Wrap width is the panel width minus padding on both sides; landscape padding is 0, and
        // landscape only breaks at explicit markers anyway.
        TextLayout layout = this.layoutText(this.panel.width - textPadding * 2);
        int lineStep = lineSpacing + lineHeight;
        // lineCount counts breaks, one less than the number of lines, so height = lineHeight +
        // lineCount × lineStep; three lines with lineHeight 20 and spacing 9 give 20 + 2 × 29 =
        // 78.
        this.textView = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(layout.width, lineHeight + layout.lineCount * lineStep));
        this.textView.offsetX = (GameConfig.gameWidth - this.textView.width) / 2;
        // Centres the text block vertically in the space between the lock icon's bottom and the
        // archive button's top.
        this.textView.offsetY = (this.archiveButton.getY() + this.lockIcon.offsetY + this.lockIcon.height - this.textView.height) / 2;
        this.textView.setDepth(this.baseLayer + 2);
        int currentLine = 0;
        int drawX;
        // Landscape lines are centred using each line's own recorded width; portrait lines start
        // at the left edge.
        if (GameConfig.gameWidth > GameConfig.gameHeight) {
            drawX = (layout.width - layout.lineWidths.get(0)) / 2;
        } else {
            drawX = 0;
        }

        // Segments arrive in line order; a segment on a new line resets x to that line's start,
        // and within a line x advances by each drawn segment's measured width, so colour changes
        // continue along the same row at y = lineIndex × lineStep.
        for (int i = 0; i < layout.segments.size(); ++i) {
            TextSegment segment = layout.segments.get(i);
            if (segment.lineIndex > currentLine) {
                ++currentLine;
                if (GameConfig.gameWidth > GameConfig.gameHeight) {
                    drawX = (layout.width - layout.lineWidths.get(currentLine)) / 2;
                } else {
                    drawX = 0;
                }
            }

            this.textView.drawText(segment.text, drawX, segment.lineIndex * lineStep, segment.color, this.fontSize, 0, null);
            drawX += GameGlobals.saveManager.measureWidth(segment.text, this.fontSize);
        }

    }

    @Override
    public void update() {
        // The tip is released here, one update after its button set the flag, rather than inside
        // its own click callback.
        if (this.tipDismissed) {
            this.dismissTip();
        }

        // While the tip exists, only it is updated, so the dialog's buttons ignore touches until
        // it is dismissed.
        if (this.tipDialog != null) {
            this.tipDialog.update();
        } else {
            // A null panel means release already ran, so nothing below is touched.
            if (this.panel != null) {
                if (this.pendingClose) {
                    this.release();
                    return;
                }

                if (this.archiveButton != null) {
                    this.archiveButton.update();
                    // The archive button goes to openStorePage whatever the mode or requirement.
                    if (this.archiveButton.checkHit()) {
                        this.openStorePage();
                    }
                }

                if (this.actionButton != null) {
                    this.actionButton.update();
                    if (this.actionButton.checkHit()) {
                        // Failing the version requirement shows the tip; otherwise mode 0 reports
                        // 9 or 8 by login state, mode 2 reports 3 and closes only when a listener
                        // is set, and any other mode opens the next screen, reporting 4.
                        if (!this.meetsRequirement()) {
                            this.showUpdateTip();
                        } else if (this.mode == 0) {
                            this.closeAfterLoginCheck();
                        } else if (this.mode == 2) {
                            if (this.resultListener != null) {
                                this.resultListener.onResult(3);
                                this.release();
                            }
                        } else {
                            this.openNextScreen();
                        }
                    }
                }

                if (this.buyButton != null) {
                    this.buyButton.update();
                    if (this.buyButton.checkHit()) {
                        // The buy button skips the mode checks and goes straight to the next
                        // screen once the requirement is met.
                        if (!this.meetsRequirement()) {
                            this.showUpdateTip();
                        } else {
                            this.openNextScreen();
                        }
                    }
                }

                // A set touch-down flag, or a touch consumed by the close button, clears the flag
                // and calls resetGame.
                if (GameState.touchDown || this.closeButton != null && this.closeButton.consumeTouch()) {
                    GameState.touchDown = false;
                    GameGlobals.resetGame();
                }
            }

        }
    }

    @Override
    public void release() {
        // Marks the dialog closed, which isBlocking then reports, and sets resultCode 1; the tip
        // is released first, so no tip outlives this dialog.
        this.closed = true;
        this.pendingClose = false;
        this.resultCode = 1;
        this.dismissTip();
        // Each sprite gets its cleanup call and its field is nulled, so update skips everything
        // once panel is null and a second release does not repeat the calls.
        if (this.background != null) {
            this.background.updateTexCoords();
            this.background = null;
        }

        if (this.panel != null) {
            this.panel.updateTexCoords();
            this.panel = null;
        }

        if (this.lockIcon != null) {
            this.lockIcon.updateTexCoords();
            this.lockIcon = null;
        }

        if (this.textView != null) {
            this.textView.updateTexCoords();
            this.textView = null;
        }

        if (this.archiveButton != null) {
            this.archiveButton.release();
            this.archiveButton = null;
        }

        if (this.actionButton != null) {
            this.actionButton.release();
            this.actionButton = null;
        }

        if (this.buyButton != null) {
            this.buyButton.release();
            this.buyButton = null;
        }

        if (this.closeButton != null) {
            this.closeButton.updateTexCoords();
            this.closeButton = null;
        }

        // The listener is cleared last, so callers that send a result before calling release still
        // reach it.
        if (this.resultListener != null) {
            this.resultListener = null;
        }

    }

    private void openStorePage() {
        // Switches GameConfig.currentScene to a dialog from SaveManager without releasing this one
        // or sending a result.
        GameConfig.currentScene = SaveManager.getInstance().createDialog(false, true, 1);
    }

    private void openNextScreen() {
        // Picks ItemListPage when new mall data exists, else RewardScreen, then reports 4 and
        // releases; the listener call must come first, because release nulls the listener.
        if (GameGlobals.gameContext.mallDataNew != null) {
            GameConfig.currentScene = new ItemListPage(1);
        } else {
            GameConfig.currentScene = new RewardScreen(1);
        }

        if (this.resultListener != null) {
            this.resultListener.onResult(4);
        }

        this.release();
    }

    private boolean meetsRequirement() {
        // Passes when no new mall data is loaded or its version is 3 or lower; a higher version
        // brings up the update tip instead.
        return GameGlobals.gameContext.mallDataNew == null || GameGlobals.gameContext.mallDataNew.version <= 3;
    }

    @Override
    public boolean isBlocking() {
        // True only after release has run.
        return this.closed;
    }

    // Splits the description into colored segments and wraps lines to maxWidth
    private TextLayout layoutText(int maxWidth) {
        // Segments start in black; lineWidths holds each finished line's real width, while widest
        // tracks the running maximum that becomes the layout width.
        Rgba color = new Rgba(0, 0, 0);
        String text = this.formatText(this.description);
        List<TextSegment> segments = new ArrayList<>();
        List<Integer> lineWidths = new ArrayList<>();
        String current = "";
        int line = 0;
        // Width of earlier segments already on the current line, since a colour marker splits one
        // line into several segments.
        int lineOffset = 0;
        int widest = 0;

        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            // Explicit break: flush current as a segment, record the line width including earlier
            // segments, and fold it into widest; falling through to the loop's end then resets
            // lineOffset to 0.
            if (ch == '\u00c8') {
                segments.add(new TextSegment(current, color, line));
                int lineWidth = GameGlobals.saveManager.measureWidth(current, this.fontSize) + lineOffset;
                lineWidths.add(lineWidth);
                if (lineWidth <= widest) {
                    lineWidth = widest;
                }
                line++;
                widest = lineWidth;
                current = "";
            } else {
                if (ch == '\u00ca') {
                    // 93 is ']': the colour spec runs from after the marker up to the next ']',
                    // the text so far is flushed in the old colour, and index jumps to the
                    // bracket; a marker with no ']' is dropped. The continue keeps lineOffset,
                    // because the new colour continues the same line.
                    int closing = text.indexOf(93, index);
                    if (closing != -1 && closing > index) {
                        segments.add(new TextSegment(current, color, line));
                        lineOffset += GameGlobals.saveManager.measureWidth(current, this.fontSize);
                        current = "";
                        color = new Rgba(text.substring(++index, closing));
                        index = closing;
                    }
                    continue;
                }
                // Landscape never wraps: characters are appended, and only explicit breaks start
                // new lines.
                if (GameConfig.gameWidth > GameConfig.gameHeight) {
                    current = current + ch;
                    continue;
                }
                String suffix = "";
                // In portrait, an opening parenthesis (ASCII or full-width) is kept with the next
                // character, and with the whole digit run when that character is a digit, so a
                // bracketed number is not split; e.g. '(12)' yields the piece '(12' with index
                // left on '2'.
                if (ch == '(' || ch == '\uff08') {
                    int next = index + 1;
                    char nextChar = text.charAt(next);
                    suffix = "" + nextChar;
                    if (this.isDigit(nextChar)) {
                        // If the digits run to the end of the text, index stays on the last
                        // character.
                        index = text.length() - 1;
                        for (int scan = next + 1; scan < text.length(); scan++) {
                            char digit = text.charAt(scan);
                            if (!this.isDigit(digit)) {
                                index = scan - 1;
                                break;
                            }
                            suffix = suffix + digit;
                        }
                    } else {
                        index = next;
                    }
                }
                String piece = ch + suffix;
                // A closing parenthesis always joins the current line even past maxWidth, so no
                // line starts with one; any other piece joins only if the measured width plus
                // lineOffset stays within maxWidth.
                if (piece.equals(")") || piece.equals("\uff09") || GameGlobals.saveManager.measureWidth(current + piece, this.fontSize) + lineOffset <= maxWidth) {
                    current = current + piece;
                    continue;
                }
                // Overflow: flush the current text as this line's last segment, record its width,
                // and start the next line with the piece that did not fit.
                segments.add(new TextSegment(current, color, line));
                int lineWidth = GameGlobals.saveManager.measureWidth(current, this.fontSize) + lineOffset;
                lineWidths.add(lineWidth);
                if (lineWidth <= widest) {
                    lineWidth = widest;
                }
                line++;
                widest = lineWidth;
                current = piece;
            }
            // Reached only after a break or a wrap; every append path continues past it, so
            // lineOffset survives within a line.
            lineOffset = 0;
        }

        int width;
        if (current.length() > 0) {
            segments.add(new TextSegment(current, color, line));
            width = lineOffset + GameGlobals.saveManager.measureWidth(current, this.fontSize);
            lineWidths.add(width);
            if (width <= widest) {
                width = widest;
            }
        } else {
            width = widest;
        }

        return new TextLayout(width, line, segments, lineWidths);
    }

    // Replaces the color and newline markup with single marker characters
    private String formatText(String source) {
        // '|C[' becomes the colour marker and '|n' the break marker that layoutText scans for; the
        // regex escapes the pipe and the bracket.
        return (new String(source)).replaceAll("\\|C\\[", String.valueOf('\u00ca')).replaceAll("\\|n", String.valueOf('\u00c8'));
    }

    private void closeAfterLoginCheck() {
        if (this.resultListener != null) {
            // Reports 9 when the user is logged in and 8 otherwise, before release nulls the
            // listener.
            int result = MyApplication.userData.login.isLogin ? 9 : 8;
            this.resultListener.onResult(result);
        }

        this.release();
    }

    private void showUpdateTip() {
        this.tipDismissed = false;
        JSONObject config = new JSONObject();
        int dialogWidth = 360;
        int dialogHeight = 204;
        int buttonWidth = 140;

        try {
            int buttonPosY;
            int textTopSpace;
            String content;
            // Portrait uses a narrower, taller dialog whose content has two '|n' breaks, against
            // one in landscape; there, a true update flag gives text space 24 and button offset
            // 20, otherwise 40 and 40.
            if (GameConfig.gameWidth < GameConfig.gameHeight) {
                dialogWidth = 290;
                dialogHeight = 284;
                buttonWidth = 216;
                boolean canUpdate = MyApplication.userData.isCanUpdate;
                buttonPosY = 40;
                if (!canUpdate) {
                    textTopSpace = 40;
                } else {
                    textTopSpace = 24;
                    buttonPosY = 20;
                }
                content = "\u5f53\u524d\u7248\u672c\u8f83\u4f4e\uff0c\u65e0\u6cd5\u652f|n\u6301\u65b0\u529f\u80fd\u3002\u5efa\u8bae\u60a8\u5347\u7ea7|n\u76d2\u5b50\uff0c\u4eab\u53d7\u5b8c\u6574\u4f53\u9a8c\u3002";
            } else {
                content = "\u5f53\u524d\u7248\u672c\u8f83\u4f4e\uff0c\u65e0\u6cd5\u652f\u6301\u65b0\u529f\u80fd\u3002|n\u5efa\u8bae\u60a8\u5347\u7ea7\u76d2\u5b50\uff0c\u4eab\u53d7\u5b8c\u6574\u4f53\u9a8c\u3002";
                textTopSpace = 24;
                buttonPosY = 20;
            }

            config.put(ConfirmDialog.confirmWidthKey, dialogWidth);
            config.put(ConfirmDialog.confirmHeightKey, dialogHeight);
            config.put(ConfirmDialog.titleHeightKey, 50);
            config.put(ConfirmDialog.buttonWidthKey, buttonWidth);
            config.put(ConfirmDialog.buttonHeightKey, 38);
            config.put(ConfirmDialog.buttonSpaceKey, 20);
            config.put(ConfirmDialog.buttonPosYKey, buttonPosY);
            config.put(ConfirmDialog.textTopSpaceKey, textTopSpace);
            config.put(ConfirmDialog.radiusKey, 8);
            config.put(ConfirmDialog.titleFontSizeKey, 24);
            config.put(ConfirmDialog.textFontSizeKey, 20);
            config.put(ConfirmDialog.buttonFontSizeKey, 18);
            config.put(ConfirmDialog.titleKey, "\u63d0\u793a");
            config.put(ConfirmDialog.contentKey, content);
            config.put(ConfirmDialog.buttonInfoKey, "\u6211\u77e5\u9053\u4e86;;0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.tipDialog = new ConfirmDialog(config);
        // The listener only sets a flag, whichever button index was clicked; update releases the
        // tip on its next call.
        this.tipDialog.setListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onButtonClick(int buttonIndex) {
                ShopBlockDialog.this.tipDismissed = true;
            }
        });
    }

    private void dismissTip() {
        // Does nothing when no tip is open, so both release and update may call it.
        if (this.tipDialog != null) {
            this.tipDialog.release();
            this.tipDialog = null;
        }

    }

    private boolean isDigit(char ch) {
        // Accepts only ASCII 0 to 9, so full-width digits do not extend a parenthesis group.
        return '0' <= ch && ch <= '9';
    }

    @Override
    public boolean canClose() {
        // Always false, so every canClose query is refused.
        return false;
    }

    /**
     * One run of text drawn in a single colour on a given line index.
     */
    class TextSegment {
        String text;
        Rgba color;
        int lineIndex;

        public TextSegment(String text, Rgba color, int lineIndex) {
            this.text = text;
            this.color = color;
            this.lineIndex = lineIndex;
        }
    }

    /**
     * Result of layoutText: the widest line's width, the number of breaks, the segments in order,
     * and each line's own width for centring.
     */
    class TextLayout {
        int width;
        int lineCount;
        List<ShopBlockDialog.TextSegment> segments;
        List<Integer> lineWidths;

        public TextLayout(int width, int lineCount, List<ShopBlockDialog.TextSegment> segments, List<Integer> lineWidths) {
            this.width = width;
            this.lineCount = lineCount;
            this.segments = segments;
            this.lineWidths = lineWidths;
        }
    }
}
