/*
 * Reads a type code and a string after a skipped leading int; toString returns the string.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class Text {
	public int type;
	public String text;
	
	public Text(BinaryFileReader r) {
		r.readInt();
		
		type = r.readInt();
		text = r.readString();
	}
	
	@Override
	public String toString() {
		return text;
	}
	
	public boolean isEmpty() {
		return text.length() <= 0;
	}
}
