package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectSystem {

	/**
	 * Whether the collect system is enabled
	 */
	public boolean enabled;

	/**
	 * Whether the collect system is unlocked
	 */
	public boolean unlocked;

	/**
	 * The collect system's entries
	 */
	public List<CollectEntry> entries;

	public Text header;

	public Color2 palette;

	private HashMap<Integer, CollectEntry> entryMap;

	/**
	 * Creates a new collect system from the standard collect data file
	 */
	public CollectSystem() {
		// Check if the collect system exists
		if (!GameGlobals.assetLoader.exists("Data/CollectSystem.bin")) {
			// With no data file, enabled and unlocked stay false and every other field stays null.
			return;
		}

		// Open the file
		BinaryFileReader r = new BinaryFileReader("Data/CollectSystem.bin", false, GameGlobals.cacheInMemory);

		// Read collect system properties
		header = new Text(r);
		palette = new Color2(r);

		enabled = r.readBoolean();
		unlocked = r.readBoolean();

		r.readInt();
		r.readString();
		r.readString();

		// Entries
		int count = r.readInt();
		entries = new ArrayList<CollectEntry>();
		entryMap = new HashMap<Integer, CollectEntry>();

		for (int i = 0; i < count; i++) {
			// The record length is discarded; each entry is parsed field by field.
			r.readInt(); // length
			int id = r.readInt();
			int kind = r.readInt();

			CollectEntry entry;

			// Kind 1 is a CollectMap and kind 2 a MapData; any other kind is read as a
			// CollectPage.
			if (kind == 1) {
				entry = new CollectMap(r);
			} else if (kind == 2) {
				entry = new MapData(r);
			} else {
				entry = new CollectPage(r);
			}

			entry.id = id;
			entry.kind = kind;
			// These common fields follow the kind-specific body, so the body must be read first.
			entry.title = r.readString();
			entry.color = new Color2(r);
			entry.order = r.readInt();

			r.readString();
			r.readString();

			entries.add(entry);
			// On duplicate ids the list keeps both entries, while the map keeps the last one.
			entryMap.put(id, entry);
		}
	}

	/**
	 * Returns the collect entry with the given ID. If the entry doesn't exist, null will be returned.
	 * 
	 * @param id
	 *            Target collect ID
	 * @return The specified collect entry, or null if the entry doesn't exist.
	 */
	public CollectEntry getEntry(int id) {
		if (entryMap == null || !entryMap.containsKey(id)) {
			return null;
		} else {
			return entryMap.get(id);
		}
	}
}
