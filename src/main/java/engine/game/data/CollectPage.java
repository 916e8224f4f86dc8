/*
 * Reads one page-style collect entry from a binary stream. It reads a skipped leading int, a
 * header text, a run of scalar settings and a caption, then a footer and a count-prefixed list of
 * options, then bounds and two colors. Every read advances the shared reader, so the sequence must
 * match the stored layout.
 */
package engine.game.data;

import engine.font.BinaryFileReader;
import java.util.ArrayList;
import java.util.List;

public class CollectPage extends CollectEntry {

	public int cost;
	public int stage;
	public int width;
	public int height;
	public int reward;
	public int count;

	public int category;
	public int rank;
	public int pageIndex;
	public boolean locked;
	public boolean visible;
	public List<CollectOption> options;

	public String caption;

	public Text header;
	public Text footer;

	public Color2 primaryColor;
	public Color2 secondaryColor;

	public Bounds bounds;

	public class CollectOption {
		public boolean enabled;
		public String label;
		public String description;
		public int order;
		public Text value;

		public CollectOption(BinaryFileReader r) {
			r.readInt();

			label = r.readString();
			order = r.readInt();
			value = new Text(r);
			enabled = r.readBoolean();
			description = r.readString();
			// The two trailing strings of each option are read only to move the reader past them.
			r.readString();
			r.readString();
		}
	}

	/**
	 * Creates a new collect page
	 * 
	 * @param r
	 *            Reader to use
	 */
	public CollectPage(BinaryFileReader r) {
		r.readInt();

		header = new Text(r);
		width = r.readInt();
		height = r.readInt();
		pageIndex = r.readInt();
		visible = r.readBoolean();
		locked = r.readBoolean();
		cost = r.readInt();
		rank = r.readInt();
		stage = r.readInt();
		category = r.readInt();
		reward = r.readInt();
		count = r.readInt();
		caption = r.readString();
		// Two strings after the caption are skipped the same way.
		r.readString();
		r.readString();

		footer = new Text(r);

		// A count of zero leaves an empty list rather than null.
		int optionCount = r.readInt();
		options = new ArrayList<CollectOption>();

		for (int i = 0; i < optionCount; i++) {
			CollectOption opt = new CollectOption(r);
			options.add(opt);
		}

		bounds = new Bounds(r);

		primaryColor = new Color2(r);
		secondaryColor = new Color2(r);
	}
}
