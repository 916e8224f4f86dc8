package engine.game.data;

import engine.font.BinaryFileReader;

public class Growth {
	public int level;
	public int chance;
	public int value;

	/**
	 * The file order is level, value, chance, which differs from the declaration order.
	 */
	public Growth(BinaryFileReader reader) {
		reader.readInt();
		level = reader.readInt();
		value = reader.readInt();
		chance = reader.readInt();
	}

}
