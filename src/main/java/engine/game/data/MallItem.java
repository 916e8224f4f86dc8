/*
 * Describes one mall item, filled entirely by the constructor from one record of a
 * BinaryFileReader. The constructor reads a leading int it discards, then the item fields in a
 * fixed order, ending with a count-prefixed list of Growth entries. The record layout is set by
 * this read order, not by the order in which the fields are declared. available is not part of the
 * record; MallData2's availability section sets it afterwards.
 */
package engine.game.data;

import app.view.Rgba;
import engine.font.BinaryFileReader;

// 商城item描述
public class MallItem {

    public int id;
    public int category;
    public int sortOrder;
    public int level;
    public int priceBase;
    public int tintA;


    public int rank;
    public int quantity;

    public Text iconImage;
    public Text selectImage;


    public Text imageFrame;
    public int tintB;


    public boolean hidden;

    public int tintC;


    public Text detailImage;
    public Color2 shadowColor;


    public String description;
    public Growth[] growths;
    /**
     * Stays false until a loader sets it; MallData2 sets it only for ids listed in its
     * availability section.
     */
    public boolean available = false;

    public MallItem(BinaryFileReader stream) {

        // The leading int is read only to advance past it.
        int x = stream.readInt();

        this.id = stream.readInt();
        this.category = stream.readInt();
        this.sortOrder = stream.readInt();
        this.level = stream.readInt();
        this.rank = stream.readInt();
        this.name = stream.readString();
        this.quantity = stream.readInt();
        this.limit = stream.readInt();
        this.priceBase = stream.readInt();
        this.iconName = stream.readString();
        // The colour arrives as a string and is parsed by Rgba.
        String col = stream.readString();
        this.color = new Rgba(col);
        this.kind = stream.readInt();
        this.iconImage = new Text(stream);
        this.levelMin = stream.readInt();
        this.levelMax = stream.readInt();
        this.imageFrame = new Text(stream);
        this.posX = stream.readInt();
        this.posY = stream.readInt();
        this.sizeW = stream.readInt();
        this.sizeH = stream.readInt();
        this.tintA = stream.readInt();
        this.tintB = stream.readInt();
        this.tintC = stream.readInt();
        this.tintD = stream.readInt();
        this.offsetX = stream.readInt();
        this.offsetY = stream.readInt();
        this.description = stream.readString();
        this.hidden = stream.readBoolean();
        // MallData2 and PlayerData test this against 1, together with kind, to pick special or
        // available items.
        this.enabledState = stream.readInt();
        this.locked = stream.readBoolean();
        this.detailImage = new Text(stream);
        this.hoverImage = new Text(stream);
        this.shadowColor = new Color2(stream);
        this.selectImage = new Text(stream);
        this.tooltip = stream.readString();
        // Growth count; zero gives an empty array, never null.
        int len1 = stream.readInt();
        this.growths = new Growth[len1];
        for (int i = 0; i < len1; i++) {

            this.growths[i] = new Growth(stream);
        }
    }

    public String name;
    public int offsetX;

    public String iconName;

    public int offsetY;

    public int kind;

    public int sizeW;
    public int levelMin;
    public int levelMax;


    public int sizeH;


    public Text hoverImage;
    public Rgba color;
    public int posX;
    public String tooltip;
    public int limit;
    public int posY;

    public int enabledState;
    public int tintD;

    public boolean locked;

    /**
     * The item a type-2 purchase passes its count on to. No file field names it, so it stays null
     * until set.
     */
    public MallItem linkedItem;

}
