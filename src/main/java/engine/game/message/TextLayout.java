/*
 * Text and image layout helpers for message windows. `layoutText` breaks marked-up text into
 * colored segments, each tagged with the line it falls on, and reports the widest line and the
 * line count. It measures every candidate line with the shared `paint`, so `paint` must be set
 * before layout. Other helpers fit bitmaps into fixed boxes and check whether any dialog window in
 * the scene scheduler is visible or moving.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.Rgba;
import engine.font.GameGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextLayout {
    public static final int MARK_ID = 105;
    protected BitmapSprite font;
    protected BitmapSprite fallbackFont;
    protected Paint paint;
    protected boolean ready;
    protected int padding;
    protected int height;
    protected int width;
    protected int lineCount;
    protected int maxLineWidth;
    protected int offsetX;
    protected int offsetY;
    public static final String LAYOUT = "layout";
    public static final String BOTTOM_PATH = "bottomPath";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String FACE_PATH = "facePath";
    public static final String MESSAGE = "message";
    public static final String SIZE = "size";
    public static final String CHARACTER_INDEX = "characterIndex";
    public static final String LARGE_PIC = "largePic";

    /**
     * Always returns a new blank bitmap of the requested size, with the image, if given, scaled to
     * fit and centered. For example, a 200×100 image in a 100×100 box is scaled by 0.5 to 100×50
     * and drawn at (0, 25).
     */
    protected Bitmap createFittedBitmap(Bitmap img, int fitWidth, int fitHeight) {
        Bitmap bmp = BitmapUtils.createBlankBitmap(fitWidth, fitHeight);
        Canvas c = new Canvas(bmp);
        if (img != null) {
            img = scaleToFit(img, fitWidth, fitHeight, false);
            c.drawBitmap(img, (fitWidth - img.getWidth()) / 2, (fitHeight - img.getHeight()) / 2, null);
        }

        return bmp;
    }

    /**
     * Uses the smaller of the two ratios so both sides fit while keeping the aspect ratio; images
     * smaller than the box are scaled up.
     */
    protected Bitmap scaleToFit(Bitmap img, int fitWidth, int fitHeight, boolean antiAlias) {
        float wScale = fitWidth * 1.0F / img.getWidth();
        float hScale = fitHeight * 1.0F / img.getHeight();
        img = engine.font.BitmapUtils.scaleByFactor(img, wScale < hScale ? wScale : hScale, antiAlias);
        return img;
    }

    /**
     * Returns the index just past a run of ASCII letters starting at `begin`, or `begin` itself if
     * that character is not a letter. For example, "ab1" from 0 gives 2.
     */
    protected int skipLetters(String str, int begin) {
        int end;
        for (end = begin; end < str.length(); end++) {
            if (!isAsciiLetter(str.charAt(end))) {
                break;
            }
        }

        return end;
    }

    /**
     * True as soon as one window reports a visible part; null slots are skipped.
     */
    protected boolean anyItemActive() {
        boolean result = false;
        MessageWindow3[] windows = GameGlobals.sceneScheduler.dialogSprites;
        int count = windows.length;

        for(int idx = 0; idx < count; ++idx) {
            MessageWindow3 item = windows[idx];
            if (item != null && item.isAnyVisible()) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Same scan as above but for moving windows, and a null window array yields false.
     */
    protected boolean anyItemSelectable() {
        boolean result = false;
        if (GameGlobals.sceneScheduler.dialogSprites != null) {
            MessageWindow3[] windows = GameGlobals.sceneScheduler.dialogSprites;
            int count = windows.length;

            for(int idx = 0; idx < count; ++idx) {
                MessageWindow3 item = windows[idx];
                if (item != null && item.isAnyMoving()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getWidth2() {
        return this.width;
    }

    public int getHeight2() {
        return this.height;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public int getMaxLineWidth() {
        return this.maxLineWidth;
    }

    /**
     * Null or empty text gives 0 without touching `paint`; otherwise it sets the shared paint's
     * text size as a side effect.
     */
    protected int measureTextWidth(String str, int txtSize) {
        if (str != null && str.length() != 0) {
            this.paint.setTextSize(txtSize);
            return (int)this.paint.measureText(str);
        } else {
            return 0;
        }
    }

    /**
     * Paragraph lines are counted together, so line numbers keep rising across paragraphs. The
     * returned width is the widest measured line, in pixels.
     */
    protected LayoutResult layoutText(String text, int txtSize, int lineWidth) {
        text = MessageWindow3.expandCodes(text);
        // Paragraphs are split on a separator char; inside a paragraph a marker char opens a color code closed by ']'
        String[] paragraphs = text.split(String.valueOf('\u00c8'));
        List<Segment> layout = new ArrayList();
        // The current color carries over from one paragraph to the next; it is only replaced by a
        // color marker.
        Rgba crtColor = new Rgba(7, 7, 7);
        int maxWidth = 0;
        int totalLines = 0;

        for(int paraIndex = 0; paraIndex < paragraphs.length; ++paraIndex) {
            // Empty paragraphs produce no lines and no segments.
            if (paragraphs[paraIndex].length() > 0) {
                int i;
                HashMap colorMap = new HashMap();
                List<Integer> colorEvents = new ArrayList();

                List<Integer> brOffsets = new ArrayList();
                int sPos;
                String eventStr;
                String optionText;
                if ((sPos = paragraphs[paraIndex].indexOf(String.valueOf('\u00ca'))) != -1) {
                    // Each pass searches from the start again because the marker just handled has
                    // been cut out of the paragraph; `i` is reused here as the index of the
                    // closing ']'.
                    for(i = 0; sPos != -1; sPos = paragraphs[paraIndex].indexOf(String.valueOf('\u00ca'))) {
                        optionText = paragraphs[paraIndex].substring(0, sPos);
                        optionText = MessageWindow3.formatText(optionText, 0, 0);
                        // The event offset is the length of the formatted text before the marker,
                        // so it indexes into the formatted string `s` built below. A repeated
                        // offset overwrites the earlier color in `colorMap`.
                        int utfLen = optionText.length();
                        colorEvents.add(utfLen);
                        i = paragraphs[paraIndex].indexOf("]", sPos);
                        // The color text starts two characters after the marker and ends before
                        // the ']'.
                        eventStr = paragraphs[paraIndex].substring(sPos + 2, i);
                        colorMap.put(utfLen + "", new Rgba(eventStr));
                        paragraphs[paraIndex] = paragraphs[paraIndex].substring(0, sPos) + paragraphs[paraIndex].substring(i + 1, paragraphs[paraIndex].length());
                    }
                }

                String s = MessageWindow3.formatText(paragraphs[paraIndex], 0, 0);
                int lineIndex = 0;
                int step;

                // Greedy wrap: a run of ASCII letters is measured as one word, and any other
                // character is measured alone. `brOffsets` collects the index where each new line
                // starts. For example, if every glyph measured 10 px, "ab cdefg" with `lineWidth`
                // 50 breaks at 3, giving "ab " and "cdefg".
                for(i = 0; i < s.length(); i += step) {
                    int width = 0;
                    if (this.isAsciiLetter(s.charAt(i))) {
                        int endIndex = this.skipLetters(s, i);
                        int wordLen = this.measureTextWidth(s.substring(i, endIndex), txtSize);
                        int k;
                        // A word wider than a whole line starts on a new line and is then split
                        // character by character wherever the growing piece passes `lineWidth`.
                        if (wordLen > lineWidth) {
                            brOffsets.add(i);
                            k = this.measureTextWidth(s.substring(lineIndex, i), txtSize);
                            if (maxWidth < k) {
                                maxWidth = k;
                            }

                            width = this.measureTextWidth(s.substring(i, endIndex), txtSize);
                            lineIndex = i;

                            for(k = i; k < endIndex; ++k) {
                                width = this.measureTextWidth(s.substring(lineIndex, k + 1), txtSize);
                                if (width > lineWidth) {
                                    brOffsets.add(k);
                                    width = this.measureTextWidth(s.substring(lineIndex, k), txtSize);
                                    if (maxWidth < width) {
                                        maxWidth = width;
                                    }

                                    lineIndex = k;
                                }
                            }
                        } else {
                            width = this.measureTextWidth(s.substring(lineIndex, endIndex), txtSize);
                        }

                        step = endIndex - i;
                    } else {
                        // A character that is not a letter extends the current line by one
                        // character, so text without ASCII letters can break between any two
                        // characters.
                        width = this.measureTextWidth(s.substring(lineIndex, i + 1), txtSize);
                        step = 1;
                    }

                    // If the word or character pushed the line over the limit, the line breaks
                    // before it. `maxWidth` records the width of the line just closed.
                    if (width > lineWidth) {
                        brOffsets.add(i);
                        width = this.measureTextWidth(s.substring(lineIndex, i), txtSize);
                        if (maxWidth < width) {
                            maxWidth = width;
                            lineIndex = i;
                        } else {
                            lineIndex = i;
                        }
                    }
                }

                // The text after the last break forms the final line; `s.length()` is appended so
                // every line has an end offset.
                int lastIndex = brOffsets.size() > 0 ? (Integer)brOffsets.get(brOffsets.size() - 1) : 0;
                brOffsets.add(s.length());
                int w = this.measureTextWidth(s.substring(lastIndex, s.length()), txtSize);
                if (maxWidth < w) {
                    maxWidth = w;
                }

                lastIndex = 0;
                int colorEventIndex = 0;

                // Emits the segments line by line. Color events inside a line split it, and each
                // piece is tagged with the running line number, which starts at 1.
                for(i = 0; i < brOffsets.size(); ++i) {
                    ++totalLines;
                    if (colorEventIndex < colorEvents.size()) {
                        int eventOffset = (Integer)colorEvents.get(colorEventIndex);

                        while (eventOffset < (Integer)brOffsets.get(i)) {
                            int eventOffset2;
                            String cs;
                            if (lastIndex < eventOffset) {
                                cs = s.substring(lastIndex, eventOffset);
                                layout.add(new Segment(cs, crtColor, totalLines));
                                lastIndex = eventOffset;
                            } else {
                                crtColor = (Rgba)colorMap.get(eventOffset + "");
                                ++colorEventIndex;
                                eventOffset2 = (Integer)brOffsets.get(i);
                                if (colorEventIndex < colorEvents.size() && (Integer)colorEvents.get(colorEventIndex) <= (Integer)brOffsets.get(i)) {
                                    eventOffset2 = (Integer)colorEvents.get(colorEventIndex);
                                }

                                cs = s.substring(lastIndex, eventOffset2);
                                layout.add(new Segment(cs, crtColor, totalLines));
                                if (colorEventIndex >= colorEvents.size()) {
                                    lastIndex = eventOffset2;
                                    break;
                                }

                                eventOffset = (Integer)colorEvents.get(colorEventIndex);
                                lastIndex = eventOffset2;
                            }
                        }
                    }

                    // Whatever remains of the line after the last color change is emitted in the
                    // current color.
                    if (lastIndex != (Integer)brOffsets.get(i)) {
                        optionText = s.substring(lastIndex, (Integer)brOffsets.get(i));
                        layout.add(new Segment(optionText, crtColor, totalLines));
                        lastIndex = (Integer)brOffsets.get(i);
                    }
                }
            }
        }

        return new LayoutResult(maxWidth, totalLines, layout);
    }

    /**
     * Accepts only A–Z and a–z; digits, accented letters and other scripts are not kept together
     * as words when wrapping.
     */
    protected boolean isAsciiLetter(char chr) {
        return 'A' <= chr && chr <= 'Z' || 'a' <= chr && chr <= 'z';
    }

    /**
     * One piece of laid-out text with a single color. `index` is its 1-based line number, counted
     * over the whole text.
     */
    class Segment {
        Rgba style;
        String text;
        int index;

        public Segment(String text, Rgba style, int index) {
            this.text = text;
            this.style = style;
            this.index = index;
        }
    }

    /**
     * Result of `layoutText`: the widest line in pixels, the total number of lines and the ordered
     * segments.
     */
    class LayoutResult {
        int maxWidth;
        int lineCount;
        List<Segment> segments;

        public LayoutResult(int maxWidth, int lineCount, List<Segment> layout) {
            this.maxWidth = maxWidth;
            this.lineCount = lineCount;
            this.segments = layout;
        }
    }
}
