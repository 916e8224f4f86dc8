package engine.game.data;

import engine.font.BinaryFileReader;

public class Section {
	
	/**
	 * The section's first instruction list
	 */
	public Instruction[] unitsA;
	
	public Instruction[] unitsB;
	
	/**
	 * The section's units
	 */
	public Unit[] units;
	
	/**
	 * The section's ID
	 */
	public int id;
	
	/**
	 * Whether the section is visible or not by default
	 */
	public boolean visible;
	
	/**
	 * Whether the section is active or not by default
	 */
	public boolean active;

	/**
	 * Creates a new section from the specified data reader
	 * @param reader
	 */
	public Section(BinaryFileReader reader) {
		reader.readInt();
		
		// Three count-prefixed lists are read in order: two instruction lists, then units.
		unitsA = new Instruction[reader.readInt()];
		
		for (int i = 0; i < unitsA.length; i++) {
			// Instruction does not read its own leading int, so it is consumed here.
			reader.readInt();
			unitsA[i] = new Instruction(reader);
		}
		
		unitsB = new Instruction[reader.readInt()];
		
		for (int i = 0; i < unitsB.length; i++) {
			reader.readInt();
			unitsB[i] = new Instruction(reader);
		}
		
		units = new Unit[reader.readInt()];
		
		for (int i = 0; i < units.length; i++) {
			// Unit reads its own leading int.
			units[i] = new Unit(reader);
		}
		
		// The id and flags come after all lists, so the list counts must be exact.
		id = reader.readInt();
		visible = reader.readBoolean();
		active = reader.readBoolean();
	}
}
