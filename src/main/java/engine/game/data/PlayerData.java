/*
 * Builds the player's game data in the constructor. It picks the new or old mall format, gathers
 * variable ids from selected items, then parses the game data file from position 0 (header, stage
 * config, item info, mod index and event blocks) while advancing GameLoadDialog.progress. Which
 * sections are read depends on the version that SaveHeader publishes to GameGlobals.currentIndex,
 * so the header must be parsed first. The class also holds per-item JSON counters: useCounts,
 * which is persisted to files and save data, and itemLimits and itemCounts, which cap how high
 * addItemCount can raise a count.
 */
package engine.game.data;

import app.view.GameConfig;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.save.model.SaveData;
import engine.game.ui.SaveFileManager;
import engine.oplayer.GameLoadDialog;
import main.opalyer.MyApplication;
import engine.game.async.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 游戏玩家主数据
public class PlayerData {

    public boolean enabled = false;
    public SaveHeader header;

    public EventBlock[] eventBlocks;

    public ModIndex[] items;
    // 模型索引


    public StageConfig stageConfig;
    // 关卡配置

    public List<Integer> specialItemIds = new ArrayList<Integer>();

    public String text;
    public int extraCount;

    public ItemInfo[] itemInfos;


    public MallData mallDataNew;
    public MallData2 mallDataOld;

    public CollectSystem collectSystem;

    /**
     * Maps an item id, as text, to its use count. writeUseCounts writes it whole as JSON text, and
     * copyToSaveData converts it to an items list for saves.
     */
    public JSONObject useCounts = new JSONObject();
    // 商城item的使用次数
    public JSONObject itemLimits = new JSONObject();
    /**
     * Fallback limits keyed by item id. getItemLimit uses them only when itemLimits is empty, and
     * they are persisted to itemCount.oge.
     */
    public JSONObject itemCounts = new JSONObject();
    // 商城item的max
    public JSONObject chatData = new JSONObject();

    public JSONObject messageLog = new JSONObject();

    public boolean propInUse;
    public int accountMoney;

    public PlayerData() {

        // 读取特殊组
        if (hasMallData()) { // Mall
            // New format: items with kind 1 and category 2 contribute the variableId of each of
            // their growth rates.
            this.mallDataNew = new MallData();
            if (mallDataNew.items != null) {
                for (int i = 0; i < mallDataNew.items.length; i++) {
                    if (mallDataNew.items[i].kind == 1 && mallDataNew.items[i].category == 2) {
                        for (int k = 0; k < mallDataNew.items[i].growthRates.length; k++) {
                            specialItemIds.add(mallDataNew.items[i].growthRates[k].variableId);
                        }
                    }
                }
            }
        } else {
            // Old format: items with enabledState 1 and kind 2 contribute the variableId of each
            // growth entry instead.
            this.mallDataOld = new MallData2();
            if (mallDataOld.items != null) {
                for (int i = 0; i < mallDataOld.items.length; i++) {
                    if (mallDataOld.items[i].enabledState == 1 && mallDataOld.items[i].kind == 2) {
                        for (int k = 0; k < mallDataOld.items[i].growths.length; k++) {
                            specialItemIds.add(mallDataOld.items[i].growths[k].variableId);
                        }
                    }
                }
            }
        }

        float loadPos;

        // loadPos is the total progress the mod-index loop below adds. It is also the value that
        // progress jumps to when parsing stops after the header.
        if (MyApplication.userData.login.isLogin && NetworkUtil.isNetworkAvailable(GameConfig.context)) {
            loadPos = 83.8f;
        } else {
            loadPos = 95.8f;
        }
        this.collectSystem = new CollectSystem();

        // The file is reread from its start. SaveHeader also sets GameGlobals.currentIndex, which
        // gates the sections below.
        GameGlobals.gameDataFile.position = 0;
        this.header = new SaveHeader(GameGlobals.gameDataFile);

        // Versions above 106 stop after the header, leaving stageConfig, itemInfos, items and
        // eventBlocks null.
        if (GameGlobals.currentIndex > 106) {
            GameLoadDialog.progress = loadPos;
            return;
        }

        GameLoadDialog.progress += 0.3F;
        this.stageConfig = new StageConfig(GameGlobals.gameDataFile);
        GameLoadDialog.progress += 0.8F;


        // From version 105, item infos follow, then a count-prefixed list of string/int/int
        // records that are read only to skip them.
        if (GameGlobals.currentIndex >= 105) {
            int count = GameGlobals.gameDataFile.readInt();
            this.itemInfos = new ItemInfo[count];
            for (int i = 0; i < count; i++)
                this.itemInfos[i] = new ItemInfo(GameGlobals.gameDataFile);

            count = GameGlobals.gameDataFile.readInt();
            for (int i = 0; i < count; i++) {
                GameGlobals.gameDataFile.readString();
                GameGlobals.gameDataFile.readInt();
                GameGlobals.gameDataFile.readInt();
                System.out.println();
            }
        }

        // Skips 4 bytes before the text field.
        GameGlobals.gameDataFile.position += 4;
        this.text = GameGlobals.gameDataFile.readString();
        int count = GameGlobals.gameDataFile.readInt();
        this.items = new ModIndex[count];
        // Per-item progress step, chosen so the loop adds loadPos in total; with loadPos 95.8 and
        // 10 items, each step is 9.58. A count of 0 makes no steps.
        float perm = (1.0F * loadPos / count) * 1.0F;
        for (int i = 0; i < count; i++) {
            // Each ModIndex is preceded by an int that is discarded.
            GameGlobals.gameDataFile.readInt();
            this.items[i] = new ModIndex(GameGlobals.gameDataFile);
            GameLoadDialog.progress += perm;
        }


        // Event blocks exist only from version 104 onward.
        if (GameGlobals.currentIndex >= 104) {
            count = GameGlobals.gameDataFile.readInt();
            this.eventBlocks = new EventBlock[count];
            for (int i = 0; i < count; i++) {
                this.eventBlocks[i] = new EventBlock(GameGlobals.gameDataFile);
            }
        }
    }

    /**
     * Linear scan that returns the first item whose modId matches, or null. It needs items, which
     * is null after clearCaches or when parsing stopped after the header.
     */
    public ModIndex findItem(int id) {

        for (ModIndex ei : this.items) {
            if (ei.modId == id) {
                return ei;
            }
        }
        return null;
    }

    /**
     * itemInfos is filled only for versions 105 and 106, so this lookup needs data of those
     * versions.
     */
    public ItemInfo getItemInfo(int id) {
        for (int i = 0; i < this.itemInfos.length; i++) {
            if (this.itemInfos[i].id == id) {
                return this.itemInfos[i];
            }
        }
        return null;
    }

    // 回收资源
    public void clearCaches() {
        // Drops references so the data can be collected. Afterwards chatData, messageLog and items
        // are null, and findItem can no longer run.
        if (chatData != null) {
            chatData = null;
        }

        if (messageLog != null) {
            messageLog = null;
        }

        if (this.items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    if (items[i].commands != null) {
                        for (int j = 0; j < items[i].commands.length; j++) {
                            // An exception while clearing one command's arguments is ignored, so
                            // the remaining commands are still released.
                            try {
                                if (items[i].commands != null && items[i].commands[j].args != null) {
                                    for (int k = 0; k < items[i].commands[j].args.length; k++) {
                                        items[i].commands[j].args[k] = null;
                                    }
                                }
                            } catch (Exception e) {

                            }
                            items[i].commands[j] = null;
                        }
                    }
                    items[i] = null;
                }
            }
            items = null;
        }
    }

    // 保存保存的使用记录
    public void saveUseCounts(String fileName) {

        // With no counts, nothing is written and any existing file is left as it is.
        if (useCounts == null) {
            return;
        }

        List<Byte> buffer = new ArrayList<Byte>();
        writeUseCounts(buffer);
        BinaryFileReader.writeEncryptedFile(fileName, buffer);
    }

    // 读取保存的使用记录
    public void loadUseCounts(String fileName) {
        // Reads the file written by saveUseCounts, which holds one string containing useCounts as
        // JSON.
        BinaryFileReader stream = new BinaryFileReader(fileName, true, true);
        readUseCounts(stream);
        stream.release();
    }

    /**
     * item的counts记录保存
     */
    public void writeUseCounts(List<Byte> buffer) {
        BinaryFileReader.writeString(useCounts.toString(), buffer);
    }

    /**
     * item的counts读取
     */
    public void readUseCounts(BinaryFileReader stream) {
        // If there is no data, or the JSON fails to parse, the current useCounts is kept.
        if (stream.data == null)
            return;
        String content = stream.readString();
        try {
            useCounts = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存到存档
    public void copyToSaveData(SaveData saveData) {
        if (this.useCounts == null && this.useCounts.length() <= 0) {
            return;
        }

        // Turns {"12":3} into {"items":[{"id":"12","usecount":3}]}, the form that copyFromSaveData
        // reads back. A count that is not a number is saved as 0.
        saveData.playerBuyItem = new JSONObject();
        try {
            JSONArray ls = new JSONArray();
            Iterator it = this.useCounts.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                JSONObject item = new JSONObject();
                item.put("id", key);
                item.put("usecount", this.useCounts.optInt(key, 0));
                ls.put(item);
            }
            saveData.playerBuyItem.put("items", ls);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void copyFromSaveData(SaveData saveData) {
        // Absent or empty purchase data keeps the current counts. Otherwise useCounts is replaced,
        // not merged.
        if (saveData.playerBuyItem == null || saveData.playerBuyItem.length() <= 0) {
            return;
        }

        this.useCounts = new JSONObject();

        try {
            JSONArray ls = saveData.playerBuyItem.optJSONArray("items");
            if (ls != null) {
                for (int i = 0; i < ls.length(); i++) {
                    // Each element is reread from its JSON text. optInt turns the string id
                    // written by copyToSaveData back into a number, which is then used as decimal
                    // text again for the key. An element that is not an object throws, and the
                    // catch keeps only the counts read so far.
                    JSONObject item = new JSONObject(ls.optString(i));
                    if (item != null) {
                        String key = "" + item.optInt("id");
                        int count = item.optInt("usecount");

                        this.useCounts.put(key, count);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // region 商城物品的计数

    // 保存Item的计数
    public void saveItemCounts() {
        if (this.itemCounts == null && this.itemCounts.length() <= 0) {
            return;
        }

        // When a user is logged in, counts are stored per user: the save path, plus the uid
        // folder, then itemCount.oge. loadItemCounts builds the same path.
        String path = SaveFileManager.getSavePath();

        if (MyApplication.userData.login.isLogin) {
            path += MyApplication.userData.login.uid + "/";
        }

        path += "itemCount.oge";

        List<Byte> buffer = new ArrayList<Byte>();
        BinaryFileReader.writeString(this.itemCounts.toString(), buffer);

        BinaryFileReader.writeEncryptedFile(path, buffer);
    }

    public void loadItemCounts() {
        String path = SaveFileManager.getSavePath();

        if (MyApplication.userData.login.isLogin) {
            path += MyApplication.userData.login.uid + "/";
        }

        path += "itemCount.oge";

        BinaryFileReader stream = new BinaryFileReader(path, true, true);

        // If there is no data, the current itemCounts is kept.
        if (stream.data == null || stream.data.length <= 0)
            return;

        String content = stream.readString();
        stream.release();
        try {
            this.itemCounts = new JSONObject(content);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Item的计数增加
    public void addItemCount(String key, int count) {
        // Adds to useCounts and caps the sum at getItemLimit. With 3 stored, count 4 and limit 5,
        // the stored value is 5. An unknown key has limit 0, so any positive sum becomes 0.
        // Negative sums are not raised.
        count = this.useCounts.optInt(key, 0) + count;

        // 如果超出限定范围，强制设为最大值
        int maxCount = this.getItemLimit(key);
        if (count > maxCount) {
            count = maxCount;
        }

        try {
            this.useCounts.put(key, count);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Item在商城中的最大数量

    public int getItemLimit(String key) {
        // itemLimits wins whenever it has any entry; only a null or empty itemLimits falls back to
        // itemCounts. Missing keys give 0.
        if (this.itemLimits != null && this.itemLimits.length() > 0) {
            return this.itemLimits.optInt(key, 0);
        }

        return this.itemCounts.optInt(key, 0);
    }

    // 判断是否有新商城版本

    private boolean hasMallData() {

        // The presence of this asset alone selects MallData over MallData2.
        return GameGlobals.assetLoader.exists("data/mallnew.bin");
    }


    public int getRequiredFlowers() {
        // Creates the flower session on first use.
        if (GameGlobals.flowerSession == null) {
            GameGlobals.initFlowerSession();
        }

        // Subtracts the fresh flowers plus one hundredth of the wild flowers from the flower step;
        // for example, step 10, fresh 3 and wild 200 give 10 - (3 + 2) = 5. The result goes
        // negative once more flowers are held than the step.
        return GameGlobals.flowerStep - (GameGlobals.flowerSession.freshFlowerNum + GameGlobals.flowerSession.wildFlowerNum / 100);
    }

}
