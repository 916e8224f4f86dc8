/*
 * Holds one purchasable item, read field by field from a BinaryFileReader. The constructor's read
 * order is the record layout: ints, strings, booleans and nested Text, Dialog2, Color2 and Bounds
 * records are interleaved, ending with a counted list of Growth entries. MallData builds its item
 * array from these records and indexes them by id. The no-argument constructor leaves every field
 * at its default.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

public class Item {
	public int typeId;
	public Text flavor;
	public Text icon;
	public Text extra;
	public String name;
	public String note;
	public Bounds sprite;
	public String description;
	public Text textImage;
	public Dialog2 effectInfo;
	public int critical;
	public int id;
	public Text nameImage;
	public int magic;
	public int power;
	public int defense;
	public int price;
	public int logicRange;
	public int rank;
	public int speed;
	public Color2 condition;
	public boolean consumable;
	public int element;
	public int hp;
	public int mp;
	public int category;
	public Dialog2 equipEffect;
	public Dialog2 useEffect;
	public Growth[] growthRates;
	public int hitRate;
	public int dodgeRate;
	public int level;
	public int target;
	public int agility;
	public int kind;
	public int luck;
	public boolean tradable;
	public boolean sellable;
	public int cost;
	public int range;
	/**
	 * The item a type-2 purchase passes its count on to. No file field names it, so it stays null
	 * until set.
	 */
	public Item linkedItem;

	public Item(BinaryFileReader reader) {
		// The first int is read and dropped; id follows it.
		reader.readInt();
		id = reader.readInt();
		typeId = reader.readInt();
		price = reader.readInt();
		name = reader.readString();
		effectInfo = new Dialog2(reader);
		hp = reader.readInt();
		mp = reader.readInt();
		category = reader.readInt();
		target = reader.readInt();
		useEffect = new Dialog2(reader);
		rank = reader.readInt();
		level = reader.readInt();
		description = reader.readString();
		equipEffect = new Dialog2(reader);
		sprite = new Bounds(reader);
		nameImage = new Text(reader);
		power = reader.readInt();
		defense = reader.readInt();
		icon = new Text(reader);
		speed = reader.readInt();
		agility = reader.readInt();
		magic = reader.readInt();
		luck = reader.readInt();
		textImage = new Text(reader);
		hitRate = reader.readInt();
		dodgeRate = reader.readInt();
		critical = reader.readInt();
		logicRange = reader.readInt();
		element = reader.readInt();
		cost = reader.readInt();
		condition = new Color2(reader);
		flavor = new Text(reader);
		extra = new Text(reader);
		consumable = reader.readBoolean();
		kind = reader.readInt();
		sellable = reader.readBoolean();
		tradable = reader.readBoolean();
		note = reader.readString();
		// The count comes right before the Growth records; zero gives an empty array rather than
		// null, and a negative count makes the allocation throw NegativeArraySizeException.
		int count = reader.readInt();
		growthRates = new Growth[count];
		for (int i = 0; i < count; i++) {
			growthRates[i] = new Growth(reader);
		}
	}
	
	/**
	 * Leaves every field at its Java default (zero, false, null), including growthRates, so
	 * callers must set what they later read.
	 */
	public Item() {
		
	}
}
