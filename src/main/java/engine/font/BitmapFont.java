/*
 * Loads a bitmap font in two stages: a descriptor file gives the font name and size, then a second
 * file gives the page grid and one record per glyph, stored in a map keyed by the glyph's string.
 * Each glyph code is split into a page index and a cell within a rows-by-columns page. Page
 * bitmaps are then either loaded from PNG files or drawn with the platform font and saved,
 * depending on a global flag. createWriter hands the map and pages to a renderer, and release
 * recycles the pages.
 */
package engine.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.sprite.DigitGlyph;
import app.render.gl.TextRenderer;

import java.util.Hashtable;
import java.util.Iterator;

public class BitmapFont {
	private int rows, columns, cellWidth, cellHeight, glyphCount;
	private Hashtable<String, DigitGlyph> glyphs;
	private Paint paint;
	private Bitmap[] pageBitmaps;
	public boolean loaded;

	public BitmapFont(String path) {
		loaded = false;
		int size = 0;
		String name = "";

		glyphs = new Hashtable<String, DigitGlyph>();
		paint = new Paint();

		BinaryFileReader br = new BinaryFileReader(path, false, false);
		br.readInt();
		name = br.readString();
		size = br.readInt();
		br.release();

		// The second path is built from the name and size read above; the descriptor's first int
		// is read and ignored.
		path = "Font/" + name + "$" + size + ".xfi";
		br = new BinaryFileReader(path, false, false);
		loaded = readFont(br);
		if (loaded) {
			// Pages are only built when readFont succeeded, because pageBitmaps is sized there.
			loadOrRenderPages(name, size);
		}
		br.release();
	}

	private boolean readFont(BinaryFileReader br) {
		if (br.data == null) {
			return false;
		}

		rows = br.readInt();
		columns = br.readInt();
		cellWidth = br.readInt();
		cellHeight = br.readInt();
		glyphCount = br.readInt();

		// Page count is whole pages plus one, e.g. 100 glyphs on an 8x8 grid give 100/64 + 1 = 2
		// pages.
		pageBitmaps = new Bitmap[(glyphCount / (rows * columns)) + 1];

		if (rows < 0 || columns < 0 || cellWidth < 0 || cellHeight < 0 || glyphCount < 0) {
			return false;
		}

		for (int i = 0; i < glyphCount; i++) {
			readGlyph(br);
		}

		return true;
	}

	private void readGlyph(BinaryFileReader br) {
		int code = br.readInt();
		byte columns = (byte) (br.readInt() & 0xFF);
		byte rows = (byte) (br.readInt() & 0xFF);
		// the glyph index splits into a page number and a cell index within that page
		byte kind = (byte) ((code / (this.rows * this.columns)) & 0xFF);
		// For example, code 70 with 64 cells per page gives page 1, cell 6.
		short digit = (short) (code % (this.rows * this.columns));

		DigitGlyph digitGlyph = new DigitGlyph(digit, kind, columns, rows);

		// A repeated glyph string replaces the earlier entry in the map.
		String ch = br.readUnicodeString();
		glyphs.put(ch, digitGlyph);
	}

	/**
	 * Measures with the platform paint, not the bitmap pages, and changes the shared paint's text
	 * size on each call.
	 */
	public int measureWidth(String text, int fontSize) {
		paint.setTextSize(fontSize);
		return (int) paint.measureText(text);
	}

	public int lineHeight(int fontSize) {
		paint.setTextSize(fontSize);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	/**
	 * The array is nulled afterwards, so a second call returns at once.
	 */
	public void release() {
		if (pageBitmaps == null) {
			return;
		}

		for (final Bitmap bitmap : pageBitmaps) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		pageBitmaps = null;
	}

	private void loadOrRenderPages(String name, int size) {
		if (GameGlobals.animateText) {
			// load the prebuilt page images
			for (int i = 0; i < pageBitmaps.length; i++) {
				pageBitmaps[i] = BitmapUtils.loadBitmap("Font/" + name + "$" + size + "$" + (i + 1) + ".png");
			}
		} else {
			// render the pages with the system font and cache them as PNG files
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(size * GameGlobals.zoomScale);

			final Paint.FontMetricsInt fm = paint.getFontMetricsInt();

			// Cell width restarts at the font size and grows to the widest measured glyph, and
			// each glyph's stored width and height are overwritten by measured values.
			cellWidth = size;
			cellHeight = fm.descent - fm.ascent;

			DigitGlyph digitGlyph;
			Iterator<String> it = glyphs.keySet().iterator();
			String unicode;
			while (it.hasNext()) {
				unicode = it.next();
				digitGlyph = glyphs.get(unicode);
				if (digitGlyph == null) {
					continue;
				}

				int glyphWidth = (int) paint.measureText(unicode);
				digitGlyph.columns = (byte) (glyphWidth & 0xFF);
				digitGlyph.rows = (byte) (cellHeight & 0xFF);

				if (cellWidth < glyphWidth) {
					cellWidth = glyphWidth;
				}
			}

			byte prevKind = 0;
			Canvas canvas;
			// Holds the glyph count on the last page: 100 glyphs on an 8x8 grid leave 36, which
			// need 36/8 = 4 full rows plus 1 partial row, so 5 rows.
			int lastRows = glyphCount % (rows * columns);
			int textureWidth = columns * cellWidth;
			int textureHeight = rows * cellHeight;

			textureHeight = (lastRows / columns) + ((lastRows % columns == 0) ? 0 : 1);
			// An empty last page still gets one row so the bitmap is not zero high.
			if (textureHeight == 0) {
				textureHeight = 1;
			}
			textureHeight *= cellHeight;
			pageBitmaps[pageBitmaps.length - 1] = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			textureHeight = rows * cellHeight;
			for (int i = 0; i < pageBitmaps.length - 1; i++) {
				pageBitmaps[i] = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			}

			it = glyphs.keySet().iterator();
			canvas = new Canvas(pageBitmaps[0]);
			while (it.hasNext()) {
				unicode = it.next();
				digitGlyph = glyphs.get(unicode);
				if (digitGlyph == null) {
					continue;
				}

				// Drawing starts on page 0 and switches canvas whenever a glyph's page differs
				// from the previous one.
				if (digitGlyph.type != prevKind) {
					canvas = new Canvas(pageBitmaps[digitGlyph.type]);
					prevKind = digitGlyph.type;
				}
				// Cell 10 with 8 columns sits in column 2, row 1; subtracting the negative ascent
				// puts the baseline so the glyph top meets the cell top.
				canvas.drawText(unicode, (digitGlyph.character % columns) * cellWidth, (digitGlyph.character / columns) * cellHeight - fm.ascent, paint);
			}

			for (int i = 0; i < pageBitmaps.length; i++) {
				BitmapUtils.saveBitmap("system_font_" + i, pageBitmaps[i], Bitmap.CompressFormat.PNG, false);
			}
		}
	}

	public TextRenderer createWriter() {
		TextRenderer writer = new TextRenderer(glyphs);
		// Passes the cell size as it stands after rendering, which may differ from the file's
		// values.
		writer.uploadPages(pageBitmaps, cellWidth, cellHeight);
		return writer;
	}
}
