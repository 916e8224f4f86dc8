/*
 * Parses a map information record, keeping a title, the map size and a set of numeric limits, and
 * turns its event list into Playlist objects whose frames are TextureCache instances filled with
 * Frame layers. Many strings and ints are read only to advance the reader, yet each must still be
 * consumed in order, or every later value would come from the wrong position.
 */
package engine.game.data;

import app.sprite.TextureCache;
import app.sprite.Frame;
import app.sprite.Playlist;
import engine.font.BinaryFileReader;

import java.util.ArrayList;
import java.util.List;

public class MapInfo {
	public int chestCount;
	public int shopCount;
	public int skillCap;
	public int itemCap;
	public int levelCap;
	public int partyLimit;
	public int gold;
	public int encounterRate;
	public int bgmId;
	public int mapHeight;
	public int mapWidth;
	public String title;
	public List<Playlist> events;

	public MapInfo(BinaryFileReader reader) {
		// A fixed-length string, then a counted list of string pairs, are all skipped.
		reader.readFixedString();
		int count = reader.readInt();
		for (int i = 0; i < count; i++) {
			reader.readString();
			reader.readString();
		}
		reader.readString();
		mapWidth = reader.readInt();
		mapHeight = reader.readInt();
		title = reader.readString();
		bgmId = reader.readInt();
		encounterRate = reader.readInt();
		gold = reader.readInt();
		partyLimit = reader.readInt();
		levelCap = reader.readInt();
		itemCap = reader.readInt();
		skillCap = reader.readInt();
		chestCount = reader.readInt();
		shopCount = reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readString();
		reader.readString();
		events = new ArrayList<Playlist>();
		count = reader.readInt();
		// Each event has a skipped name, a hidden flag, a skipped counted token list, two skipped
		// strings, then a counted list of frames, each with a counted list of layers.
		for (int i = 0; i < count; i++) {
			reader.readString();
			Playlist sequence = new Playlist();
			sequence.setHidden(reader.readBoolean());
			int tokens = reader.readInt();
			for (int j = 0; j < tokens; j++) {
				reader.readString();
			}
			reader.readString();
			reader.readString();
			int frameCount = reader.readInt();
			for (int j = 0; j < frameCount; j++) {
				TextureCache mark = new TextureCache();
				int layers = reader.readInt();
				for (int k = 0; k < layers; k++) {
					String name = reader.readString();
					int first = reader.readInt();
					int second = reader.readInt();
					int third = reader.readInt();
					// two values between the first three and the remaining five are skipped
					reader.readInt();
					reader.readInt();
					// Frame gets eight ints: the three read before the skipped pair and the five
					// after it, e.g. a layer stored as a,b,c,x,y,d,e,f,g,h yields
					// [a,b,c,d,e,f,g,h].
					int[] properties = new int[8];
					properties[0] = first;
					properties[1] = second;
					properties[2] = third;
					properties[3] = reader.readInt();
					properties[4] = reader.readInt();
					properties[5] = reader.readInt();
					properties[6] = reader.readInt();
					properties[7] = reader.readInt();
					Frame amine = new Frame(name, properties);
					mark.addFrame(amine);
					reader.readString();
					reader.readString();
					reader.readString();
				}
				sequence.addFrame(mark);
			}
			events.add(sequence);
		}
	}
}
