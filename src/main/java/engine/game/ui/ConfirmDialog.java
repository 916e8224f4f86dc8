/*
 * Builds and runs a modal confirmation dialog scene from a JSON configuration. setup reads sizes,
 * texts and a packed button description into fields. init renders the title strip, marked-up body
 * text and buttons into sprites layered from depth 9200 upward, and update polls those sprites and
 * reports the chosen index to a ButtonListener. setup must run before init, because init uses the
 * Paint and fields it fills, and a dialogWidth of zero or less makes init build nothing. Body text
 * passes through replaceTags and layoutText, which turn inline tags into runs that init draws line
 * by line, each line centred horizontally.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.BitmapUtils;

public class ConfirmDialog extends Scene implements Closable {
    private BitmapSprite shadowSprite;
    private BitmapSprite dialogSprite;
    private BitmapSprite closeSprite;
    private int dialogWidth;
    private int dialogHeight;
    private int titleHeight;
    private int buttonWidth;
    private int buttonHeight;
    private int buttonSpace;
    private int buttonPosY;
    private int textTopSpace;
    private Sprite[] buttonSprites;
    private int buttonCount;
    private int radius;
    private int titleFontSize;
    private int textFontSize;
    private int buttonFontSize;
    private int lineSpace;
    private String title;
    private String content;
    /**
     * Parallel arrays filled in setup from buttonInfo, where index i of each describes button i;
     * buttonCount is taken from them only when their lengths match.
     */
    private String[] buttonLabels;
    private String[] buttonHighlights;
    private ButtonListener listener;
    private boolean showClose;
    private Paint paint;
    private boolean showShadow;
    /**
     * Read with a default of true; when set and the screen is taller than wide, init stacks the
     * buttons vertically instead of laying them in a row.
     */
    private boolean needAdjustPortrait;

    /**
     * JSON keys read by setup; they are public static so callers can build the params object with
     * the same names.
     */
    public static String confirmWidthKey     = "confirmWidth";
    public static String confirmHeightKey    = "confirmHeight";
    public static String titleHeightKey      = "titleHeight";
    public static String buttonWidthKey      = "buttonWidth";
    public static String buttonHeightKey     = "buttonHeight";
    public static String buttonSpaceKey      = "buttonSpace";
    public static String buttonPosYKey       = "buttonPosY";
    public static String textTopSpaceKey     = "textTopSpace";
    public static String radiusKey           = "radius";
    public static String titleFontSizeKey    = "titleFontSize";
    public static String textFontSizeKey     = "textFontSize";
    public static String buttonFontSizeKey  = "buttonFontSize";
    public static String titleKey            = "title";
    public static String contentKey          = "content";
    public static String lineSpaceKey        = "lineSpace";
    public static String buttonInfoKey      = "buttonInfo";
    public static String showCloseKey        = "showClose";
    public static String showShadowKey       = "showShadow";
    public static String needAdjustPortraitKey = "needAdjustPortrait";

    /**
     * Depth of the shadow layer; the dialog body sits at +1 and the close area and buttons at +2,
     * so each draws over the one before.
     */
    final int baseLayer = 9200;

    public ConfirmDialog(JSONObject params) {
        super(params);
    }

    @Override
    public boolean canClose() {
        return false;
    }

    @Override
    public void setup(Object o) {
        // Reset first so a non-JSON argument leaves the width at zero, and init then skips all
        // drawing.
        dialogWidth = 0;

        if (o instanceof JSONObject) {
            JSONObject json = (JSONObject) o;

            // optInt yields 0 for any missing key, so absent sizes become zero rather than
            // failing.
            dialogWidth = json.optInt(confirmWidthKey);
            dialogHeight = json.optInt(confirmHeightKey);
            titleHeight = json.optInt(titleHeightKey);
            buttonWidth = json.optInt(buttonWidthKey);
            buttonHeight = json.optInt(buttonHeightKey);
            buttonSpace = json.optInt(buttonSpaceKey);
            buttonPosY = json.optInt(buttonPosYKey);
            textTopSpace = json.optInt(textTopSpaceKey);
            radius = json.optInt(radiusKey);
            titleFontSize = json.optInt(titleFontSizeKey);
            textFontSize = json.optInt(textFontSizeKey);
            buttonFontSize = json.optInt(buttonFontSizeKey);
            lineSpace = json.optInt(lineSpaceKey);
            title = json.optString(titleKey);
            content = json.optString(contentKey);

            // Format: labels separated by "||", then ";;", then highlight flags separated by "||"
            String buttonData = json.optString(buttonInfoKey);
            // optString returns an empty string for a missing key, so no buttonInfo means no
            // buttons and an empty buttonSprites array.
            if(buttonData == null || buttonData.length() <= 0){
                buttonCount = 0;
            }
            else{
                String[] parts = buttonData.split(";;");
                buttonLabels = parts[0].split("\\|\\|");
                buttonHighlights = parts[1].split("\\|\\|");
                // A length mismatch zeroes dialogWidth, which makes init skip the whole dialog
                // rather than read past the end of the shorter array.
                if(buttonLabels.length != buttonHighlights.length){
                    dialogWidth = 0;
                } else {
                    buttonCount = buttonLabels.length;
                }
            }

            showClose = json.optBoolean(showCloseKey);
            showShadow = json.optBoolean(showShadowKey);
            // Unlike the other flags, this one defaults to true when the key is absent.
            needAdjustPortrait = json.optBoolean(needAdjustPortraitKey, true);

            // The Paint exists only after a JSONObject reached setup; init's width check keeps it
            // from being used otherwise, since the width then stays 0.
            paint = new Paint();
            paint.setAntiAlias(true);
        }
    }

    @Override
    public void init() {
        // Returning here leaves every sprite null, which update and release both tolerate.
        if (dialogWidth <= 0)
            return;

        if (showShadow) {
            // Full-screen black layer at alpha 128 of 255, drawn beneath the dialog to dim the
            // game.
            shadowSprite = new BitmapSprite(GameConfig.gameWidth, GameConfig.gameHeight, new Rgba(0, 0, 0, 128));
            shadowSprite.setDepth(baseLayer);
        }

        Bitmap titleBitmap = BitmapUtils.createSolidBitmap(dialogWidth, titleHeight, 0xFFFFAC28);
        Canvas canvas = new Canvas(titleBitmap);
        paint.setTextSize(titleFontSize);
        paint.setColor(0xFFFFFFFF);
        int textWidth = (int) paint.measureText(title);
        int textHeight = (int) paint.getFontSpacing();
        // x centres the measured title; y centres a box of one font-spacing height in the strip
        // and adds the font size to reach the baseline, e.g. strip 60, spacing 30, size 28 gives
        // 15 + 28 = 43.
        canvas.drawText(title, (dialogWidth - textWidth) / 2, (titleHeight - textHeight) / 2 + titleFontSize, paint);

        Bitmap dialogBitmap = BitmapUtils.createSolidBitmap(dialogWidth, dialogHeight, 0xFFFFFFFF);
        canvas = new Canvas(dialogBitmap);
        // The title strip is copied onto the top of the white body and then recycled, since only
        // the composite is kept.
        canvas.drawBitmap(titleBitmap, 0, 0, null);
        titleBitmap.recycle();

        // Rounding after compositing also rounds the title strip's top corners.
        dialogBitmap = BitmapUtils.roundCorners(dialogBitmap, radius);
        dialogSprite = new BitmapSprite(dialogBitmap);
        // Centres the dialog on the game screen, e.g. gameWidth 720 and dialogWidth 600 give
        // offsetX 60.
        dialogSprite.offsetX = (GameConfig.gameWidth - dialogWidth) / 2;
        dialogSprite.offsetY = (GameConfig.gameHeight - dialogHeight) / 2;
        dialogSprite.setDepth(baseLayer + 1);

        if (showClose) {
            Bitmap closeBitmap = app.view.BitmapUtils.loadAsset("system/shop/closeWhite.png");
            // The close icon is painted into the dialog bitmap itself, with its left edge two icon
            // widths in from the right edge, and centred vertically in the title strip.
            dialogSprite.drawBitmap2(closeBitmap, dialogSprite.width - closeBitmap.getWidth() * 2, (titleHeight - closeBitmap.getHeight()) / 2);
            // closeSprite is a blank square, one title height on each side, at the dialog's
            // top-right corner; it serves only as the touch target over the painted icon.
            closeSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(titleHeight, titleHeight));
            closeSprite.offsetX = dialogSprite.offsetX + dialogSprite.width - closeSprite.width;
            closeSprite.offsetY = dialogSprite.offsetY;
            closeSprite.setDepth(baseLayer + 2);
        }

        paint.setTextSize(textFontSize);
        // The line height comes from the base text size, taken before layoutText runs, so size
        // tags change glyphs but not line spacing.
        int textLineHeight = (int) paint.getFontSpacing();
        TextLayout layout = layoutText();
        // Centring offset for the first line; an empty layout leaves it at 0.
        int offsetX = layout.lineWidths.isEmpty() ? 0 : (dialogWidth - layout.lineWidths.get(0).intValue()) / 2;
        int currentLine = 0;

        for (int i = 0; i < layout.runs.size(); i++) {
            TextRun run = layout.runs.get(i);
            // Runs arrive in line order and each line-break tag emits a run, so lines advance one
            // at a time; on each new line the offset is re-centred on that line's measured width.
            if (run.lineIndex > currentLine) {
                currentLine++;
                offsetX = (dialogWidth - layout.lineWidths.get(currentLine).intValue()) / 2;
            }
            if (run.kind == 0) {
                // Line top is titleHeight + textTopSpace + lineIndex * (lineSpace +
                // textLineHeight), e.g. 60 + 20 + 2 * (8 + 30) = 156 for the third line.
                dialogSprite.drawText(run.text, offsetX, titleHeight + textTopSpace + run.lineIndex * (lineSpace + textLineHeight), run.color, run.fontSize, 0, null);
                // The run is measured at its own size, so the advance matches what was just drawn.
                paint.setTextSize(run.fontSize);
                offsetX += (int) paint.measureText(run.text);
            } else {
                // The gap is added before and after the image, matching the image width + 2 * gap
                // that layoutText counted; the image is centred vertically within the line height.
                offsetX += run.spacing;
                dialogSprite.drawBitmap2(run.image, offsetX, titleHeight + textTopSpace + run.lineIndex * (lineSpace + textLineHeight) + (textLineHeight - run.image.getHeight()) / 2);
                offsetX += run.image.getWidth() + run.spacing;
            }
        }

        dialogSprite.refreshBitmap();

        paint.setTextSize(buttonFontSize);
        // textHeight is reused here as the line height of the button labels.
        textHeight = (int) paint.getFontSpacing();
        buttonSprites = new Sprite[buttonCount];

        for (int i = 0; i < buttonCount; i++) {
            int btnTextWidth = (int) paint.measureText(buttonLabels[i]);
            Bitmap normalBitmap;
            Bitmap activeBitmap;

            // Flag "1" draws an outlined button: a colored bitmap with a white one 2 pixels
            // smaller placed at (1, 1), leaving a 1-pixel border, and a label in the border color.
            // Any other flag gives filled buttons with a white label.
            if (buttonHighlights[i].equals("1")) {
                Bitmap whiteBitmap = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth - 2, buttonHeight - 2, 0xFFFFFFFF), radius);
                normalBitmap = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFFFAC28), radius);
                activeBitmap = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFFF6600), radius);

                canvas = new Canvas(normalBitmap);
                canvas.drawBitmap(whiteBitmap, 1, 1, null);
                paint.setColor(0xFFFFAC28);
                canvas.drawText(buttonLabels[i], (buttonWidth - btnTextWidth) / 2, (buttonHeight - textHeight) / 2 + buttonFontSize, paint);

                canvas = new Canvas(activeBitmap);
                canvas.drawBitmap(whiteBitmap, 1, 1, null);
                paint.setColor(0xFFFF6600);
                canvas.drawText(buttonLabels[i], (buttonWidth - btnTextWidth) / 2, (buttonHeight - textHeight) / 2 + buttonFontSize, paint);

                // The white inner bitmap has been copied onto both states and is no longer needed.
                whiteBitmap.recycle();
            } else {
                normalBitmap = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFFFAC28), radius);
                activeBitmap = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFFF6600), radius);

                paint.setColor(0xFFFFFFFF);
                canvas = new Canvas(normalBitmap);
                canvas.drawText(buttonLabels[i], (buttonWidth - btnTextWidth) / 2, (buttonHeight - textHeight) / 2 + buttonFontSize, paint);

                canvas = new Canvas(activeBitmap);
                canvas.drawText(buttonLabels[i], (buttonWidth - btnTextWidth) / 2, (buttonHeight - textHeight) / 2 + buttonFontSize, paint);
            }

            // Each button keeps its normal and pressed bitmaps; its position is set after all
            // buttons exist.
            buttonSprites[i] = new Sprite(normalBitmap, activeBitmap, "", null, false, true, 0, null);
            buttonSprites[i].setDepth(baseLayer + 2);
        }

        if (buttonCount > 0) {
            // Portrait stacking puts the last button buttonPosY above the dialog's bottom,
            // centred, and places each earlier one buttonSpace above the next, so button 0 ends up
            // topmost.
            if (needAdjustPortrait && GameConfig.gameWidth < GameConfig.gameHeight) {
                buttonSprites[buttonCount - 1].setX(dialogSprite.offsetX + (dialogWidth - buttonWidth) / 2);
                buttonSprites[buttonCount - 1].setY(dialogSprite.offsetY + dialogHeight - buttonPosY - buttonHeight);

                for (int i = buttonCount - 2; i >= 0; i--) {
                    buttonSprites[i].setX(buttonSprites[buttonCount - 1].getX());
                    buttonSprites[i].setY(buttonSprites[i + 1].getY() - buttonSpace - buttonHeight);
                }
            } else {
                // The row's total width is buttonCount * buttonWidth + (buttonCount - 1) *
                // buttonSpace, centred, e.g. dialog 600, two buttons of 200, space 40 put the
                // first at 80 from the dialog's left.
                buttonSprites[0].setX(dialogSprite.offsetX + (dialogWidth - buttonSpace * (buttonCount - 1) - buttonWidth * buttonCount) / 2);
                buttonSprites[0].setY(dialogSprite.offsetY + dialogHeight - buttonPosY - buttonHeight);

                for (int i = 1; i < buttonCount; i++) {
                    buttonSprites[i].setX(buttonSprites[i - 1].getX() + buttonSpace + buttonWidth);
                    buttonSprites[i].setY(buttonSprites[0].getY());
                }
            }
        }
    }

    @Override
    public void update() {
        // The close area is checked first; its hit reports -1 and skips the buttons for this
        // frame.
        if (closeSprite != null) {
            if (closeSprite.consumeTouch() && listener != null) {
                listener.onButtonClick(-1);
                return;
            }
        }

        if (buttonSprites == null) {
            return;
        }

        // Buttons are checked in index order and the loop returns on the first hit, so at most one
        // click is reported per frame.
        for (int i = 0; i < buttonCount; i++) {
            if (buttonSprites[i] != null) {
                buttonSprites[i].update();
                if (buttonSprites[i].checkHit() && listener != null) {
                    listener.onButtonClick(i);
                    return;
                }
            }
        }
    }

    @Override
    public void release() {
        // Each sprite field is nulled after teardown, so a second release skips it.
        if (shadowSprite != null) {
            shadowSprite.updateTexCoords();
            shadowSprite = null;
        }
        if (dialogSprite != null) {
            dialogSprite.updateTexCoords();
            dialogSprite = null;
        }
        if (buttonSprites != null) {
            for (int i = 0; i < buttonCount; i++) {
                if (buttonSprites[i] != null) {
                    buttonSprites[i].release();
                    buttonSprites[i] = null;
                }
            }
            buttonSprites = null;
        }
        if (closeSprite != null) {
            closeSprite.updateTexCoords();
            closeSprite = null;
        }
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    // Replaces the |C[, |n, |I[ and |S[ markup tags with single marker characters
    private String replaceTags(String str) {
        // Each opening tag collapses to one marker character so layoutText can dispatch on a
        // single char; the argument text up to the closing bracket stays in place, and the
        // line-break tag takes no argument.
        return new String(str).replaceAll("\\|C\\[", String.valueOf('Ê')).replaceAll("\\|n", String.valueOf('È')).replaceAll("\\|I\\[", String.valueOf('Ð')).replaceAll("\\|S\\[", String.valueOf('Ñ'));
    }

    // Splits the content into text and image runs per line and measures each line's width
    private TextLayout layoutText() {
        // Layout starts at the current textFontSize with a default text color of Rgba(44, 44, 44).
        paint.setTextSize(textFontSize);
        Rgba color = new Rgba(44, 44, 44);
        String content = replaceTags(this.content);
        List<TextRun> runs = new ArrayList<>();
        List<Integer> widths = new ArrayList<>();
        String buffer = "";
        int currentLine = 0;
        int lineWidth = 0;
        int i = 0;
        while(true) {
            if (i < content.length()) {
                char ch = content.charAt(i);
                if (ch == 'È') {
                    // A line break emits the buffer as a run even when it is empty, and records
                    // this line's width as the earlier segments plus the buffer.
                    runs.add(new TextRun(buffer, null, 0, color, textFontSize, 0, currentLine));
                    widths.add(Integer.valueOf(lineWidth + ((int) paint.measureText(buffer))));
                    currentLine++;
                    buffer = "";
                    lineWidth = 0;
                } else if (ch == 'Ê') {
                    // Looks for the next ']' (char code 93); when there is none, the marker is
                    // simply dropped. Text buffered so far is flushed in the old color before the
                    // new color takes effect.
                    int end = content.indexOf(93, i);
                    if (end != -1 && end > i) {
                        if (buffer.length() > 0) {
                            runs.add(new TextRun(buffer, null, 0, color, textFontSize, 0, currentLine));
                            lineWidth += (int) paint.measureText(buffer);
                            buffer = "";
                        }
                        int start = i + 1;
                        // The text between the marker and the bracket goes to Rgba's string
                        // constructor and applies to all later runs.
                        color = new Rgba(content.substring(start, end));
                        i = end;
                    }
                } else if (ch == 'Ð') {
                    int end = content.indexOf(93, i);
                    if (end != -1 && end > i) {
                        if (buffer.length() > 0) {
                            runs.add(new TextRun(buffer, null, 0, color, textFontSize, 0, currentLine));
                            lineWidth += (int) paint.measureText(buffer);
                            buffer = "";
                        }
                        int start = i + 1;
                        String imageText = content.substring(start, end);
                        // The argument is "path" or "path,gap"; the gap pads both sides. If the
                        // asset fails to load, no run is added, but the tag is still consumed.
                        String[] parts = imageText.split(",");
                        Bitmap image = app.view.BitmapUtils.loadAsset(parts[0]);
                        if (image != null) {
                            int gap = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                            runs.add(new TextRun("", image, 1, color, textFontSize, gap, currentLine));
                            lineWidth += image.getWidth() + (gap * 2);
                        }
                        i = end;
                    }
                } else if (ch == 'Ñ') {
                    int end = content.indexOf(93, i);
                    if (end != -1 && end > i) {
                        if (buffer.length() > 0) {
                            runs.add(new TextRun(buffer, null, 0, color, textFontSize, 0, currentLine));
                            lineWidth += (int) paint.measureText(buffer);
                            buffer = "";
                        }
                        int start = i + 1;
                        int newSize = Integer.parseInt(content.substring(start, end));
                        // This writes the textFontSize field itself, so the new size outlasts the
                        // layout and is the starting size for any later layoutText call.
                        textFontSize = newSize;
                        paint.setTextSize(newSize);
                        i = end;
                    }
                } else {
                    // Ordinary characters build up until a tag or the end of the text flushes
                    // them.
                    buffer = buffer + ch;
                }
                // After a tag, i sits on its ']', so this step moves past it.
                i++;
            } else {
                if (buffer.length() > 0) {
                    runs.add(new TextRun(buffer, null, 0, color, textFontSize, 0, currentLine));
                    lineWidth += (int) paint.measureText(buffer);
                }
                // A width is recorded only if the last line has content, e.g. "Hi|n" gives one run
                // and one width, with no entry for the empty line after the break.
                if (lineWidth != 0) {
                    widths.add(Integer.valueOf(lineWidth));
                }
                return new TextLayout(runs, widths);
            }
        }
    }

    /**
     * Runs in reading order plus one measured width per line, indexed by line number for centring.
     */
    class TextLayout {
        List<TextRun> runs;
        List<Integer> lineWidths;

        public TextLayout(List<TextRun> runs, List<Integer> lineWidths) {
            this.runs = runs;
            this.lineWidths = lineWidths;
        }
    }

    /**
     * kind 0 is a text run and 1 an image run; spacing is the image's gap on each side, and
     * fontSize is the size in effect when the run was created.
     */
    class TextRun {
        String text;
        Rgba color;
        int lineIndex;
        Bitmap image;
        int kind;
        int fontSize;
        int spacing;

        public TextRun(String text, Bitmap image, int kind, Rgba color, int fontSize, int spacing, int lineIndex) {
            this.text = text;
            this.color = color;
            this.lineIndex = lineIndex;
            this.image = image;
            this.kind = kind;
            this.fontSize = fontSize;
            this.spacing = spacing;
        }
    }

    /**
     * The index is the button's position in buttonLabels, or -1 for the close area.
     */
    public interface ButtonListener {
        void onButtonClick(int index);
    }
}
