package app.sprite.data;

import android.graphics.Bitmap;

import app.render.gl.GlRenderer;
import app.render.gl.TextureHandle;

/**
 * One image of a Channel, uploaded as a texture, shown for duration ticks. The bitmap is recycled
 * once it is uploaded.
 */
public class Keyframe {
	public TextureHandle texture;
	public int duration;

	public Keyframe(Bitmap bitmap, int duration) {
		this.duration = duration;
		// A missing bitmap leaves an empty texture (id -1), which draws nothing.
		if (bitmap == null) {
			texture = new TextureHandle(-1, 0, 0);
			return;
		}
		texture = new TextureHandle(GlRenderer.getInstance().loadTexture(bitmap), bitmap.getWidth(), bitmap.getHeight());
		bitmap.recycle();
	}
}
