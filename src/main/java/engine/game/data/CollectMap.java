/*
 * Reads one map-style collect entry from a binary stream in a fixed order. It reads a skipped
 * leading int, scalar map settings, a tile set and a count-prefixed list of links, then bounds and
 * two colors. The nested readers consume their own parts in turn, so the call order must match the
 * stored layout.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class CollectMap extends CollectEntry {

	public Text background;

	public int width;
	public int height;
	public int cellSize;
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int layers;

	public Text tileSet;

	public boolean wrap;

	public CollectLink[] links;

	public Bounds bounds;

	public Color2 primaryColor;
	public Color2 secondaryColor;

	public class CollectLink {
		public String name;
		public Text image;
		public String target;

		public CollectLink(BinaryFileReader r) {
			r.readInt();

			name = r.readString();
			image = new Text(r);
			target = r.readString();
		}
	}

	/**
	 * Creates a new collect map from the given data reader
	 * 
	 * @param r
	 *            Data reader to use
	 */
	public CollectMap(BinaryFileReader r) {
		r.readInt();

		background = new Text(r);
		width = r.readInt();
		height = r.readInt();
		cellSize = r.readInt();
		// The wrap flag sits between cellSize and startX in the stream, not where the fields are
		// declared.
		wrap = r.readBoolean();

		startX = r.readInt();
		startY = r.readInt();
		endX = r.readInt();
		endY = r.readInt();
		layers = r.readInt();

		tileSet = new Text(r);

		links = new CollectLink[r.readInt()];

		for (int i = 0; i < links.length; i++) {
			links[i] = new CollectLink(r);
		}

		bounds = new Bounds(r);

		primaryColor = new Color2(r);
		secondaryColor = new Color2(r);
	}
}
