/*
 * Loads the shop configuration from Data/MallNew.bin in the constructor and offers lookups over
 * its items. findItemById uses the id map built alongside the item array, while the other two
 * lookups scan the array in file order and return the first match. If loading stops early, items
 * and itemsById stay null, and each lookup then returns null.
 */
package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallData {
	public Color2 conditionB;
	public Section categories;
	public int version;
	public int sortMode;
	public int refreshCount;
	public int priceFactor;
	public int maxLevel;
	public int minLevel;
	public Color2 conditionA;
	public Text backgroundImage;
	public Text titleImage;
	public int columns;
	public int rows;
	public Dialog2 extra;
	private HashMap<String, Item> itemsById;
	public Item[] items;
	public boolean hidden;
	public boolean locked;
	public boolean soldOut;
	public boolean enabled;
	public Color2 rules;
	public int discountD;
	public int discountC;
	public int discountB;
	public int discountA;
	public Text logo;
	public Job sale;
	public int versionMinor;
	public int versionMajor;
	public Text banner;
	public Dialog2 shop;
	public int maxItems;

	public MallData() {
		BinaryFileReader reader = new BinaryFileReader("Data/MallNew.bin", false, GameGlobals.cacheInMemory);
		// With no data, every field keeps its default.
		if (reader.data == null)
			return;
		version = reader.readInt();
		// Only versions up to 3 are parsed; a newer file leaves everything but version unset.
		if (version > 3)
			return;
		titleImage = new Text(reader);
		backgroundImage = new Text(reader);
		columns = reader.readInt();
		rows = reader.readInt();
		enabled = reader.readBoolean();
		categories = new Section(reader);
		rules = new Color2(reader);
		shop = new Dialog2(reader);
		banner = new Text(reader);
		minLevel = reader.readInt();
		maxLevel = reader.readInt();
		maxItems = reader.readInt();
		priceFactor = reader.readInt();
		refreshCount = reader.readInt();
		sortMode = reader.readInt();
		sale = new Job(reader);
		logo = new Text(reader);
		discountA = reader.readInt();
		discountB = reader.readInt();
		discountC = reader.readInt();
		discountD = reader.readInt();
		soldOut = reader.readBoolean();
		locked = reader.readBoolean();
		hidden = reader.readBoolean();
		int count = reader.readInt();
		// A negative count is clamped to zero, so the allocation cannot throw.
		if (count < 0)
			count = 0;
		items = new Item[count];
		itemsById = new HashMap<String, Item>();
		for (int i = 0; i < count; i++) {
			items[i] = new Item(reader);
			// Keys are the decimal id as a string, e.g. id 42 under "42"; with duplicate ids the
			// map keeps the later item, while the array keeps both.
			itemsById.put("" + items[i].id, items[i]);
		}
		conditionA = new Color2(reader);
		conditionB = new Color2(reader);
		extra = new Dialog2(reader);
		versionMajor = reader.readInt();
		versionMinor = reader.readInt();
	}
	
	/**
	 * The argument must use the same decimal string form as the keys.
	 */
	public Item findItemById(String id) {
		if( itemsById == null )
			return null;
		return itemsById.containsKey(id) ? itemsById.get(id) : null;
	}
	
	/**
	 * Matches the first item that is sellable and has kind 1.
	 */
	public Item findSelectableItem() {
		if( items == null )
			return null;
		for( int i = 0; i < items.length; i++ ) {
			if( items[i].sellable && items[i].kind == 1 )
				return items[i];
		}
		return null;
	}
	
	/**
	 * Matches the first item with kind 1 and category 3.
	 */
	public Item findCategoryItem() {
		if( items == null )
			return null;
		for( int i = 0; i < items.length; i++ ) {
			if( items[i].kind == 1 && items[i].category == 3 )
				return items[i];
		}
		return null;
	}
	

	public class Stock {
		public int id;
		public String name;
		public int count;

		public Stock(BinaryFileReader reader) {
			reader.readInt();
			id = reader.readInt();
			name = reader.readString();
			count = reader.readInt();

		}

	}

	/**
	 * A negative entry count just leaves the list empty, unlike the item count, which needs a
	 * clamp.
	 */
	public class Section {
		public Text image;
		public String title;
		public List<Stock> entries;

		public Section(BinaryFileReader reader) {
			reader.readInt();
			title = reader.readString();
			entries = new ArrayList<Stock>();
			int count = reader.readInt();
			for (int i = 0; i < count; i++) {
				entries.add(new Stock(reader));
			}
			image = new Text(reader);

		}

	}
}
