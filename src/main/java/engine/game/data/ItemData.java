/*
 * Reads one item definition from a BinaryFileReader in fixed order, plus a trailing block only
 * when the global data version in GameGlobals.currentIndex is at least 106.
 */
package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;

public class ItemData {
	public int price;
	public int power;
	public int defense;
	public int magic;
	public Bounds sprite;
	public Text icon;
	public Color2 learnConditionA;
	public Color2 learnConditionB;
	public int tier;
	public int sortOrder;
	public Color2 useConditionB;
	public Color2 useConditionA;
	public boolean stackable;
	public int agility;
	public int attack;
	public int luck;
	public int speed;
	public int mp;
	public int hp;
	public boolean equippable;
	public boolean usable;
	public boolean sellable;
	public int rarity;

	public ItemData(BinaryFileReader reader) {
		// The leading int is skipped; sellable is the first stored field.
		reader.readInt();
		sellable = reader.readBoolean();
		usable = reader.readBoolean();
		icon = new Text(reader);
		price = reader.readInt();
		power = reader.readInt();
		defense = reader.readInt();
		magic = reader.readInt();
		equippable = reader.readBoolean();
		hp = reader.readInt();
		mp = reader.readInt();
		speed = reader.readInt();
		luck = reader.readInt();
		attack = reader.readInt();
		agility = reader.readInt();
		rarity = reader.readInt();
		sprite = new Bounds(reader);
		learnConditionA = new Color2(reader);
		learnConditionB = new Color2(reader);
		// later data versions carry extra fields
		if( GameGlobals.currentIndex >= 106 ) {
			// Below version 106 these five fields keep their defaults (false, null, 0), and
			// reading stops right after learnConditionB.
			stackable = reader.readBoolean();
			useConditionA = new Color2(reader);
			useConditionB = new Color2(reader);
			sortOrder = reader.readInt();
			tier = reader.readInt();
			// A string and an int follow tier in newer files; they are read only to move the
			// reader past them.
			reader.readString();
			reader.readInt();
		}
	}
	
}
