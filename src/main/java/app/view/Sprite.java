/*
 * A tappable button made of up to three scene objects that move, fade and stack together.
 * mainLayer shows the normal or pressed bitmap, an optional blank shadowLayer sits above it, and a
 * TextLabel on top carries the caption. update picks the bitmap from pressed, which comes from a
 * tap over the button or from the needsUpdate latch that press sets and setFrames clears. Hit
 * tests use either the main layer's bounds or, in pixel-perfect mode, the alpha of both bitmaps at
 * the touch point. release recycles the bitmaps, while reset only detaches the layers.
 */
package app.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.sprite.FrameInfo;

import java.util.Iterator;
import java.util.List;

public class Sprite {
	
	public boolean enabled;
	/**
	 * Index 0 is the normal bitmap and 1 the pressed one; both may be the same Bitmap when no
	 * usable pressed image was given.
	 */
	private Bitmap[] frames;
	
	public boolean pressed;
    public boolean needsUpdate;
	
	public BitmapSprite mainLayer;
    public BitmapSprite shadowLayer;
    public int slot;
    public Object bitmapList;

	/**
	 * When true, checkPixelCollision is used in place of the bounds test.
	 */
	private boolean pixelPerfect;
	/**
	 * Shown whenever update switches the displayed bitmap, in either direction.
	 */
	public DelayedText changeListener;
	/**
	 * Shown when checkHit succeeds.
	 */
	public DelayedText hitListener;
	/**
	 * When true, the caption is centered in mainLayer and textX/textY are ignored.
	 */
	private boolean centered;
	public TextLabel label;
	public Object tag;
	/**
	 * Caption offset, used only when centered is false; the first two constructors leave it at 0.
	 */
	private int textX;
	private int textY;
	
	public Sprite(Bitmap resource, Bitmap offResource, String text, ScrollPanel panel, boolean textCentered, boolean useObjectOverlap, int waitMillis, Rgba color) {
		this.centered = true;
		initialize(resource, offResource, text, panel, textCentered, useObjectOverlap, waitMillis, color);
	}
	
	public Sprite(Bitmap resource, Bitmap offResource, String text, ScrollPanel panel, boolean textCentered, Object list, boolean useObjectOverlap, int waitMillis, Rgba color) {
		this.bitmapList = list;
		this.centered = true;
		initialize(resource, offResource, text, panel, textCentered, useObjectOverlap, waitMillis, color);
	}
	
	public Sprite(Bitmap resource, Bitmap offResource, String text, ScrollPanel panel, boolean textCentered, boolean useObjectOverlap, int waitMillis, Rgba color, int x, int y, boolean centered) {
		this.textX = x;
		this.textY = y;
		this.centered = centered;
		initialize(resource, offResource, text, panel, textCentered, useObjectOverlap, waitMillis, color);
	}
	
	public Sprite(Bitmap resource, Bitmap offResource, String text, ScrollPanel panel, boolean textCentered, Object list, boolean useObjectOverlap, int waitMillis, Rgba color, int x, int y, boolean centered) {
		this.bitmapList = list;
		this.textX = x;
		this.textY = y;
		this.centered = centered;
		initialize(resource, offResource, text, panel, textCentered, useObjectOverlap, waitMillis, color);
	}
	
	private void initialize(Bitmap resource, Bitmap offResource, String text, ScrollPanel panel, boolean textCentered, boolean useObjectOverlap, int waitMillis, Rgba color) {
	    
		this.pixelPerfect = useObjectOverlap;
		frames = new Bitmap[2];
		
	    // A null pressed bitmap, or one at most 1x1, counts as absent and the normal one is
	    // reused. The button then keeps its look when pressed.
	    if (offResource == null || (offResource.getWidth() <= 1 && offResource.getHeight() <= 1)) {
	    	offResource = resource;
    	}
    	
	    frames[0] = resource;
	    frames[1] = offResource;
    	
		mainLayer = new BitmapSprite(frames[0], panel);
		mainLayer.replaceBitmap(frames[0]);
		
	    if (textCentered) {
	    	// Created only when textCentered is set; it matches mainLayer's size and starts blank.
	    	shadowLayer = new BitmapSprite(BitmapUtils.createBlankBitmap(mainLayer.width, mainLayer.height), panel);
	    }
	    
    	label = new TextLabel(panel);
	    // waitMillis is passed as the outline mode, so 1 draws a one-pixel shadow and 2 an
	    // outline, both in color.
	    label.setOutline(waitMillis, color);
	    
    	// Empty text adds no run, and text must be non-null.
    	if (text.length() > 0) {
		    if (centered) {
		    	int width = GameConfig.gameCanvas.measureText(text);
		    	int height = GameConfig.gameCanvas.getLineHeight();
			    // Example: a 100x40 button with text 60 wide and line height 20 places the run at
			    // (20, 10). Odd remainders round toward zero.
			    label.addRun(new FrameInfo(text, (mainLayer.width - width) / 2, (mainLayer.height - height) / 2, GameConfig.defaultColor));
		    } else {
			    label.addRun(new FrameInfo(text, textX, textY, GameConfig.defaultColor));
		    }
    	}
	    
	    // Depth 0 puts mainLayer at 0, shadowLayer at 1 and the label at 2, so the caption draws
	    // on top.
	    setDepth(0);
	}

	public void setFrames(Bitmap resource, Bitmap offResource) {
		    
	    // The old bitmaps are recycled, so callers must not keep using them. When both slots hold
	    // one Bitmap, the second check finds it recycled and only nulls the slot.
	    if (frames[0] != null) {
	    	if (!frames[0].isRecycled()) {
	    		frames[0].recycle();
	    	}
	    	frames[0] = null;
	    }
	    
	    if (frames[1] != null) {
	    	if (!frames[1].isRecycled()) {
	    		frames[1].recycle();
	    	}
	    	frames[1] = null;
	    }
	    
		if (resource == null) {
			// A null resource becomes a 1x1 blank bitmap, so frames[0] is never null after this.
			frames[0] = BitmapUtils.createBlankBitmap(1, 1);
		} else {
			frames[0] = resource;
		}
		
    	// frames[1] falls back the same way as in initialize.
    	if (offResource == null || (offResource.getWidth() <= 1 && offResource.getHeight() <= 1)) {
	    	frames[1] = frames[0];
    	} else {
    		frames[1] = offResource;
    	}
    	
    	if (frames[0] != mainLayer.getBitmap()) {
	    	mainLayer.setBitmap(frames[0], false);
    	}
    	
	    // Clears the press latch, so update goes back to following taps.
	    needsUpdate = false;
	}

	public BitmapSprite getShadowLayer() {
		return shadowLayer;
	}
	
	public void release() {
		if (label != null) {
			// For TextLabel this clears its runs and removes it from its container.
			label.updateTexCoords();
		}
		if (shadowLayer != null) {
			shadowLayer.updateTexCoords();
		}
		
	    // A Bitmap shared by both slots is recycled once; the second check skips it and leaves
	    // frames[1] set.
	    if (frames[0] != null && !frames[0].isRecycled()) {
	    	frames[0].recycle();
	    	frames[0] = null;
	    }
	    if (frames[1] != null && !frames[1].isRecycled()) {
	    	frames[1].recycle();
	    	frames[1] = null;
	    }
	    
		if (mainLayer != null) {
			mainLayer.updateTexCoords();
		}
		
	    if (bitmapList != null) {
	    	// bitmapList must hold a List of Bitmaps, or the casts here fail.
	    	Iterator<Bitmap> iterator = ((List<Bitmap>) bitmapList).iterator();
	    	while (iterator.hasNext()) {
	    		Bitmap bitmap = iterator.next();
	    		if (bitmap != null && !bitmap.isRecycled()) {
	    			bitmap.recycle();
	    		}
	    	}
	    }
	    
	    bitmapList = null;
	}

	/**
	 * Detaches the layers without recycling any bitmap, unlike release; the label also loses its
	 * runs.
	 */
	public void reset() {
		if (label != null) {
			label.updateTexCoords();
		}
		if (shadowLayer != null) {
			shadowLayer.removeFromParent();
		}
		if (mainLayer != null) {
			mainLayer.removeFromParent();
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	public boolean checkHit() {
		// consumeTouch runs only when the collision test passes, so a touch elsewhere is left for
		// other objects.
		boolean result = (checkCollision() && mainLayer.consumeTouch());
		if (result && hitListener != null) {
			hitListener.show();
		}
		return result;
	}

	public boolean press() {
		// In the same way, the pending press is consumed only on a collision.
		boolean hit = (checkCollision() && GameState.consumePending());
		// This is set only on a hit. update() then reports pressed until setFrames clears it.
		if (hit) {
			this.needsUpdate = true;
		}
		return hit;
	}
	
	public boolean isTouched() {
		return (checkCollision() && GameState.wasTapped);
	}

	public void clearPressed() {
		// frames[0] is restored because pressed was just cleared. needsUpdate is left as it is, so
		// a latched press sets pressed again on the next update.
		if (!pressed) {
			return;
		}
		
		pressed = false;
		Bitmap resource = frames[pressed ? 1 : 0];
		if (resource != mainLayer.getBitmap()) {
	    	mainLayer.replaceBitmap(resource);
		}
	}

	public int getX() {
		return mainLayer.offsetX;
	}

	public int getY() {
		return mainLayer.offsetY;
	}

	public void setX(int x) {
		if (mainLayer != null) {
			mainLayer.offsetX = x;
		}
		if (label != null) {
			label.offsetX = x;
		}
		if (shadowLayer != null) {
			shadowLayer.offsetX = x;
		}
	}

	public void setY(int y) {
		if (mainLayer != null) {
			mainLayer.offsetY = y;
		}
		if (label != null) {
			label.offsetY = y;
		}
		if (shadowLayer != null) {
			shadowLayer.offsetY = y;
		}
	}

	public void setDepth(int depth) {
		// The stacking main, shadow, label keeps its order for any base depth.
		if (mainLayer != null) {
			mainLayer.setDepth(depth);
		}
		if (label != null) {
			label.setPriority(depth + 2);
		}
		if (shadowLayer != null) {
			shadowLayer.setDepth(depth + 1);
		}
	}

	public void setActive(boolean active) {
		if (mainLayer != null) {
			mainLayer.visible = active;
		}
		if (label != null) {
			label.visible = active;
		}
		if (shadowLayer != null) {
			shadowLayer.visible = active;
		}
	}

	public void fadeTo(float alpha, int speedMillis) {
		if (mainLayer != null) {
			mainLayer.fadeTo(alpha, speedMillis);
		}
		if (label != null) {
			label.fadeTo(alpha, speedMillis);
		}
		if (shadowLayer != null) {
			shadowLayer.fadeTo(alpha, speedMillis);
		}
	}

	public int getWidth() {
		return mainLayer.width;
	}

	public int getHeight() {
		return mainLayer.height;
	}

	/**
	 * Stores the given value in every layer's alpha.
	 */
	public void setAngle(float angle) {
		if (mainLayer != null) {
			mainLayer.alpha = angle;
		}
		if (label != null) {
			label.alpha = angle;
		}
		if (shadowLayer != null) {
			shadowLayer.alpha = angle;
		}
	}

	/**
	 * Forwards x and y to each layer's scaleTo.
	 */
	public void moveTo(float x, float y, int speedMillis) {
		if (mainLayer != null) {
			mainLayer.scaleTo(x, y, speedMillis);
		}
		if (label != null) {
			label.scaleTo(x, y, speedMillis);
		}
		if (shadowLayer != null) {
			shadowLayer.scaleTo(x, y, speedMillis);
		}
	}

	/**
	 * Forwards the three values to each layer's moveTo.
	 */
	public void setRgb(int red, int green, int blue) {
		if (mainLayer != null) {
			mainLayer.moveTo(red, green, blue);
		}
		if (label != null) {
			label.moveTo(red, green, blue);
		}
		if (shadowLayer != null) {
			shadowLayer.moveTo(red, green, blue);
		}
	}

	public boolean update() {

	    if (mainLayer == null) {
	    	return false;
	    }
	    
		// Computed before the visibility check, so a hidden sprite still tracks pressed but
		// returns false.
		pressed = (needsUpdate || isTouched());
	    
	    if (!mainLayer.visible) {
	    	return false;
	    }
	    
	    // When pressed, frames[1] is shown. The listener fires only when the displayed bitmap
	    // changes, so a button whose two frames are one Bitmap never fires it.
	    Bitmap resource = frames[pressed ? 1 : 0];
	    if (resource != mainLayer.getBitmap()) {
	    	mainLayer.setBitmap(resource, false);
			if (changeListener != null) {
				changeListener.show();
			}
	    }
	    
	    return pressed;
	}
	
	private boolean checkCollision() {
		return (pixelPerfect ? checkPixelCollision() : mainLayer.isTouched());
	}
		
	// Hit test against the non-transparent pixels of both frames
	private boolean checkPixelCollision() {

		boolean result = false;
		boolean touched = false;
		
		// The bounds test comes first, so pixels are read only for touches inside the layer.
		if (!mainLayer.isTouched()) {
			return false;
		}
		
		// Example: touchX 250, GameConfig.offsetX 10, inverseDensity 0.5 and mainLayer.offsetX 100
		// give localX (int)(240 * 0.5) - 100 = 20.
		int localX = (int) (GameState.getTouchDeltaX() * GameConfig.inverseDensity) - mainLayer.offsetX;
		int localY = (int) (GameState.getTouchDeltaY() * GameConfig.inverseDensity) - mainLayer.offsetY;
		    
		// Any alpha above zero counts as solid.
		if (localX >= 0 && localX < frames[0].getWidth() && localY >= 0 && localY < frames[0].getHeight() && Color.alpha(frames[0].getPixel(localX, localY)) > 0) {
			touched = true;
		}
		
		// Inside frames[1]'s size, an opaque pixel in either frame is a hit. Outside it, only the
		// frames[0] result counts.
		if (localX >= 0 && localX < frames[1].getWidth() && localY >= 0 && localY < frames[1].getHeight()) {
			if (touched || Color.alpha(frames[1].getPixel(localX, localY)) > 0) {
				result = true;
			}
		} else {
			result = touched;
		}
		
		return result;
	}
}
