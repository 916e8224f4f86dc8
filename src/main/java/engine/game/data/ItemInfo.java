/*
 * Reads one item record from a binary stream in a fixed order. It reads a skipped leading int,
 * identity and price fields, and a stack count kept both as raw text and as a parsed number. Then
 * come combat and attribute stats, a description, and the slot, rarity and sale fields.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class ItemInfo {
	public int id;
	public String code;
	public String label;
	public int kind;
	public int value;
	public int group;
	public String icon;
	public int price;

	public int count;
	public String rawCount;
	public String description;
	public int attackMin;
	public int attackMax;
	public int defense;
	public int speed;
	public int hp;
	public int mp;
	public int str;
	public int agi;
	public int intel;
	public int luck;
	public int weight;
	public int slot;
	public int rareness;
	public int elem;
	public int sellPrice;
	public int maxStack;

	/**
	 * Creates a new item info object from a data reader
	 * 
	 * @param r
	 *            Reader to use
	 */
	public ItemInfo(BinaryFileReader r) {
		r.readInt();

		id = r.readInt();
		code = r.readString();
		label = r.readString();
		kind = r.readInt();
		value = r.readInt();
		group = r.readInt();
		icon = r.readString();
		price = r.readInt();
		rawCount = r.readString();

		// This second string, not rawCount, is the one parsed. Text that is not a plain integer,
		// such as "x5", sets count to -1.
		String s = r.readString();

		try {
			count = Integer.parseInt(s);
		} catch (Exception e) {
			count = -1;
		}

		attackMin = r.readInt();
		attackMax = r.readInt();
		defense = r.readInt();
		speed = r.readInt();
		hp = r.readInt();
		mp = r.readInt();
		str = r.readInt();
		agi = r.readInt();
		intel = r.readInt();
		luck = r.readInt();
		weight = r.readInt();

		description = r.readString();

		slot = r.readInt();
		rareness = r.readInt();
		elem = r.readInt();
		sellPrice = r.readInt();
		maxStack = r.readInt();
		// Two trailing strings are read only to keep the reader aligned for the next record.
		r.readString();
		r.readString();

		System.out.println();
	}

}
