/*
 * Draws a list of text runs at the label's position, plus the parent panel's offset and scroll.
 * Each run has its own offset and color, with an optional one-pixel shadow or an eight-copy
 * outline. The label uses its own TextRenderer when one is set, otherwise GameConfig.gameCanvas. A
 * non-zero size clips drawing to a GL scissor box. Creating a label registers it with its panel or
 * the global engine, and updateTexCoords removes it again.
 */
package app.view;

import android.opengl.GLES20;

import app.render.gl.AnimatedSprite;
import app.render.gl.TextRenderer;
import app.sprite.FrameInfo;

import java.util.ArrayList;
import java.util.List;

public class TextLabel extends AnimatedSprite {

    private Rgba outlineColor;
	/**
	 * 0 draws plain text; 1 and 2 also draw copies in outlineColor.
	 */
	private int outlineMode;
	public Object attachment;
	private TextRenderer font;
	/**
	 * For each run, name is the text, width and height are its x and y offsets, and texture is its
	 * color.
	 */
	private List<FrameInfo> textRuns;
	
	public TextLabel() {
		this(null);
	}
	
	public TextLabel(ScrollPanel panel) {
		this.parent = panel;
		init();
	}
	
	public void setOutline(int mode, Rgba color) {
		this.outlineMode = mode;
		this.outlineColor = color;
	}
	
	private void init() {
		font = null;
		outlineMode = 0;
	    width = 0;
	    height = 0;
	    textRuns = new ArrayList<FrameInfo>();
		
		if (parent != null) {
			parent.addChild(this);
		} else {
			GameConfig.sceneGraph.engine.add(this);
		}
		
		// Sorts the container right after joining it, so the label takes its depth at once.
		setPriority(tag);
	}
	
	public void setPriority(int depth) {
		this.tag = depth;
		
		if (parent == null) {
			GameConfig.sceneGraph.engine.sortByDepth();
		} else {
			parent.sortChildren();
		}
	}
	
	@Override
	public void draw() {
		
		// Returns when there is nothing to draw or no renderer to draw with.
		if (!visible || textRuns == null || textRuns.size() <= 0 || (font == null && GameConfig.gameCanvas == null)) {
			return;
		}
		
		int x = offsetX;
		int y = offsetY;
		
		if (parent != null) {
			x += parent.offsetX + parent.scrollX;
			y += parent.offsetY + parent.scrollY;
		}
		
		if (width > 0 && height > 0) {
			// GL scissor boxes are measured in pixels from the bottom-left, so y is flipped. With
			// density 2, screenHeight 800, offsetY 0, y 10 and height 20, the box starts at 800 -
			// 20 - 40 = 740.
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			GLES20.glScissor(GameConfig.offsetX + (int)(x * GameConfig.density), GameConfig.screenHeight - (int)(y * GameConfig.density) - (int)(height * GameConfig.density) - GameConfig.offsetY, (int)(width * GameConfig.density), (int)(height * GameConfig.density));
		}
		
		drawRuns();
		
		if (width > 0 && height > 0) {
			// Turned off again so the clip does not apply to later draws.
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		}
		
	}
	
	private void drawRuns() {
		TextRenderer renderer = (font != null ? font : GameConfig.gameCanvas);
		int x = offsetX;
		int y = offsetY;
		
		if (parent != null) {
			x += parent.offsetX + parent.scrollX;
			y += parent.offsetY + parent.scrollY;
		}
		
		for (int i = 0; i < textRuns.size(); i++) {
			FrameInfo textRun = textRuns.get(i);
			
			// Culls runs whose top is below GameConfig.gameHeight or whose bottom, top plus line height,
			// is above zero.
			if (textRun == null || textRun.height + y > GameConfig.gameHeight || textRun.height + y + renderer.getLineHeight() < 0) {
				continue;
			}
			
			// Mode 1 draws a shadow offset by one pixel, mode 2 an outline around the text
			if (outlineMode == 1) {
				renderer.drawText(textRun.name, x + textRun.width + 1, y + textRun.height + 1, outlineColor, this.alpha);
			} else if (outlineMode == 2) {
				renderer.drawText(textRun.name, x + textRun.width + 1, y + textRun.height, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width + 1, y + textRun.height - 1, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width, y + textRun.height - 1, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width, y + textRun.height + 1, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width - 1, y + textRun.height, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width - 1, y + textRun.height + 1, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width + 1, y + textRun.height + 1, outlineColor, this.alpha);
				renderer.drawText(textRun.name, x + textRun.width - 1, y + textRun.height - 1, outlineColor, this.alpha);
			}
			// Drawn last, in the run's own color, so it sits on top of any shadow or outline
			// copies.
			renderer.drawText(textRun.name, x + textRun.width, y + textRun.height, textRun.texture, this.alpha);
		}
	}

	public void appendText(String theText) {
		
		if (textRuns == null || textRuns.size() <= 0) {
			return;
		}
		
		// Only the last run grows; with no runs, the text is dropped.
		FrameInfo run = textRuns.get(textRuns.size() - 1);
		String name = run.name;
		
		run.name = name + theText;
	}

	public void addRun(FrameInfo run) {
		 if (textRuns == null) {
			 textRuns = new ArrayList<FrameInfo>();
		 }
		 textRuns.add(run);
	}

	public String getLastText() {
		if (textRuns != null && textRuns.size() > 0) {
			return textRuns.get(textRuns.size() - 1).name;
		}
		return "";
	}

	public int getTextWidth() {
		 // Measures only the last run, not the whole label.
		 return (font == null ? GameConfig.gameCanvas : font).measureText(getLastText());
	}

	public int getLineHeight() {
		return (font == null ? GameConfig.gameCanvas : font).getLineHeight();
	}

	public boolean isEmpty() {
		return (textRuns == null || textRuns.size() <= 0);
	}

	public void setFont(TextRenderer font) {
		this.font = font;
	}

	public void copyTo(TextLabel newEntry) {
		// The target is cleared first and then given the same FrameInfo objects, so later edits
		// such as appendText show in both labels. Copying a label onto itself leaves it empty.
		newEntry.clearRuns();
		if (this.textRuns == null) {
			return;
		}
		for (int i = 0; i < textRuns.size(); i++) {
			newEntry.addRun(textRuns.get(i));
		}
	}

	public List<FrameInfo> getRuns() {
		return textRuns;
	}

	public boolean hasFont() {
		return (font != null);
	}

	public void clearRuns() {
		
		if (textRuns == null) {
			return;
		}
		
		textRuns.clear();
	}

	public void setSize(int width, int height) {
		// A width or height at or below zero turns clipping off in draw.
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void updateTexCoords() {
		// The runs list stays non-null, but the label is no longer in any container.
		clearRuns();
		
		if (parent == null) {
			 GameConfig.sceneGraph.engine.remove(this);
		} else {
			parent.removeChild(this);
		}
	}
}
