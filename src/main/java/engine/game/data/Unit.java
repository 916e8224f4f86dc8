package engine.game.data;

import engine.font.BinaryFileReader;
import app.view.Rgba;

public class Unit {
	public Instruction[] instructions;
	public int id;
	public boolean solid;
	public String name;
	public String image;
	public int hp;
	public boolean flying;
	public int x;
	public int y;
	public boolean boss;
	public int width;
	public int height;

	public Rgba tint;

	/**
	 * Creates new menu unit data from the specified data reader
	 * 
	 * @param reader
	 *            Reader to use
	 */
	public Unit(BinaryFileReader reader) {
		reader.readInt();

		instructions = new Instruction[reader.readInt()];

		for (int i = 0; i < instructions.length; i++) {
			// Consumed here because Instruction does not read it.
			reader.readInt(); // Size
			instructions[i] = new Instruction(reader);
		}

		id = reader.readInt();
		solid = reader.readBoolean();
		name = reader.readString();
		image = reader.readString();
		hp = reader.readInt();
		flying = reader.readBoolean();
		x = reader.readInt();
		y = reader.readInt();
		boss = reader.readBoolean();
		width = reader.readInt();
		height = reader.readInt();

		// The tint is stored in the file as a string.
		tint = new Rgba(reader.readString());
	}
}
