/*
 * Reads one menu unit from a binary stream. It reads a skipped leading int, a count-prefixed list
 * of click instructions, and display and value settings, then a color parsed from text.
 */
package engine.game.data;

import engine.font.BinaryFileReader;
import app.view.Rgba;

public class Unit {
	public Instruction[] clickEvents;
	public int type;
	public boolean fromVariable;
	public String imageName;
	public String barImageName;
	public int imageStringId;
	public boolean imageFromString;
	public int x;
	public int y;
	public boolean positionFromVariables;
	public int valueId;
	public int maxValueId;

	public Rgba color;

	/**
	 * Creates new menu unit data from the specified data reader
	 * 
	 * @param reader
	 *            Reader to use
	 */
	public Unit(BinaryFileReader reader) {
		reader.readInt();

		clickEvents = new Instruction[reader.readInt()];

		for (int i = 0; i < clickEvents.length; i++) {
			// Each instruction is preceded by a size int that is skipped, because the Instruction
			// constructor starts reading at the code.
			reader.readInt(); // Size
			clickEvents[i] = new Instruction(reader);
		}

		type = reader.readInt();
		fromVariable = reader.readBoolean();
		imageName = reader.readString();
		barImageName = reader.readString();
		imageStringId = reader.readInt();
		imageFromString = reader.readBoolean();
		x = reader.readInt();
		y = reader.readInt();
		positionFromVariables = reader.readBoolean();
		valueId = reader.readInt();
		maxValueId = reader.readInt();

		// The color is stored as a string and handed to the Rgba string constructor.
		color = new Rgba(reader.readString());
	}
}
