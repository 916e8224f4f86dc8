/*
 * Loads the mall definition from Data/Mall.bin in the constructor, reading in one fixed order,
 * then answers item lookups from the result. Items are kept both as an array in file order and in
 * a map keyed by the decimal text of each id. A trailing availability section then flags listed
 * items as available. If the reader has no data, the constructor returns early and leaves every
 * field at its default.
 */
package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;

import java.util.HashMap;

// 商城主数据
public class MallData2 {

    public Text itemSlots;
    public Text extraSlots;
    public int width;
    public int height;
    public int columnCount;
    public int rowCount;


    public String title;
    public int version;


    public Text background;
    public int minLevel;
    public int maxLevel;
    public int maxItems;
    public int priceFactor;


    public Color2 colorA;
    public Color2 colorB;
    public Color2 colorC;


    public Text sprite;
    public Color2 colorD;
    public Color2 colorE;
    public Text imageA;
    public Text imageB;


    public MallItem[] items;


    /**
     * Keyed by "" + id, so lookups must pass the id as decimal text, for example "42". With
     * duplicate ids, the later item replaces the earlier one in the map while both stay in items.
     */
    HashMap<String, MallItem> itemMap;

    // region 可用商品配置

    public int flagCount;

    public MallData2() {
        // When the reader exposes no data, nothing is parsed and items and itemMap stay null.
        BinaryFileReader stream = new BinaryFileReader("Data/Mall.bin", false, GameGlobals.cacheInMemory);

        if (stream.data == null) {
            return;
        }

        // Every field is read in this exact order. Moving or dropping a read shifts all later
        // fields and the item list.
        this.itemSlots = new Text(stream);
        this.extraSlots = new Text(stream);

        this.columnCount = stream.readInt();
        this.rowCount = stream.readInt();

        this.width = stream.readInt();
        this.height = stream.readInt();

        this.title = stream.readString();
        this.version = stream.readInt();

        this.background = new Text(stream);

        this.minLevel = stream.readInt();
        this.maxLevel = stream.readInt();

        this.maxItems = stream.readInt();
        this.priceFactor = stream.readInt();

        this.colorA = new Color2(stream);
        this.colorB = new Color2(stream);
        this.colorC = new Color2(stream);

        this.sprite = new Text(stream);
        this.colorD = new Color2(stream);
        this.colorE = new Color2(stream);
        this.imageA = new Text(stream);
        this.imageB = new Text(stream);

        // Count-prefixed item list; each MallItem consumes its own record from the stream.
        int listLen = stream.readInt();
        this.items = new MallItem[listLen];

        this.itemMap = new HashMap<String, MallItem>();
        for (int i = 0; i < listLen; i++) {

            this.items[i] = new MallItem(stream);

            this.itemMap.put("" + items[i].id, items[i]);
        }

        // region 可用商品配置
        this.flagCount = stream.readInt();
        // The section is read only when flagCount is positive. Each record is an id, an
        // availability flag and a key string, and the key is read only to advance the stream. Ids
        // with no matching item are skipped, and unlisted items stay unavailable.
        if (flagCount > 0) {
            int p2 = stream.readInt();
            for (int i = 0; i < p2; i++) {
                int id = stream.readInt();
                boolean a = stream.readBoolean();
                String key = stream.readString();

                MallItem itm = this.itemMap.get("" + id);
                if (itm != null) {
                    itm.available = a;
                }
            }
        }

        stream.release();
    }

    // 商城物品直接用key(商城物品的id)找
    public MallItem findMallItemByKey(String key) {
        // Returns null when the constructor exited before building the map or when the key is
        // absent.
        return this.itemMap == null ? null : this.itemMap.get(key);
    }

    /**
     * Scans in file order and returns the first item with enabledState 1 and kind 3, or null.
     */
    public MallItem findFirstSpecialItem() {
        for (int i = 0; i < items.length; i++) {
            if (this.items[i].enabledState == 1 && items[i].kind == 3)
                return items[i];
        }
        return null;
    }

    /**
     * Returns the first item, in file order, that the availability section marked true and whose
     * enabledState is 1; null if there is none.
     */
    public MallItem findFirstAvailableItem() {
        for (int i = 0; i < items.length; i++) {
            if (this.items[i].available) {
                if (this.items[i].enabledState == 1) {
                    return items[i];
                }
            }
        }
        return null;
    }

}
