package engine.game.data;

import engine.font.BinaryFileReader;

public class Dialog2 {
	
	/**
	 * Dialog ID
	 */
	public int id;
	
	/**
	 * Speaker name
	 */
	public String speaker;
	
	/**
	 * Dialog content
	 */
	public String body;
	
	/**
	 * Creates a new dialog object from the given data reader
	 * @param r
	 */
	public Dialog2(BinaryFileReader r) {
		// The leading int is discarded before id, speaker and body.
		r.readInt();
		
		id = r.readInt();
		speaker = r.readString();
		body = r.readString();
	}
}
