package app.sprite;

import app.render.gl.GlUtil;

import java.nio.FloatBuffer;

/**
 * One image placed inside an animation frame. The property array holds, in order, an unused
 * leading value, x, y, scale x and scale y in percent, rotation in degrees, alpha 0-255 and the
 * orientation (0 as is, 1 flipped vertically, 2 flipped horizontally, 3 both).
 */
public class Frame {
	public String name;
	public int x;
	public int y;
	public float scaleX;
	public float scaleY;
	public float rotation;
	public int alpha;
	public FloatBuffer texCoords;

	public Frame(String name, int[] properties) {
		this.name = name;
		x = properties[1];
		y = properties[2];
		scaleX = properties[3] / 100.0f;
		scaleY = properties[4] / 100.0f;
		rotation = properties[5];
		alpha = properties[6];
		int orientation = properties[7];
		float[] coords = orientation == 1 ? new float[]{0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f}
				: orientation == 2 ? new float[]{1f, 0f, 0f, 0f, 0f, 1f, 1f, 1f}
				: orientation == 3 ? new float[]{1f, 1f, 0f, 1f, 0f, 0f, 1f, 0f}
				: new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
		texCoords = GlUtil.getInstance().createFloatBuffer(coords, false);
	}
}
