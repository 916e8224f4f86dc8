package engine.game.data;

import engine.font.BinaryFileReader;

public class Color2 {
	public int red;
	public int green;
	public int blue;
	
	/**
	 * Creates a new color object parsed from a data reader
	 * @param r Data reader to use
	 */
	public Color2(BinaryFileReader r) {
		// Only the reader form consumes a leading int; the direct form just stores the values.
		r.readInt();
		
		red = r.readInt();
		green = r.readInt();
		blue = r.readInt();
	}
	
	public Color2(int _r, int _g, int _b) {
		red = _r;
		green = _g;
		blue = _b;
	}
}
