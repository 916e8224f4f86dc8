/*
 * Reads a discarded leading int, then a Text, a Color2 and a Bounds, in file order.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class EntryGroup {
	public Text id;
	public Color2 condition;
	public Bounds sprite;

	public EntryGroup(BinaryFileReader reader) {
		reader.readInt();
		id = new Text(reader);
		condition = new Color2(reader);
		sprite = new Bounds(reader);

	}

}
