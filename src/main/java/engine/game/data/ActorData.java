/*
 * Builds one actor record by reading its fields from a BinaryFileReader in a fixed sequence: three
 * Text values, six ints, six booleans, then six Color2 values. Each read advances the shared
 * reader, so the order of the assignments is the record layout and cannot be rearranged without
 * misreading every later field.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class ActorData {
	public Text note;
	public Text description;
	public Text name;
	public Color2 equipF;
	public Color2 equipA;
	public Color2 equipD;
	public Color2 equipE;
	public Color2 equipB;
	public Color2 equipC;
	public int baseMagic;
	public int baseAgility;
	public int baseDefense;
	public int baseAttack;
	public int baseMp;
	public int baseHp;
	public boolean flagD;
	public boolean flagC;
	public boolean flagB;
	public boolean flagA;
	public boolean canSteal;
	public boolean canRun;

	public ActorData(BinaryFileReader reader) {
		// A leading int is read and dropped so that name starts at the right position.
		reader.readInt();
		name = new Text(reader);
		description = new Text(reader);
		note = new Text(reader);
		baseHp = reader.readInt();
		baseMp = reader.readInt();
		baseAttack = reader.readInt();
		baseDefense = reader.readInt();
		baseAgility = reader.readInt();
		baseMagic = reader.readInt();
		canRun = reader.readBoolean();
		canSteal = reader.readBoolean();
		flagA = reader.readBoolean();
		flagB = reader.readBoolean();
		flagC = reader.readBoolean();
		flagD = reader.readBoolean();
		equipA = new Color2(reader);
		equipB = new Color2(reader);
		equipC = new Color2(reader);
		equipD = new Color2(reader);
		equipE = new Color2(reader);
		equipF = new Color2(reader);
	}
}
