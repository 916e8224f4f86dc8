/*
 * Holds one user's flower counts for a single game and caches them in a binary file per game.
 * Values come either from a JSON object or from the file; save writes through writeTo and load
 * reads through readFrom. The two must keep the same field order, because the file has no tags and
 * is read back purely by position.
 */
package engine.GameFlowers;

import engine.font.BinaryFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人送花记录，缓存到本地
 */

public class FlowerRecord extends DataBase {
    public int gindex;

    public String uid;

    /**
     * 数量
     */
    public int num;

    /**
     * 鲜花数量
     */
    public int freshFlowerNum=0;
    /**
     * 野花
     */
    public int wildFlowerNum=0;

    /**
     * 总数
     */
    public String sum="0";

    /**
     * tanhua 花数目
     */
    public int tanhuaFlowerNum = 0;

    public FlowerRecord(){

    }

    /**
     * Reads the fields in order, and any missing or wrongly typed key throws, which stops the
     * rest. Fields set before that key keep their new values, and later ones keep their defaults,
     * so a bad "sum" still leaves gindex, uid, num and both flower counts filled.
     */
    public FlowerRecord(JSONObject json) {
        try {
            this.gindex              = json.getInt("gindex");
            this.uid                 = json.getString("uid");
            this.num                 = json.getInt("num");
            this.freshFlowerNum      = json.getInt("fresh_flower_num");
            this.wildFlowerNum       = json.getInt("wild_flower_num");
            this.sum                 = json.getString("sum");
            this.tanhuaFlowerNum     = json.getInt("tanhua_flower_num");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        // The path is built from gindex, so game 42 is cached at PathBase +
        // "flower/42.ufSelfCache" and each game keeps one file.
        String fn = OrgConfigPath.PathBase + "flower/" + gindex + ".ufSelfCache";
        File folder = new File(OrgConfigPath.PathBase + "flower/");
        if (!folder.exists()) {
            // mkdir makes only the last folder, so PathBase itself must already exist for the save
            // to land.
            folder.mkdir();
        }

        ArrayList<Byte> stream = new ArrayList<Byte>();
        this.writeTo(stream);
        BinaryFileReader.saveByteList(fn, stream);
    }

    /**
     * Returns false when no cache file exists or reading throws, and the fields may then be partly
     * overwritten. gindex is set first but is replaced by the value stored in the file.
     */
    public Boolean load(int gindex) {
        this.gindex = gindex;
        String fn = OrgConfigPath.PathBase + "flower/" + gindex + ".ufSelfCache";
        File f = new File(fn);
        if (!f.exists()) return false;
        BinaryFileReader reader = null;
        try {
            reader = new BinaryFileReader(fn, true, false);
            this.readFrom(reader);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            // Released whether or not readFrom throws.
            if (reader != null) reader.release();
        }
    }

    /**
     * The layout is gindex, uid, fresh, wild, sum, num and tanhua, with num written after sum
     * rather than in declaration order. readFrom depends on this exact sequence.
     */
    public void writeTo(List<Byte> bytes) {
        BinaryFileReader.writeInt(gindex, bytes);
        BinaryFileReader.writeString(uid, bytes);
        BinaryFileReader.writeInt(freshFlowerNum, bytes);
        BinaryFileReader.writeInt(wildFlowerNum, bytes);
        BinaryFileReader.writeString(sum, bytes);
        BinaryFileReader.writeInt(num, bytes);
        BinaryFileReader.writeInt(tanhuaFlowerNum, bytes);
    }

    /**
     * Reads back in the same order that writeTo writes. Changing either method alone shifts every
     * later field.
     */
    public void readFrom(BinaryFileReader reader) {
        this.gindex          = reader.readInt();
        this.uid             = reader.readString();
        this.freshFlowerNum  = reader.readInt();
        this.wildFlowerNum   = reader.readInt();
        this.sum             = reader.readString();
        this.num             = reader.readInt();
        this.tanhuaFlowerNum = reader.readInt();
    }
}
