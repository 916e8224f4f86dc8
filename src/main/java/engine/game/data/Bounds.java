package engine.game.data;

import engine.font.BinaryFileReader;

public class Bounds {
	public int left;
	public int top;
	public int right;
	public int bottom;
	
	/**
	 * Creates new screen bounds
	 * @param r Data reader to use
	 */
	public Bounds(BinaryFileReader r) {
		// The leading int is discarded before the four edges.
		r.readInt();
		
		left = r.readInt();
		top = r.readInt();
		right = r.readInt();
		bottom = r.readInt();
	}
}
