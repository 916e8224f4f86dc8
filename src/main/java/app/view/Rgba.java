/*
 * Holds a color as four public int channels, built from values or a comma-separated string. It
 * converts to a packed Android color int or to four 0-to-1 floats.
 */
package app.view;

import android.graphics.Color;

public class Rgba {
	
	public int red;
	public int green;
	public int blue;
	public int alpha;

	public Rgba(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
	
	public Rgba(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = 255;
	}
	
	public Rgba(String str) {
		// "255,128,0" gives alpha 255 and "10,20,30,40" gives alpha 40. Any other count, such as
		// "1,2", gives opaque black. Integer.valueOf throws NumberFormatException on spaces or
		// non-digits.
		String[] numbers = str.split(",");
		if (numbers.length == 3) {
			red = Integer.valueOf(numbers[0]);
			green = Integer.valueOf(numbers[1]);
			blue = Integer.valueOf(numbers[2]);
			alpha = 255;
		} else if (numbers.length == 4) {
			red = Integer.valueOf(numbers[0]);
			green = Integer.valueOf(numbers[1]);
			blue = Integer.valueOf(numbers[2]);
			alpha = Integer.valueOf(numbers[3]);
		} else {
			red = 0;
			green = 0;
			blue = 0;
			alpha = 255;
		}
	}

	public int toArgb() {
		return Color.argb(alpha, red, green, blue);
	}

	public float[] toFloats() {
		// Each channel is divided by 255, so 255 maps to 1.0 and 128 to about 0.502.
		return new float[] { red * 1f / 255f, green * 1f / 255f, blue * 1f / 255f, alpha * 1f / 255f };
	}

	public static Rgba ofBlack() {
		// Each factory returns a new instance, so callers may change its public fields without
		// affecting other users.
		return new Rgba(0, 0, 0);
	}

	public static Rgba ofWhite() {
		return new Rgba(255, 255, 255);
	}
	
	public static Rgba ofRed() {
		return new Rgba(255, 0, 0);
	}
	
	public static Rgba ofBlue() {
		return new Rgba(0, 0, 255);
	}
	
	public static Rgba ofGreen() {
		return new Rgba(0, 255, 0);
	}
	
	
}
