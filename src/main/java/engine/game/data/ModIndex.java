package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import main.opalyer.business.downwmod.DownWmodManager;

public class ModIndex {

	/**
	 * The command list for this WMOD package
	 */
	public Instruction[] commands;

	/**
	 * Mod data entries
	 */
	public HashMap<String, ModEntry> entries;

	/**
	 * The position of the command data in the game data file
	 */
	private int dataOffset;

	/**
	 * Number of commands in the command list
	 */
	private int count;

	/**
	 * Entry name
	 */
	public String name;

	/**
	 * Entry ID
	 */
	public int modId;

	/**
	 * Whether the entry data has been loaded
	 */
	private boolean loaded;
	
	public class ModEntry {
		public int x;
		public int y;
		public int level;
		public int type;
		public int id;
		public String title;
		public String description;
		public String note;
		public String mapName;
		public int flags;

		public ModEntry(BinaryFileReader r, String mapName) {
			this.mapName = mapName;

			id = r.readInt();
			type = r.readInt();
			level = r.readInt();

			x = r.readInt();
			y = r.readInt();
			flags = r.readInt();
			title = r.readString();
			description = r.readString();
			note = r.readString();
		}
	}

	/**
	 * Creates a new mod index
	 * 
	 * @param reader
	 *            Reader to use
	 */
	public ModIndex(BinaryFileReader reader) {
		// Header order is fixed: name, mod id, then the command count. The command bodies follow
		// and are only skipped here.
		name = reader.readString();
		modId = reader.readInt();
		count = reader.readInt();

		// load() seeks GameGlobals.gameDataFile to this offset, so this reader must be reading
		// that same data.
		dataOffset = reader.position;

		// Skip the command data for later
		for (int i = 0; i < count; i++) {
			// Each command is laid out as index, code and indent (4 bytes each), then an argument
			// count. Each argument is an int length followed by that many bytes.
			reader.position += 4; // index

			// ins.code
			reader.position += 4;

			// ins.indent
			reader.position += 4;

			int argCount = reader.readInt();

			for (int j = 0; j < argCount; j++) {
				int len = reader.readInt();
				// The skip must consume exactly what Instruction reads, or every later field is
				// misread.
				reader.position += len; // arg.content
			}
		}
	}

	/**
	 * Load the entry's command list
	 */
	public void load() {
		// Read the commands
		commands = new Instruction[count];

		// Create a list of the maps the file uses
		List<String> enabledMaps = new ArrayList<String>();

		// Re-reads the command block skipped in the constructor, without touching the outer
		// reader.
		GameGlobals.gameDataFile.position = dataOffset;

		for (int i = 0; i < count; i++) {
			// Instruction does not read the leading index, so it is consumed here.
			GameGlobals.gameDataFile.readInt();
			commands[i] = new Instruction(GameGlobals.gameDataFile);

			// Only code 100 commands name a map. The empty-name fallback means blank names all
			// group under one key.
			if (commands[i].code == 100 && commands[i].args != null) {
				String map = commands[i].args[0];

				if (map == null || map.length() <= 0) {
					map = "旁白";
				}

				if (!enabledMaps.contains(map)) {
					enabledMaps.add(map);
				}
			}
		}

		// Set before mod data is read, so isLoaded() is true even if a pack fails to open.
		loaded = true;

		// For example, modId 7 gives "gamemod_7.bin".
		String packName = "gamemod_" + modId + ".bin";

		// Load the mod data for each map
		HashMap<String, String> map = new HashMap<String, String>();

		for (int i = 0; i < enabledMaps.size(); i++) {
			String g = DownWmodManager.getInstance().resolveModId(GameGlobals.pendingMessage, enabledMaps.get(i));

			// Maps that resolve to the same id are joined with commas. Maps A and B under id g
			// give "A,B". Maps resolving to "" are skipped.
			if (g.length() > 0) {
				map.put(g, map.containsKey(g) ? map.get(g) + "," + enabledMaps.get(i) : enabledMaps.get(i));
			}
		}

		entries = new HashMap<String, ModEntry>();

		for (String g : map.keySet()) {
			String e = map.get(g);
			BinaryFileReader dr = new BinaryFileReader(GameGlobals.assetLoader.readModEntry(packName, g));

			// Header
			dr.readFixedString();

			// Read data
			dr.readString();
			dr.readString();
			dr.readString();
			dr.readString();

			int modCount = dr.readInt();

			// Load mods
			for (int i = 0; i < modCount; i++) {
				ModEntry mod = new ModEntry(dr, g);

				// Only ids that a message of this level carries count; its map name is then
				// tested as a substring of the comma-joined names. A match keys the entry by its
				// id as text.
				if (findCommandIndex(mod.id) >= 0 && e.contains(getNameByKey(mod.id))) {
					entries.put("" + mod.id, mod);
				}
			}

			dr.release();
		}

		// Callers get null, not an empty map, when nothing matched.
		if (entries.size() <= 0) {
			entries = null;
		}
	}

	/**
	 * Returns whether the entry data has been loaded or not
	 * 
	 * @return
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Unloads the entry data
	 */
	public void unload() {
		// Only the command list is dropped; entries stay as loaded.
		commands = null;
		loaded = false;
	}

	/**
	 * Returns the first code 100 command whose argument 18 is k in decimal text, or -1. Needs
	 * commands from load().
	 */
	private int findCommandIndex(int k) {

		for (int i = 0; i < count; i++) {

			if (commands[i].code == 100 && commands[i].args.length > 18 && commands[i].args[18].equals("" + k)) {
				return i;
			}
		}

		return -1;
	}

	private String getNameByKey(int k) {
		int i = findCommandIndex(k);

		return i >= 0 && commands[i].args != null ? commands[i].args[0] : "";
	}
}
