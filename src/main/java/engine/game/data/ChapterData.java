package engine.game.data;

import engine.font.BinaryFileReader;

public class ChapterData {
	
	/**
	 * Whether the chapter is active or not
	 */
	public boolean active;
	
	/**
	 * The chapter's frontmost entry name
	 */
	public Text front;
	
	/**
	 * The chapter's backmost entry name
	 */
	public Text back;
	
	/**
	 * The tile set used in this chapter
	 */
	public SoundEffect tileSet;
	
	/**
	 * System color data
	 */
	public Color2[] colors;
	
	/**
	 * Whether the chapter is visible or not
	 */
	public boolean visible;
	
	/**
	 * Creates a new chapter data object from the given data reader
	 * @param reader Reader to use
	 */
	public ChapterData(BinaryFileReader reader) {
		// The leading int is discarded; fields follow in file order.
		reader.readInt();
		
		visible = reader.readBoolean();
		
		front = new Text(reader);
		back = new Text(reader);
		
		active = reader.readBoolean();
		
		tileSet = new SoundEffect(reader);
		
		// Colors are count-prefixed; 0 gives an empty array.
		int colorCount = reader.readInt();
		colors = new Color2[colorCount];
		
		for (int i = 0; i < colorCount; i++) {
			colors[i] = new Color2(reader);
		}
	}
}
