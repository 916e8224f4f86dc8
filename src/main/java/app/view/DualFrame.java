/*
 * Two-state image toggle: one BitmapSprite shows the first bitmap, or the second when flipped is
 * set. flip marks this frame flipped and its partner unflipped, so two frames linked both ways act
 * as a pair where only the last one tapped stays flipped. tryFlip makes that change only on a tap
 * over the visible layer.
 */
package app.view;

import android.graphics.Bitmap;

public class DualFrame {
	
	public String name;
	private BitmapSprite layer;
	private Bitmap[] bitmaps;
	/**
	 * The link is one-way, so each frame must be given the other for flip to clear both.
	 */
	private DualFrame partner;
	private boolean flipped;
	
	public DualFrame(Bitmap active, Bitmap inactive, boolean initialFlipped) {
		bitmaps = new Bitmap[] {active, inactive};
		layer = new BitmapSprite(initialFlipped ? bitmaps[1] : bitmaps[0]);
		this.flipped = initialFlipped;
	}
	
	public void setPartner(DualFrame partner) {
		this.partner = partner;
	}

	public void release() {
		if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
			bitmaps[0].recycle();
			bitmaps[0] = null;
		}
		if (bitmaps[1] != null && !bitmaps[1].isRecycled()) {
			bitmaps[1].recycle();
			bitmaps[1] = null;
		}
		// The array is null after this, so setFlipped and flip must not run after release.
		bitmaps = null;
	    layer.updateTexCoords();
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
		// Index 1 is the bitmap passed as inactive, index 0 the one passed as active.
		layer.setBitmap(bitmaps[flipped ? 1 : 0], false);
	}
	
	public void flip() {
		if (partner != null) {
			partner.setFlipped(false);
		}
		setFlipped(true);
	}

	public boolean isFlipped() {
		return flipped;
	}

    public boolean isHittable() {
        return GameState.wasTapped && layer.isTouched();
    }
	
	public void setX(int x) {
		layer.offsetX = x;
	}
	
	public void setY(int y) {
		layer.offsetY = y;
	}

	public void setDepth(int depth) {
		layer.setDepth(depth);
	}

	public int getX() {
		return layer.offsetX;
	}
	
	public int getY() {
		return layer.offsetY;
	}

	public int getWidth() {
		return layer.width;
	}
	
	public int getHeight() {
		return layer.height;
	}
	

	public void setEnabled(boolean enabled) {
		layer.visible = enabled;
	}
	
	public void setAngle(float angle) {
		// Stores the value in the layer's alpha.
		layer.alpha = angle;
	}

	public void tryFlip() {
		// An already flipped frame ignores taps, so tapping it again does not toggle it back.
		if (!layer.visible || flipped) {
			return;
		}
		
		if (isHittable()) {
			flip();
		}
	}

	public void fadeTo(float alpha, int speedMillis) {
		if (layer != null) {
			layer.fadeTo(alpha, speedMillis);
		}		
	}
}
