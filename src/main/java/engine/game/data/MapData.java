/*
 * Reads one map record from a BinaryFileReader: a header Text, three dimensions, two flags, six
 * tile ints, a name and palette, a counted array of EventPage records, then a Bounds and two
 * Color2 conditions. Each read advances the shared reader, so the page list must be fully consumed
 * before sprite is read.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class MapData extends CollectEntry {
	public String name;
	public Text palette;
	public Bounds sprite;
	public Text header;
	public int width;
	public int height;
	public int depth;
	public boolean passable;
	public boolean visible;
	public int tileA, tileB, tileC, tileD, tileE, tileF;
	public EventPage[] pages;
	public Color2 conditionA;
	public Color2 conditionB;

	public class EventPage {
		public String label;
		public Text icon;
		public Text rect;
		public String name;

		/**
		 * Each page holds a discarded int, a string, two Text values and a second string.
		 */
		public EventPage(BinaryFileReader reader) {
			reader.readInt();
			label = reader.readString();
			icon = new Text(reader);
			rect = new Text(reader);
			name = reader.readString();
		}
	}

	public MapData(BinaryFileReader reader) {
		reader.readInt();
		header = new Text(reader);
		width = reader.readInt();
		height = reader.readInt();
		depth = reader.readInt();
		passable = reader.readBoolean();
		visible = reader.readBoolean();
		tileA = reader.readInt();
		tileB = reader.readInt();
		tileC = reader.readInt();
		tileD = reader.readInt();
		tileE = reader.readInt();
		tileF = reader.readInt();
		name = reader.readString();
		palette = new Text(reader);
		// A negative page count throws when the array is allocated; zero gives an empty array.
		int count = reader.readInt();
		pages = new EventPage[count];
		for (int i = 0; i < pages.length; i++)
			pages[i] = new EventPage(reader);
		sprite = new Bounds(reader);
		conditionA = new Color2(reader);
		conditionB = new Color2(reader);

	}

}
