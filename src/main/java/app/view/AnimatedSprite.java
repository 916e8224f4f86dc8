/*
 * Calls the base class's draw and then draws a list of Channel layers over it. Each channel adds
 * its current keyframe's texture as a quad at the sprite's offset, shifted by the parent
 * ScrollPanel's offset and scroll, scaled, and rotated around drawX/drawY. Construction registers
 * the sprite with its panel, or with GameConfig.sceneGraph.engine when the panel is null.
 * setPriority and updateTexCoords pick the same container for re-sorting and removal. onTrigger
 * and onTriggerEnd change the looping of mode-2 channels when a name matches triggerName.
 */
package app.view;

import android.graphics.Bitmap;

import app.render.gl.GlRenderer;
import app.render.gl.GlUtil;
import app.render.gl.TextureHandle;
import app.sprite.Channel;
import app.sprite.data.Keyframe;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class AnimatedSprite extends app.render.gl.AnimatedSprite {

	/**
	 * An empty string turns off onTrigger and onTriggerEnd; otherwise a name must match exactly.
	 */
	public String triggerName;
	/**
	 * Channels are drawn over the base bitmap in list order. updateTexCoords sets this to null,
	 * and after that drawing, triggers and releaseFrames skip the channels.
	 */
	public List<Channel> frames;
	public String label;

	public AnimatedSprite(Bitmap resource, ScrollPanel panel) {
        super(resource);
	
		// parent must be set before addToParent, so the sprite joins the panel and not the global
		// engine.
		this.parent = panel;
		this.frames = new ArrayList<Channel>();
		this.label = "";
		this.triggerName = "";
	
		addToParent();
	}
	
	public void setBitmap(Bitmap resource) {
		
	    // The same reference returns without calling release, so setting the current bitmap again
	    // does not drop it.
	    if (this.bitmap == resource) {
	    	return;
	    }
	    
		// release runs before the null check, so passing null leaves the sprite with nothing
		// bound.
		release();
		
	    if (resource == null) {
	    	return;
	    }
	    
		// A recycled bitmap keeps the previous width and height.
		if (!resource.isRecycled()) {
		    width = resource.getWidth();
		    height = resource.getHeight();
		}
	    
	    super.setBitmap(resource);
	}
	    
	@Override
	public void draw() {
		
		// Hidden or fully transparent sprites return before drawChannels, so their channels do not
		// advance while hidden.
		if (!visible || alpha == 0) {
			return;
		}
		
		super.draw();
		
		drawChannels();
	}

	private void drawChannels() {

	    if (frames == null) {
	    	return;
	    }

	    FloatBuffer vertices;
	    int size = frames.size();
	    int i;

	    for (i = 0; i < size; i++) {
	    	Keyframe frame = frames.get(i).currentKeyframe();
	    
	    	// continue also skips advance, so a channel with no current keyframe stays where it
	    	// is.
	    	if (frame == null) {
	    		continue;
	    	}
	    
	    	// buildVertices uses this keyframe's texture size, so each channel gets its own buffer
	    	// on every draw.
	    	vertices = buildVertices(frame.texture);
	    
	    	GlRenderer.getInstance().drawTextured(frame.texture.id, vertices, texCoordBuffer, 1.0F);
	    
	    	// Each draw call moves each drawn channel one step, after its current keyframe has
	    	// been shown.
	    	frames.get(i).advance();
	    }
	}
	
	@Override
	public void updateTexCoords() {
		// Removes the sprite from the same container that addToParent used, then frees the
		// channels. frames is nulled last because releaseFrames walks the list. Nothing re-adds
		// the sprite afterwards.
		if (parent == null) {
			GameConfig.sceneGraph.engine.remove(this);
		} else {
			parent.removeChild(this);
		}
		releaseFrames();
		frames = null;
	}
	
	public void setPriority(int priority) {
		// tag holds the depth, and re-sorting the owning container applies it at once.
		this.tag = priority;
		
		if (parent == null) {
			GameConfig.sceneGraph.engine.sortByDepth();
		} else {
			parent.sortChildren();
		}
	}
	
	public void releaseFrames() {
		resetAlignment();
		
		release();
		
		int i;
		int len;
		
		// resetAlignment and release still run when frames is null; the list is cleared but stays
		// non-null, so channels can be added again.
		if (frames == null) {
			return;
		}
		
		for (i = 0, len = frames.size(); i < len; i++) {
			frames.get(i).releaseAll();
		}
		frames.clear();
	}
	
	public boolean isEmpty() {
		// A null channel list and an empty one both count as empty.
		return (bitmap == null && (frames == null || frames.size() <= 0));
	}
	
	private void addToParent() {
		if (parent == null) {
			GameConfig.sceneGraph.engine.add(this);
		} else {
			parent.addChild(this);
		}
	}
	
	private FloatBuffer buildVertices(TextureHandle frame) {
		
		// Example: offsetX 10 in a panel with offsetX 5 and scrollX -3 gives left 12. A 32-wide
		// texture at scaleX 2 then gives right (int)(64 + 12) = 76.
		int left = offsetX;
		int top = offsetY;
		
		if (parent != null) {
			left += parent.offsetX + parent.scrollX;
			top += parent.offsetY + parent.scrollY;
		}
		
		float leftEdge = left;
		int right = (int) (frame.width * scaleX + leftEdge);
		float topEdge = top;
		int bottom = (int) (frame.height * scaleY + topEdge);
		
		float l = GlUtil.getInstance().toScreenX(leftEdge);
		float r = GlUtil.getInstance().toScreenX((float) right);
		float t = GlUtil.getInstance().toScreenY(topEdge);
		float b = GlUtil.getInstance().toScreenY((float) bottom);
		
		// Corners go in the order top-left, top-right, bottom-right, bottom-left.
		float[] vertices = { l, t, r, t, r, b, l, b };
		
		// The cast happens before the modulo, so rotation 450.7 becomes 450 and then 90. Whole
		// multiples of 360 skip rotation, and negative angles stay negative and still rotate.
		int angle = (int) rotation % 360;
		if (angle != 0) {
			int bottomRightY;
			int bottomLeftX;
			int topRightY;
			int topRightX;
			int bottomRightX;
			
			// Rotate the four corners around the pivot
			if (angle != 0) {
				// Corners are rotated in game units around drawX/drawY before conversion. bottom,
				// left and top are reused to hold the rotated bottom-left y and top-left x and y.
				int topLeftX = GlUtil.getInstance().rotateX(left, top, drawX, drawY, rotation);
				int topLeftY = GlUtil.getInstance().rotateY(left, top, drawX, drawY, rotation);
				topRightX = GlUtil.getInstance().rotateX(right, top, drawX, drawY, rotation);
				topRightY = GlUtil.getInstance().rotateY(right, top, drawX, drawY, rotation);
				bottomRightX = GlUtil.getInstance().rotateX(right, bottom, drawX, drawY, rotation);
				bottomRightY = GlUtil.getInstance().rotateY(right, bottom, drawX, drawY, rotation);
				bottomLeftX = GlUtil.getInstance().rotateX(left, bottom, drawX, drawY, rotation);
				bottom = GlUtil.getInstance().rotateY(left, bottom, drawX, drawY, rotation);
				left = topLeftX;
				top = topLeftY;
			} else {
				topRightX = right;
				bottomRightY = bottom;
				bottomLeftX = left;
				bottomRightX = topRightX;
				topRightY = top;
			}
			
			// Overwrites all eight unrotated entries, keeping the same corner order.
			System.arraycopy(new float[] { GlUtil.getInstance().toScreenX((float) left), GlUtil.getInstance().toScreenY((float) top),
					GlUtil.getInstance().toScreenX((float) topRightX), GlUtil.getInstance().toScreenY((float) topRightY),
					GlUtil.getInstance().toScreenX((float) bottomRightX), GlUtil.getInstance().toScreenY((float) bottomRightY),
					GlUtil.getInstance().toScreenX((float) bottomLeftX), GlUtil.getInstance().toScreenY((float) bottom) },
					0, vertices, 0, 8);
		}
		
		return GlUtil.getInstance().createFloatBuffer(vertices, true);
	}

	public void onTrigger(String name) {
		
		// triggerName's length is checked before name.equals, so name only has to be non-null once
		// a trigger name is set.
		if (frames == null || triggerName.length() <= 0 || !name.equals(triggerName)) {
			return;
		}
		
        int size = frames.size();
        for (int i = 0; i < size; i++) {
        	Channel frame = frames.get(i);
        	// Only mode-2 channels react, and null entries are skipped.
        	if (frame != null && frame.mode == 2) {
        		frame.setLoopAtEnd(true);
        	}
        }
	}
	
	public void onTriggerEnd(String name) {
		
		// The matching rules are the same as onTrigger, but here mode-2 channels get
		// setLoopAtStart.
		if (frames == null || triggerName.length() <= 0 || !name.equals(triggerName)) {
			return;
		}
		
        int size = frames.size();
        for (int i = 0; i < size; i++) {
        	Channel frame = frames.get(i);
        	if (frame != null && frame.mode == 2) {
        		frame.setLoopAtStart(true);
        	}
        }
	}
}
