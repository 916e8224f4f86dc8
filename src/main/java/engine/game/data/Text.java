package engine.game.data;

import engine.font.DataReader;

public class Text {
	public int type;
	public String text;
	
	public Text(DataReader r) {
		// The leading int is discarded before type and text.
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
