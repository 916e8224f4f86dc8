package engine.game.data;

import engine.font.BinaryFileReader;

public class Growth {
	public int variableId;
	public int operand;
	public int operation;

	/**
	 * The file order is variableId, operation, operand, which differs from the declaration order.
	 */
	public Growth(BinaryFileReader reader) {
		reader.readInt();
		variableId = reader.readInt();
		operation = reader.readInt();
		operand = reader.readInt();
	}

}
