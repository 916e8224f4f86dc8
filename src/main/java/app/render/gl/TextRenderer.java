package app.render.gl;

import android.graphics.Bitmap;

import app.sprite.DigitGlyph;
import app.view.Rgba;

import java.nio.FloatBuffer;
import java.util.Hashtable;

/**
 * Draws strings from a character-to-glyph table. glyph.kind selects a bitmap page, glyph.code is
 * the cell index on that page, and glyph.columns and glyph.rows give the pixel size.
 */
public class TextRenderer {

    // ─── glyph pages ────────────────────────────────────────────────────────
    /** map of character → glyph descriptor (texture page, size, texture coordinates) */
    private Hashtable<String, DigitGlyph> glyphs;
    /** page-index → GL texture id */
    private Hashtable<Integer, Integer> pageTextures;

    // ─── current rendering state ────────────────────────────────────────────
    private int currentTexture;

    // ─── page dimensions (pixels) ───────────────────────────────────────────
    private int[] pageWidths;
    private int[] pageHeights;

    private int lineHeight;

    // ─────────────────────────────────────────────────────────────────────────
    // Constructor
    // ─────────────────────────────────────────────────────────────────────────

    public TextRenderer(Hashtable<String, DigitGlyph> glyphSet) {
        this.glyphs = glyphSet;
        this.pageTextures = new Hashtable<Integer, Integer>();
        this.currentTexture = -1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // GL resource setup
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Upload font bitmap pages to GL and compute the UV buffer for each glyph.
     *
     * @param fontBitmap  font page bitmaps; each one is uploaded and then recycled
     * @param glyphPitch  horizontal size of a cell in the font bitmap
     * @param glyphHeight vertical size of a cell
     */
    public void uploadPages(Bitmap[] fontBitmap, int glyphPitch, int glyphHeight) {
        if (fontBitmap == null) return;

        pageWidths = new int[fontBitmap.length];
        pageHeights = new int[fontBitmap.length];
        int pageIdx;

        for (pageIdx = 0; pageIdx < fontBitmap.length; ++pageIdx) {
            // -1 is stored for null or recycled pages, so textureFor() returns -1 and drawText()
            // skips their glyphs. The caller's bitmaps are recycled and their slots nulled.
            int texId = -1;

            if (fontBitmap[pageIdx] != null && !fontBitmap[pageIdx].isRecycled()) {
                pageWidths[pageIdx] = fontBitmap[pageIdx].getWidth();
                pageHeights[pageIdx] = fontBitmap[pageIdx].getHeight();
                texId = GlRenderer.getInstance().loadTexture(fontBitmap[pageIdx]);
                fontBitmap[pageIdx].recycle();
                fontBitmap[pageIdx] = null;
            }
            pageTextures.put(pageIdx, texId);
        }

        // Calculate UV buffers for each glyph
        for (String key : glyphs.keySet()) {
            DigitGlyph glyph = glyphs.get(key);

            // Track the tallest glyph in the font
            if (glyph.rows > lineHeight) {
                lineHeight = glyph.rows;
            }

            // Cells are laid out row-major. For example, a 256-px-wide page with pitch 16 holds 16
            // cells per row, so code 37 is row 2, column 5.
            int cellW = pageWidths[glyph.type] / glyphPitch;
            int cellH = pageHeights[glyph.type] / glyphHeight;

            // Skip glyphs that fall outside the current page bitmap
            if (glyph.character < 0 || glyph.character >= cellW * cellH) {
                continue;
            }

            // Pre-compute UV mapping so drawGlyph() doesn't need to
            int srcRow = glyph.character / cellW;
            int srcCol = glyph.character % cellW;
            // u1 uses the glyph's own width rather than the pitch. For example, column 5, pitch 16
            // and a 256-px page give u0 = 80/256 = 0.3125, and columns 10 gives u1 = 90/256.
            float u0 = srcCol * glyphPitch * 1.0f / pageWidths[glyph.type];
            float v0 = srcRow * glyphHeight * 1.0f / pageHeights[glyph.type];
            float u1 = (srcCol * glyphPitch + glyph.columns) * 1.0f / pageWidths[glyph.type];
            float v1 = (srcRow * glyphHeight + glyph.rows) * 1.0f / pageHeights[glyph.type];

            // Corner order is TL, TR, BR, BL, matching posCoords in drawGlyph().
            float[] uvs = new float[]{
                u0, v0,
                u1, v0,
                u1, v1,
                u0, v1
            };
            glyph.vertexBuffer = GlUtil.getInstance().createFloatBuffer(uvs, false);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Text drawing
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Draw a string of text onto the screen.
     *
     * @param text    the string to render
     * @param x       left edge in pixel coordinates
     * @param y       top edge in pixel coordinates
     * @param tint    colour tint (null = natural colours)
     * @param opacity alpha (0 .. 1)
     */
    public void drawText(String text, int x, int y, Rgba tint, float opacity) {
        // Before uploadPages() or after release(), nothing is drawn.
        if (pageTextures == null || pageTextures.size() <= 0) {
            return;
        }

        int pen = x;  // current horizontal pen position

        for (int i = 0; i < text.length(); ++i) {
            // Each char is looked up as a one-character string, so a character outside the BMP
            // becomes two separate lookups.
            String letter = "" + text.charAt(i);
            DigitGlyph glyph = glyphs.get(letter);

            if (glyph == null) continue;

            currentTexture = textureFor(glyph.type);
            if (currentTexture < 0) continue;  // page failed to load

            drawGlyph(glyph, pen, y, tint, opacity);
            // There is no extra spacing. Missing glyphs and glyphs on failed pages do not advance
            // the pen, but negative-code glyphs do, leaving a gap.
            pen += glyph.columns;  // advance by the glyph's pixel width
        }
    }

    /**
     * Draw a single glyph quad at the given position.
     * Glyphs with a negative index are not drawn.
     */
    private void drawGlyph(DigitGlyph glyph, int x, int y, Rgba tint, float opacity) {
        // A negative code is used as a blank glyph.
        if (glyph.character < 0 || glyph.vertexBuffer == null) {
            return;
        }

        // Convert pixel edges to clip-space
        float left   = GlUtil.getInstance().toScreenX((float) x);
        float right  = GlUtil.getInstance().toScreenX((float) (x + glyph.columns));
        float top    = GlUtil.getInstance().toScreenY((float) y);
        float bottom = GlUtil.getInstance().toScreenY((float) (y + glyph.rows));

        float[] posCoords = new float[]{
            left,  top,        // top-left
            right, top,        // top-right
            right, bottom,     // bottom-right
            left,  bottom      // bottom-left
        };
        // A fresh position buffer is built for every glyph on every call.
        FloatBuffer vertBuf = GlUtil.getInstance().createFloatBuffer(posCoords, true);

        if (tint == null) {
            GlRenderer.getInstance().drawTextured(currentTexture, vertBuf, glyph.vertexBuffer, opacity);
        } else {
            GlRenderer.getInstance().drawTexturedTinted(
                currentTexture, vertBuf, glyph.vertexBuffer, tint.toArgb(), opacity);
        }
    }

    private int textureFor(int page) {
        if (!pageTextures.containsKey(page)) {
            return -1;
        }
        return pageTextures.get(page);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Text measurement
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Compute the pixel width of a string without rendering it.
     *
     * @param str the string to measure
     * @return total width in pixels
     */
    public int measureText(String str) {
        // This counts every glyph found, including those on failed pages, so it can exceed the
        // advance drawText() produces.
        if (str == null) return 0;
        int width = 0;
        for (int i = 0; i < str.length(); ++i) {
            String ch = "" + str.charAt(i);
            DigitGlyph glyph = glyphs.get(ch);
            if (glyph != null) {
                width += glyph.columns;
            }
        }
        return width;
    }

    /** @return the height of the tallest glyph (pixels) */
    public int getLineHeight() {
        return lineHeight;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Resource release
    // ─────────────────────────────────────────────────────────────────────────

    /** Free all GL texture pages and clear the glyph set. */
    public void release() {
        // The table passed to the constructor is cleared, not just dropped.
        if (glyphs != null) {
            glyphs.clear();
            glyphs = null;
        }
        if (pageTextures != null) {
            for (int pageIdx : pageTextures.keySet()) {
                int texId = pageTextures.get(pageIdx);
                GlRenderer.getInstance().deleteTexture(texId);
            }
            pageTextures.clear();
            pageTextures = null;
        }
        pageWidths = null;
        pageHeights = null;
    }
}
