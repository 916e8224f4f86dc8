package engine.game.data;

import engine.font.BinaryFileReader;

public class Frame {
	
	/**
	 * The frame's label
	 */
	public String label;
	
	/**
	 * The image used by this frame
	 */
	public Text image;
	
	/**
	 * The mask used by this frame
	 */
	public Text mask;
	
	/**
	 * The number of frames each frame lasts
	 */
	public int delay;
	
	/**
	 * How often the frame is used in the display order
	 */
	public int repeat;
	
	/**
	 * Creates a new frame from the specified data reader
	 * @param reader The data reader to use
	 */
	public Frame(BinaryFileReader reader) {
		// The leading int is discarded. The label, two texts, delay and repeat must be read in
		// this order.
		reader.readInt();
		
		label = reader.readString();
		image = new Text(reader);
		mask = new Text(reader);
		
		// Load other properties
		delay = reader.readInt();
		repeat = reader.readInt();
	}
}
