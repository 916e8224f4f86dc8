/*
 * Keeps the game's integer variables in a sparse table keyed by slot index, storing each nonzero
 * value in XorCipher-encoded form and dropping a slot when it is set to zero. Reads decode through
 * getValue, which returns 0 for unset or out-of-range slots. Persistence comes in two shapes: a
 * binary stream of one int per slot after a version marker (writeTo and readFrom), and a
 * count-prefixed list of index/value pairs as strings (saveToSystemDefine, toSaveString and
 * loadFromStrings). copyTo and copyFrom move the stored encoded integers between tables without
 * decoding them.
 */
package engine.game.data;

import com.engine.openglesengine.render.XorCipher;
import engine.font.BinaryFileReader;
import engine.game.save.model.SystemDefine;

import java.util.Hashtable;
import java.util.List;

// 游戏全局变量
public class GameVariables {

    private Hashtable<Integer, Integer> values;
    /**
     * Upper bound on slot indices. getValue and the three save routines only look at indices 0 to
     * slotCount-1, so keys that setValue puts outside that range are not persisted.
     */
    private int slotCount;

    public GameVariables() {
        this.slotCount = 9999;
        values = new Hashtable<Integer, Integer>();
    }

    public int getValue(int index) {
        int v = 0;
        if (index >= 0 && index < slotCount) {
            if (values.containsKey(index)) {
                v = XorCipher.getInstance().decryptInt(values.get(index));
            }
        }
        return v;
    }

    /**
     * Zero is never stored: setting 0 removes the slot, and getValue reads it back as 0 anyway.
     * This keeps the table, and the pair-list saves, limited to nonzero slots. No range check is
     * made here.
     */
    public void setValue(int i, int v) {
        if (v != 0) {
            values.put(i, XorCipher.getInstance().xorInt(v));
        } else {
            if (values.containsKey(i)) {
                values.remove(i);
            }
        }
    }

    // 保存参数，先写入版本标记
    public void writeTo(List<Byte> buffer) {
        // The marker lets readFrom tell this layout, which has slotCount ints after it, apart from
        // the older layout that starts directly with values.
        BinaryFileReader.writeInt(2013122016, buffer);
        // Every slot is written, with empty ones as 0, so the output is always the marker plus
        // exactly slotCount ints.
        for (int i = 0; i < slotCount; i++) {
            int v = 0;
            if (values.containsKey(i)) {
                v = XorCipher.getInstance().decryptInt(values.get(i));
            }
            BinaryFileReader.writeInt(v, buffer);
        }
    }

    /**
     保存数据
     */
    public void saveToSystemDefine(SystemDefine saveData) {
        String pva = "";
        int c = 0;
        for (int i = 0; i < slotCount; i++) {
            if (values.containsKey(i)) {
                int v = XorCipher.getInstance().decryptInt(values.get(i));
                // Builds the index/value pairs in ascending index order. For slots 3=5 and 10=7
                // the text becomes "|3|5|10|7", which is prefixed below with the count to give
                // "2|3|5|10|7".
                pva = pva + "|" + i + "|" + v;
                c++;
            }
        }
        // Splitting yields [count, index, value, ...], the layout loadFromStrings expects. With no
        // slots it yields just ["0"].
        saveData.vars = (c + pva).split("\\|");
        System.out.println("DGameVariables.SaveData()");
    }

    /**
     读取参数
     */
    public void readFrom(BinaryFileReader stream) {
        values.clear();
        int version = stream.readInt();
        // 旧格式没有版本标记，只有999个值
        int cnt = version == 2013122016 ? slotCount : 999;
        // If the first int was not the marker, it is already the first value, so the position
        // steps back 4 bytes to reread it as slot 0.
        if (version != 2013122016) {
            stream.position -= 4;
        }
        for (int i = 0; i < cnt; i++) {
            int v = stream.readInt();
            if (v != 0) {
                values.put(i, XorCipher.getInstance().decryptInt(v));
            }
        }
    }

    /**
     读取自定义存档数据
     */
    public void loadFromStrings(String[] list) {
        values.clear();

        // A null or empty array leaves the table empty.
        if (list == null || list.length < 1)
            return;

        // 从数据中还原
        if (list[0] != null && !list[0].equals("")) {
            // list[0] holds the pair count, and pair i sits at list[2i+1] (index) and list[2i+2]
            // (value), so c=2 reads list[1] to list[4]. A non-numeric entry, or a count larger
            // than the pairs present, throws.
            Integer c = Integer.valueOf(list[0]);
            if (c <= 0)
                return;

            for (int i = 0; i < c; i++) {
                int p1 = i * 2;
                int key = Integer.valueOf(list[p1 + 1]);
                // Parsed values are encoded with xorInt, as setValue does, before they are stored.
                int v = XorCipher.getInstance().xorInt(Integer.valueOf(list[p1 + 2]));
                if (v != 0) {
                    values.put(key, v);
                }
            }
        }
    }

    /**
     转换为存档数据
     */
    public String toSaveString(int version) {
        String pva = "";
        int c = 0;
        for (int i = 0; i < slotCount; i++) {
            if (values.containsKey(i)) {
                int v = XorCipher.getInstance().decryptInt(values.get(i));
                pva = pva + "|" + i + "|" + v;

                c++;
            }
        }
        // Version 1 always gets the plain count-prefixed text, which is just "0" when empty. Other
        // versions get the fixed "1|0|0" (one pair, index 0, value 0) in place of an empty record.
        if (version == 1 || c > 0) {
            return c + pva;
        }
        return "1|0|0";
    }

    /**
     *复制数据到目标
     */
    public void copyTo(Hashtable<Integer, Integer> values) {
        // Copies the integers exactly as stored, so the target holds encoded values; copyFrom
        // expects that same encoded form.
        for (Integer o : this.values.keySet()) {
            int key = o;
            int v = this.values.get(key);
            if (v != 0) {
                values.put(key, v);
            }
        }
    }

    public void copyFrom(Hashtable<Integer, Integer> values) {
        for (Integer o : values.keySet()) {
            int key = o;
            int v = values.get(key);
            if (v != 0) {
                this.values.put(key, v);
            }
        }
    }
}
