/*
 * Reads one job definition from a BinaryFileReader: names, six base stats, six matching growth
 * values, level and slot settings, a Bounds, four Color2 conditions, promotion data and four
 * flags. The assignment order is the file layout, and MallData reads a Job inline in the middle of
 * its own record, so any change here shifts every later field there too.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class Job {
	public int baseHp;
	public Color2 learnConditionB;
	public Bounds sprite;
	public int skillSlots;
	public int growthDefense;
	public Text promotionName;
	public int growthAttack;
	public int baseAttack;
	public int growthMagic;
	public int growthHp;
	public int growthMp;
	public int growthAgility;
	public Color2 learnConditionA;
	public int baseAgility;
	public Text name;
	public int baseMagic;
	public int promotionX;
	public int baseMp;
	public Color2 learnConditionD;
	public int promotionY;
	public int promotionLevel;
	public int startLevel;
	public Text description;
	public int baseDefense;
	public boolean canPromote;
	public int levelCap;
	public boolean canCast;
	public boolean canSteal;
	public Color2 learnConditionC;
	public boolean canEquipArmor;
	public int expCurve;
	public boolean canEquipWeapon;

	public Job(BinaryFileReader reader) {
		// The leading int is read and discarded before name.
		reader.readInt();
		name = new Text(reader);
		description = new Text(reader);
		baseHp = reader.readInt();
		baseMp = reader.readInt();
		baseAttack = reader.readInt();
		baseDefense = reader.readInt();
		baseAgility = reader.readInt();
		baseMagic = reader.readInt();
		growthHp = reader.readInt();
		growthMp = reader.readInt();
		growthAttack = reader.readInt();
		growthDefense = reader.readInt();
		growthAgility = reader.readInt();
		growthMagic = reader.readInt();
		// levelCap, expCurve, startLevel and skillSlots are four consecutive ints with no range
		// checks, so swapping any two silently mixes their values.
		levelCap = reader.readInt();
		expCurve = reader.readInt();
		startLevel = reader.readInt();
		skillSlots = reader.readInt();
		sprite = new Bounds(reader);
		learnConditionA = new Color2(reader);
		learnConditionB = new Color2(reader);
		learnConditionC = new Color2(reader);
		learnConditionD = new Color2(reader);
		// The promotion level, name and coordinates are read whatever canPromote holds, so they
		// are part of every record.
		canPromote = reader.readBoolean();
		promotionLevel = reader.readInt();
		promotionName = new Text(reader);
		promotionX = reader.readInt();
		promotionY = reader.readInt();
		canEquipArmor = reader.readBoolean();
		canEquipWeapon = reader.readBoolean();
		canCast = reader.readBoolean();
		canSteal = reader.readBoolean();
	}

}
