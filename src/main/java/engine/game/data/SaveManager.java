/*
 * Persists and restores game state in several encrypted formats: a binary slot file (saveN.oge)
 * with sidecar files per subsystem, a JSON-based slot file (saveN.ogeen) that is also cached in
 * the cloud slot list, a single-file auto backup with length-prefixed sections, and small files
 * for cross-save variables, local unlocks, collections and cloud history. Each save path writes
 * the global scene host, resource tables, scheduler and chat history in a fixed order, and the
 * matching load path must read them back in that same order. When logged in, most files live under
 * userPath and the slot info line carries the uid, so loads can reject another account's slot.
 * Migration and upgrade methods move anonymous or legacy files into this layout.
 */
package engine.game.data;

import engine.oplayer.OrgPlayerActivity;

import java.io.File;

import main.opalyer.MyApplication;

import app.view.GameConfig;
import com.engine.openglesengine.render.XorCipher;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.save.model.Canvas2;
import engine.game.save.model.EventData;
import engine.game.save.model.ReplayData;
import engine.game.save.model.SaveData;
import engine.game.save.model.SaveHeader;
import engine.game.save.model.SaveInfo;
import engine.game.save.model.SystemDefine;
import engine.game.save.model.Thumbnail;
import engine.game.message.MessageWindow2;
import engine.game.message.MessageWindow3;
import engine.game.timer.GameTimer;
import engine.game.ui.LayoutRenderer;
import engine.game.ui.SaveFileManager;
import main.signing.ParamSigner;

/**
 * SaveManager — save/load operations, chat history, local data and file migration.
 */
public class SaveManager {

    public static long lastSaveTime = 0;
    public static boolean ready = false;

    /**
     * Subfolder inserted after the save root for account files, ending in a slash. It stays empty
     * until mergeAnonymousVars sets it to the uid folder while logged in, and until then "account"
     * paths resolve to the save root itself.
     */
    public static String userPath = "";

    // ======== Chat History and Local Data ========

    public static class ChatHistory {
        /**
         * Chat log kept oldest first. It is serialized as an int count followed by that many
         * strings, and exported to the JSON format as its newest 50 entries.
         */
        public java.util.List<String> messages = new java.util.ArrayList<String>();

        /**
         * When the list already holds more than 50 entries, the oldest is removed before the new
         * one is added, so a list built only through this method never exceeds 51 entries. Text is
         * passed through MessageWindow3.stripCodes before it is stored.
         */
        public void addMessage(String text) {
            if (this.messages.size() > 50)
                this.messages.remove(0);
            this.messages.add(MessageWindow3.stripCodes(text));
        }

        /**
         * Mirrors readMessages: one int count, then each message as a string in list order.
         */
        public void writeMessages(java.util.List<java.lang.Byte> output) {
            BinaryFileReader.writeInt(this.messages.size(), output);
            for (int msgIndex = 0; msgIndex < this.messages.size(); msgIndex++)
                BinaryFileReader.writeString(this.messages.get(msgIndex), output);
        }

        /**
         * Fills a freshly allocated replayData.messages with at most the newest 50 messages.
         * Example: with 53 messages, i starts at 3, the array gets 50 slots, and list indices
         * 3..52 land in slots 0..49; with 20 messages i stays 0 and the whole list fills a 20-slot
         * array.
         */
        public void exportMessages(ReplayData replayData) {
            int i = 0;
            if (this.messages.size() > 50) {
                i = this.messages.size() - 50;
                replayData.messages = new String[50];
            } else {
                replayData.messages = new String[this.messages.size()];
            }
            // maxIndex is the offset subtracted from a list index to get its array slot.
            int maxIndex = i;
            try {
                for (; i < this.messages.size(); i++) {
                    if (i < maxIndex) {
                        this.messages.remove(i);
                        i--;
                        maxIndex--;
                    } else
                        replayData.messages[i - maxIndex] = this.messages.get(i);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Replaces the current list with the count-prefixed strings written by writeMessages. The
         * count read from the file is not capped here, so a stored list longer than 50 is kept
         * whole.
         */
        public void readMessages(BinaryFileReader reader) {
            this.messages.clear();
            int msgCount = reader.readInt();
            for (int i = 0; i < msgCount; i++)
                this.messages.add(reader.readString());
        }

        /**
         * Replaces the list with the replay array's entries in order. It expects
         * replayData.messages to be set, as exportMessages does when saving.
         */
        public void importMessages(ReplayData replayData) {
            this.messages.clear();
            int messageCount = replayData.messages.length;
            for (int i = 0; i < messageCount; i++)
                this.messages.add(replayData.messages[i]);
        }
    }

    /**
     * Tracks unlocked ids, flagged ids and grouped collection ids as duplicate-free integer lists.
     * Constructing it loads both backing files, and the lists stay empty when a file is missing.
     */
    public static class LocalData {
        public java.util.List<java.lang.Integer> flaggedIds = new java.util.ArrayList<java.lang.Integer>();
        public java.util.List<java.lang.Integer> unlockedIds = new java.util.ArrayList<java.lang.Integer>();
        public java.util.List<java.util.List<java.lang.Integer>> collectGroups = new java.util.ArrayList<java.util.List<java.lang.Integer>>();

        public LocalData() {
            this.loadLocalData();
            this.loadCollections();
        }

        /**
         * indexOf returns -1 when the id is absent, so each id is appended only once and the list
         * keeps insertion order.
         */
        public void addUnlocked(int id) {
            if (this.unlockedIds.indexOf(id) <= -1)
                this.unlockedIds.add(id);
        }

        public void addFlagged(int id) {
            if (this.flaggedIds.indexOf(id) <= -1)
                this.flaggedIds.add(id);
        }

        /**
         * Grows collectGroups with empty lists until groupIndex is a valid index, then adds id to
         * that group if it is not already there. Example: with 2 groups and groupIndex 4, groups
         * 2, 3 and 4 are created and id goes into group 4. A negative groupIndex skips the loop
         * and get throws.
         */
        public void addToGroup(int groupIndex, int id) {
            while (this.collectGroups.size() <= groupIndex) {
                java.util.List<java.lang.Integer> newGroup = new java.util.ArrayList<java.lang.Integer>();
                this.collectGroups.add(newGroup);
            }
            java.util.List<java.lang.Integer> group = this.collectGroups.get(groupIndex);
            if (group.indexOf(id) < 0)
                group.add(id);
        }

        /**
         * Writes localData.oge at the save root whether or not the user is logged in. Layout:
         * unlocked count and ids, flagged count and ids, then the ext vars block, all encrypted.
         * Afterwards SaveFileManager.copySaveSlot runs with kind 4 and no slot.
         */
        public void saveLocalData() {
            String localPath = SaveFileManager.getSavePath() + "localData.oge";
            java.util.ArrayList<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();
            BinaryFileReader.writeInt(this.unlockedIds.size(), output);
            for (int i = 0; i < this.unlockedIds.size(); i++)
                BinaryFileReader.writeInt(this.unlockedIds.get(i), output);
            BinaryFileReader.writeInt(this.flaggedIds.size(), output);
            for (int i = 0; i < this.flaggedIds.size(); i++)
                BinaryFileReader.writeInt(this.flaggedIds.get(i), output);
            GameGlobals.resourceTable.extVars.writeTo(output);
            BinaryFileReader.writeEncryptedFile(localPath, output);
            SaveFileManager.copySaveSlot(4, -1);
        }

        /**
         * Reads back only the two id lists, in the order saveLocalData wrote them; the ext vars
         * block that follows them is not read here. The lists are cleared only after the file is
         * found, so a missing file keeps the current contents.
         */
        public void loadLocalData() {
            String localPath = SaveFileManager.getSavePath() + "localData.oge";
            if (!new java.io.File(localPath).exists()) return;
            BinaryFileReader reader = new BinaryFileReader(localPath, true, true);
            this.unlockedIds.clear();
            this.flaggedIds.clear();
            int unlockedCount = reader.readInt();
            for (int i = 0; i < unlockedCount; i++)
                this.unlockedIds.add(reader.readInt());
            int flaggedCount = reader.readInt();
            for (int i = 0; i < flaggedCount; i++)
                this.flaggedIds.add(reader.readInt());
        }

        /**
         * Collections go to collect_en.oge in the uid subfolder when logged in, else at the save
         * root. Layout: group count, then for each group its size followed by its ids.
         */
        public void saveCollections() {
            String basePath = SaveFileManager.getSavePath();
            String finalPath = "";
            if (MyApplication.userData.login.isLogin)
                finalPath = basePath + MyApplication.userData.login.uid + "/";
            else
                finalPath = basePath;
            finalPath = finalPath + "collect_en.oge";
            java.util.ArrayList<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();
            BinaryFileReader.writeInt(this.collectGroups.size(), output);
            for (int i = 0; i < this.collectGroups.size(); i++) {
                int groupSize = this.collectGroups.get(i).size();
                BinaryFileReader.writeInt(groupSize, output);
                for (int j = 0; j < groupSize; j++)
                    BinaryFileReader.writeInt(this.collectGroups.get(i).get(j), output);
            }
            BinaryFileReader.writeEncryptedFile(finalPath, output);
        }

        /**
         * Uses the same path rule as saveCollections. Each inner list is cleared before the outer
         * list is, so a reference to an old group held elsewhere is emptied as well.
         */
        public void loadCollections() {
            String basePath = SaveFileManager.getSavePath();
            String finalPath = "";
            if (MyApplication.userData.login.isLogin)
                finalPath = basePath + MyApplication.userData.login.uid + "/";
            else
                finalPath = basePath;
            finalPath = finalPath + "collect_en.oge";
            if (!new java.io.File(finalPath).exists()) return;
            BinaryFileReader reader = new BinaryFileReader(finalPath, true, true);
            for (int i = 0; i < this.collectGroups.size(); i++)
                this.collectGroups.get(i).clear();
            this.collectGroups.clear();
            int groupNum = reader.readInt();
            for (int i = 0; i < groupNum; i++) {
                int groupSize = reader.readInt();
                java.util.List<java.lang.Integer> group = new java.util.ArrayList<java.lang.Integer>();
                for (int j = 0; j < groupSize; j++)
                    group.add(reader.readInt());
                this.collectGroups.add(group);
            }
            reader.release();
        }
    }

    // ======== Save Operations ========

    /**
     * Save a game slot to local storage.
     */
    public static void saveSlot(int slotIndex) {
        // Logged-in slots sit under userPath and anonymous ones at the save root. Example: slot 3
        // while logged in, with userPath set, gives <root><uid>/save3.oge.
        String savePath = "";
        if (MyApplication.userData.login.isLogin)
            savePath = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".oge");
        else
            savePath = SaveFileManager.getSavePath() + ("save" + slotIndex + ".oge");

        java.util.List<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();

        java.util.Date saveDate = new java.util.Date();
        // The first string is the save time in the yy/MM/dd HH:mm pattern, which readSlotInfo
        // returns for display and loadSlot skips.
        BinaryFileReader.writeString(new java.text.SimpleDateFormat("yy/MM/dd HH:mm").format(saveDate), output);

        {
            // The second string is the info line: the URL-decoded scene name, a bar, 1 or 0 for
            // the countdown timer and, when logged in, a bar and the uid, which loadSlot and
            // readSlotInfo compare with the current uid. If decoding fails, the raw name alone is
            // written, so that line has neither the flag nor the uid field.
            try {
                if (!MyApplication.userData.login.isLogin)
                    BinaryFileReader.writeString(java.net.URLDecoder.decode(GameGlobals.sceneHost.name, "utf-8") + "|" + (GameTimer.getInstance().isCountdown() ? 1 : 0), output);
                else
                    BinaryFileReader.writeString(java.net.URLDecoder.decode(GameGlobals.sceneHost.name, "utf-8") + "|" + (GameTimer.getInstance().isCountdown() ? 1 : 0) + "|" + MyApplication.userData.login.uid, output);
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
                BinaryFileReader.writeString(GameGlobals.sceneHost.name, output);
            }
        }

        // The state blocks follow in a fixed order that loadSlot reads and writeAutoBackup
        // repeats: scene host, int vars, string table, scheduler, chat history, last selection.
        GameGlobals.sceneHost.writeState(output);
        GameGlobals.resourceTable.intVars.writeTo(output);
        GameGlobals.resourceTable.stringTable.writeTo(output);
        GameGlobals.sceneScheduler.writeState(output);
        GameGlobals.resourceTable.chatHistory.writeMessages(output);
        BinaryFileReader.writeInt(GameGlobals.lastSelection, output);

        {
            // The message window writes its own state when present; otherwise a single false is
            // written in its place.
            if (GameGlobals.sceneScheduler.lifeline != null)
                GameGlobals.sceneScheduler.lifeline.saveState(output);
            else
                BinaryFileReader.writeBoolean(false, output);
        }
        {
            // One boolean for whether any actor bar layer is visible, false when there is no actor
            // bar. loadSlot applies this single value to every layer.
            if (GameGlobals.sceneScheduler.actorBar == null)
                BinaryFileReader.writeBoolean(false, output);
            else
                BinaryFileReader.writeBoolean(GameGlobals.sceneScheduler.actorBar.isAnyLayerVisible(), output);
        }

        // Only the core state goes into the encrypted main file; the other subsystems are written
        // to sidecar files whose names append a suffix to the slot path.
        BinaryFileReader.writeEncryptedFile(savePath, output);
        output.clear();

        {
            // The sidecar suffixes r, m, v, mall, chat, chatNew and anim are the same ones
            // loadSlot reads. copySaveSlot with kind 1 runs between the m and v writes.
            GameGlobals.sceneScheduler.saveToFile(savePath + "r");
            GameGlobals.sceneScheduler.effectLayer.saveToFile(savePath + "m");
            SaveFileManager.copySaveSlot(1, slotIndex);
            GameGlobals.sceneScheduler.saveSceneInfo(savePath + "v");
            GameGlobals.gameContext.saveUseCounts(savePath + "mall");
            GameGlobals.sceneScheduler.saveLayer(savePath + "chat", false);
            GameGlobals.sceneScheduler.saveLayer(savePath + "chatNew", true);
            GameGlobals.sceneScheduler.saveOaf(savePath + "anim");
        }
    }

    /**
     * Extended save.
     * When saveFileEn=true, writes the JSON-based SaveData format and caches it in the cloud slot list.
     */
    public static void saveSlotEx(int slotIndex, boolean saveFileEn) {
        // With saveFileEn false this is a plain binary save through saveSlot.
        if (!saveFileEn) {
            saveSlot(slotIndex);
            return;
        }

        // The .ogeen path always includes userPath, even when the user is not logged in.
        String savePath = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".ogeen");

        SaveData saveData = new SaveData();
        // SaveData.slot is one-based, while slotIndex and the cloud slot list are zero-based.
        saveData.slot = slotIndex + 1;
        saveData.header = new SaveHeader();
        saveData.header.platform = "Android";
        saveData.header.version = "1.0.0.0913";
        saveData.header.name = GameGlobals.defaultTitle;
        saveData.header.saveTime = System.currentTimeMillis();
        saveData.header.storyName = GameGlobals.sceneHost.name;
        // isFreeLimit is 1 while the countdown timer is active and 0 otherwise, the same flag the
        // binary info line carries.
        saveData.header.isFreeLimit = GameTimer.getInstance().isCountdown() ? 1 : 0;
        saveData.logic = new SaveInfo();
        GameGlobals.sceneHost.fillSaveData(saveData.logic, -1);
        saveData.systemDefine = new SystemDefine();
        GameGlobals.resourceTable.intVars.saveToSystemDefine(saveData.systemDefine);
        GameGlobals.resourceTable.stringTable.writeJson(saveData.systemDefine);
        saveData.canvas = new Canvas2();
        saveData.music = new EventData();
        // saveGameState fills both the canvas and the music objects from the scheduler in one
        // call.
        GameGlobals.sceneScheduler.saveGameState(saveData.canvas, saveData.music);
        saveData.oaf2 = GameGlobals.sceneScheduler.buildOafJson();
        saveData.replay = new ReplayData();
        GameGlobals.resourceTable.chatHistory.exportMessages(saveData.replay);

        saveData.canvas.lastSelection = GameGlobals.lastSelection;
        saveData.thumbnail = new Thumbnail();
        // checkState is 1 when any layer is visible and -1 otherwise, including when there is no
        // actor bar. checkedItems holds 1 or 0 per layer so loadSlotEx can restore each layer
        // separately; it stays unset when there is no actor bar.
        if (GameGlobals.sceneScheduler.actorBar == null) {
            saveData.canvas.checkState = -1;
        } else {
            saveData.canvas.checkState = GameGlobals.sceneScheduler.actorBar.isAnyLayerVisible() ? 1 : -1;
            saveData.canvas.checkedItems = new org.json.JSONArray();
            if (GameGlobals.sceneScheduler.actorBar.layers != null) {
                for (int i = 0; i < GameGlobals.sceneScheduler.actorBar.layers.length; i++)
                    saveData.canvas.checkedItems.put(GameGlobals.sceneScheduler.actorBar.layers[i].visible ? 1 : 0);
            }
        }

        GameGlobals.sceneScheduler.effectLayer.saveToJson(saveData);
        GameGlobals.gameContext.copyToSaveData(saveData);

        // SaveCodec serializes the data to JSON with the flag set, and that text is stored as one
        // string in an encrypted file. copySaveSlot with kind 2 then runs for this slot.
        String jsonStr = new engine.game.cloud.SaveCodec().serializeWithFlag(saveData, true);
        java.util.ArrayList<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();
        BinaryFileReader.writeString(jsonStr, output);
        BinaryFileReader.writeEncryptedFile(savePath, output);
        SaveFileManager.copySaveSlot(2, slotIndex);

        // Caches the same object in the cloud slot list so loadSlotEx and readSlotInfoEx can use
        // it without parsing the file. List.set needs an existing entry at slotIndex and throws
        // when the list is shorter.
        engine.game.cloud.CloudSaveManager.getInstance().slots.set(slotIndex, saveData);
    }

    // ======== Load Operations ========

    /**
     * Load a game slot from local storage.
     */
    public static boolean loadSlot(int slotIndex) {
        // Same login-dependent path as saveSlot.
        String savePath = "";
        if (MyApplication.userData.login.isLogin)
            savePath = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".oge");
        else
            savePath = SaveFileManager.getSavePath() + ("save" + slotIndex + ".oge");

        java.io.File saveFile = new java.io.File(savePath);
        // A missing file means there is no save, so it returns false before any game state is
        // touched.
        if (!saveFile.exists()) return false;

        BinaryFileReader reader = new BinaryFileReader(savePath, true, true);
        // Skips the save time string.
        reader.readString();
        String savedInfo = reader.readString();
        {
            // When logged in, a third info field that differs from the current uid rejects the
            // slot. Lines with only two fields, such as anonymous saves or saves whose name failed
            // to decode, are accepted.
            if (MyApplication.userData.login.isLogin) {
                String[] infoParts = savedInfo.split("\\|");
                if (infoParts.length > 2 && !infoParts[2].equals(MyApplication.userData.login.uid))
                    return false;
            }
        }

        // Reads in exactly the order saveSlot wrote, so a change to either side must be matched on
        // the other.
        GameGlobals.sceneHost.readState(reader);
        GameGlobals.resourceTable.intVars.readFrom(reader);
        GameGlobals.resourceTable.stringTable.readFrom(reader);
        GameGlobals.sceneScheduler.readAll(reader);
        GameGlobals.resourceTable.chatHistory.readMessages(reader);
        GameGlobals.lastSelection = reader.readInt();
        {
            try {
                // Flag bits: 1 means a window was saved and is rebuilt from the stream, while 0x10
                // and 0x100 are passed to MessageWindow2 as its two boolean options. Any existing
                // window is disposed first, so a cleared bit 1 leaves no window. Example: flags
                // 0x11 builds a window with the first option on and the second off.
                int messageFlags = reader.readInt();
                if (GameGlobals.sceneScheduler.lifeline != null) {
                    GameGlobals.sceneScheduler.lifeline.dispose();
                    GameGlobals.sceneScheduler.lifeline = null;
                }
                if ((messageFlags & 1) != 0)
                    GameGlobals.sceneScheduler.lifeline = new MessageWindow2(reader, (messageFlags & 0x10) != 0, (messageFlags & 0x100) != 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            // A new LayoutRenderer replaces the actor bar, and index -1 applies the single saved
            // visibility to all of its layers.
            boolean isCompleted = reader.readBoolean();
            try {
                GameGlobals.sceneScheduler.actorBar = new LayoutRenderer();
                GameGlobals.sceneScheduler.actorBar.setLayerVisible(-1, isCompleted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The main file is released before the sidecars are read, and each sidecar loader opens
        // its own file.
        reader.release();
        {
            try {
                // The effect layer and scene info loads are wrapped, so a failure there is logged
                // and skipped. The loaders after them are not wrapped, and the r file is loaded
                // last.
                GameGlobals.sceneScheduler.effectLayer.loadFromFile(savePath + "m");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                GameGlobals.sceneScheduler.loadSceneInfo(savePath + "v");
            } catch (Exception e) {
                e.printStackTrace();
            }
            GameGlobals.gameContext.loadUseCounts(savePath + "mall");
            GameGlobals.sceneScheduler.loadLayer(savePath + "chat", false);
            GameGlobals.sceneScheduler.loadLayer(savePath + "chatNew", true);
            GameGlobals.sceneScheduler.loadOaf(savePath + "anim");
            GameGlobals.sceneScheduler.loadFromFile(savePath + "r");
        }

        return true;
    }

    /**
     * Extended load (supports new format).
     * Returns: 1=success, -1=restore failed, 2=no usable save
     */
    public static int loadSlotEx(int slotIndex, boolean saveFileEn) {
        // Return values: 1 loaded, 2 nothing to load, -1 state restore failed. In binary mode a
        // false from loadSlot, which covers a missing file or a uid mismatch, maps to 2.
        if (!saveFileEn) {
            return loadSlot(slotIndex) ? 1 : 2;
        }

        SaveData loadedData = null;

        // Prefers the cached SaveData in the cloud slot list. The size check guards against a
        // short list, and any exception here just falls through to reading the file.
        try {
            if (engine.game.cloud.CloudSaveManager.getInstance().slots != null
                    && engine.game.cloud.CloudSaveManager.getInstance().slots.size() > slotIndex
                    && engine.game.cloud.CloudSaveManager.getInstance().slots.get(slotIndex) != null)
                loadedData = engine.game.cloud.CloudSaveManager.getInstance().slots.get(slotIndex);
        } catch (Exception ignored) {}

        // Falls back to parsing the .ogeen file through SaveCodec; a null result means there is no
        // usable save.
        if (loadedData == null) {
            String savePath = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".ogeen");
            loadedData = new engine.game.cloud.SaveCodec().parseSave(slotIndex, savePath, false);
        }

        if (loadedData == null) return 2;

        // A false from restoreSaveData aborts with -1, while an exception thrown by it is only
        // logged and loading continues.
        try {
            if (!GameGlobals.sceneHost.restoreSaveData(loadedData.logic, loadedData.header.platform))
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Vars, strings, the scheduler snapshot, chat and last selection are restored in that
        // order. The first failure returns -1 and leaves whatever was restored before it in place.
        try {
            GameGlobals.resourceTable.intVars.loadFromStrings(loadedData.systemDefine.vars);
            GameGlobals.resourceTable.stringTable.readJson(loadedData.systemDefine);
            GameGlobals.sceneScheduler.restoreSnapshot(loadedData);
            GameGlobals.resourceTable.chatHistory.importMessages(loadedData.replay);
            GameGlobals.lastSelection = loadedData.canvas.lastSelection;
        } catch (Exception e) {
            android.util.Log.e("HESHANG", e.toString());
            e.printStackTrace();
            return -1;
        }

        // When checkedItems is set, each layer gets its own visibility (1 means visible). When it
        // is absent, a checkState above 0 applies one visibility to all layers through index -1.
        try {
            GameGlobals.sceneScheduler.actorBar = new LayoutRenderer();
            if (loadedData.canvas.checkedItems == null)
                GameGlobals.sceneScheduler.actorBar.setLayerVisible(-1, loadedData.canvas.checkState > 0);
            else {
                for (int i = 0; i < loadedData.canvas.checkedItems.length(); i++)
                    GameGlobals.sceneScheduler.actorBar.setLayerVisible(i, loadedData.canvas.checkedItems.optInt(i) == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counterpart of copyToSaveData in saveSlotEx.
        GameGlobals.gameContext.copyFromSaveData(loadedData);

        return 1;
    }

    /**
     * Read slot info (save time and info line) from save file.
     */
    public static String[] readSlotInfo(int slotIndex) {
        // Same login-dependent path as saveSlot.
        String savePath = "";
        if (MyApplication.userData.login.isLogin)
            savePath = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".oge");
        else
            savePath = SaveFileManager.getSavePath() + ("save" + slotIndex + ".oge");

        java.io.File saveFile = new java.io.File(savePath);
        // Returns null for a missing file; otherwise it returns {time, info line} as saveSlot
        // wrote them, after the same uid check loadSlot applies.
        if (!saveFile.exists()) return null;

        BinaryFileReader reader = new BinaryFileReader(savePath, true, true);
        String timeString = reader.readString();
        String mapInfo = reader.readString();
        // Only the two leading strings are read, so the state blocks are never parsed here.
        reader.release();

        if (MyApplication.userData.login.isLogin) {
            String[] infoParts = mapInfo.split("\\|");
            if (infoParts.length > 2 && !infoParts[2].equals(MyApplication.userData.login.uid))
                return null;
        }

        return new String[]{timeString, mapInfo};
    }

    /**
     * Extended slot info reading.
     */
    public static String[] readSlotInfoEx(int slotIndex, boolean saveFileEn) {
        // In JSON mode it reads only the cloud slot cache and returns saveTime formatted with the
        // binary pattern plus the story name. A null list or a null entry gives null.
        if (!saveFileEn) return readSlotInfo(slotIndex);
        if (engine.game.cloud.CloudSaveManager.getInstance().slots == null || engine.game.cloud.CloudSaveManager.getInstance().slots.get(slotIndex) == null)
            return null;
        return new String[]{
            new java.text.SimpleDateFormat("yy/MM/dd HH:mm").format(engine.game.cloud.CloudSaveManager.getInstance().slots.get(slotIndex).header.saveTime),
            engine.game.cloud.CloudSaveManager.getInstance().slots.get(slotIndex).header.storyName
        };
    }

    // ======== Var Save/Load ========

    public static void saveVars(boolean backupToCloud) {
        String basePath = SaveFileManager.getSavePath();
        String varsPath = "";

        // Logged in, the path is userPath, then the md5 of the uid, then varsExXMEn.oge during a
        // countdown or varsExEN.oge otherwise. Example: userPath u/ gives
        // <root>u/<md5>varsExEN.oge. Anonymous users always get <root>varsExEN.oge.
        if (MyApplication.userData.login.isLogin) {
            varsPath = basePath + userPath + ParamSigner.md5(MyApplication.userData.login.uid);
            if (GameTimer.getInstance().isCountdown())
                varsPath = varsPath + "varsExXMEn.oge";
            else
                varsPath = varsPath + "varsExEN.oge";
        } else {
            varsPath = basePath + "varsExEN.oge";
        }

        java.io.File varsFile = new java.io.File(varsPath);
        // Any existing file is deleted before the encrypted ext vars are written to the same path.
        if (varsFile.exists()) varsFile.delete();

        java.util.ArrayList<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();
        GameGlobals.resourceTable.extVars.writeTo(output);
        BinaryFileReader.writeEncryptedFile(varsPath, output);
        // Runs copySaveSlot with kind 3 for slot 0. backupToCloud only asks the cloud manager to
        // schedule an upload.
        SaveFileManager.copySaveSlot(3, 0);

        if (backupToCloud) engine.game.cloud.CloudSaveManager.getInstance().scheduleUpload();
    }

    /**
     * forceMode picks the logged-in file: 0 for the countdown file varsExXMEn.oge and 1 for
     * varsExEN.oge; any other value leaves the path ending at the uid hash. Anonymous users always
     * use varsExEN.oge at the root. Returns false for a missing file or any read error, and true
     * after the ext vars are read.
     */
    public static boolean loadVars(int forceMode) {
        String basePath = SaveFileManager.getSavePath();
        String varsPath = "";

        if (MyApplication.userData.login.isLogin) {
            varsPath = basePath + userPath + ParamSigner.md5(MyApplication.userData.login.uid);
            if (forceMode == 0)
                varsPath = varsPath + "varsExXMEn.oge";
            else if (forceMode == 1)
                varsPath = varsPath + "varsExEN.oge";
        } else {
            varsPath = basePath + "varsExEN.oge";
        }

        try {
            java.io.File varsFile = new java.io.File(varsPath);
            if (!varsFile.exists()) return false;
            BinaryFileReader reader = new BinaryFileReader(varsPath, true, true);
            GameGlobals.resourceTable.extVars.readFrom(reader);
            reader.release();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // ======== Cloud History ========

    public static void saveCloudHistory(int count) {
        // Negative counts are stored as 0. The path uses the uid folder directly instead of
        // userPath.
        if (count < 0) count = 0;

        String cloudPath = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/cloudhisEN.oge";
        java.util.ArrayList<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();
        BinaryFileReader.writeInt(count, output);
        BinaryFileReader.writeEncryptedFile(cloudPath, output);
        SaveFileManager.copySaveSlot(8, -1);
    }

    /**
     * Returns 0 when the file is missing, otherwise the stored count.
     */
    public static int readCloudHistory() {
        String cloudPath = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/cloudhisEN.oge";
        if (!new java.io.File(cloudPath).exists()) return 0;

        BinaryFileReader reader = new BinaryFileReader(cloudPath, true, true);
        int count = reader.readInt();
        reader.release();
        if (count == 0) count = 0;

        return count;
    }

    // ======== Data Migration ========

    /**
     * Migrate old save files to signed format.
     */
    public static void migrateOldSaves(int maxSlot) {
        String basePath = SaveFileManager.getSavePath();

        // If any slot from 0 to maxSlot-1 already has an account file, nothing is migrated, and
        // that includes the auto backup handled at the end.
        for (int i = 0; i < maxSlot; i++) {
            String signedPath = basePath + userPath + ("save" + i + ".oge");
            File signedFile = new File(signedPath);
            if (signedFile.exists()) {
                android.util.Log.d("WEB", "存在签名档" + i);
                return;
            }
        }

        // Each anonymous slot that has no account counterpart is rewritten: the time is kept, the
        // info line is rebuilt from the scene name, the current countdown flag and the uid, and
        // the rest of the old file's bytes are appended unchanged.
        for (int i = 0; i < maxSlot; i++) {
            String unsignedPath = "";
            File unsignedFile = null;
            String signedPathStr = "";

            unsignedPath = basePath + ("save" + i + ".oge");
            unsignedFile = new File(unsignedPath);
            if (unsignedFile.exists()) {
                signedPathStr = basePath + userPath + ("save" + i + ".oge");
                File signedFile = new File(signedPathStr);
                if (!signedFile.exists()) {
                    BinaryFileReader sourceReader = new BinaryFileReader(unsignedPath, true, true);
                    String saveTime = sourceReader.readString();
                    // Splitting with limit -1 keeps empty fields, and mapInfo[0] always exists
                    // because split returns at least one element.
                    String[] mapInfo = sourceReader.readString().split("\\|", -1);
                    if (android.text.TextUtils.isEmpty(mapInfo[0])) mapInfo[0] = "";

                    java.util.List<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();
                    new java.util.Date();
                    BinaryFileReader.writeString(saveTime, output);

                    {
                        try {
                            BinaryFileReader.writeString(mapInfo[0] + "|" + (GameTimer.getInstance().isCountdown() ? 1 : 0) + "|" + MyApplication.userData.login.uid, output);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BinaryFileReader.writeString(mapInfo[0], output);
                        }
                    }

                    // The bytes from the current read position to the end are the state blocks,
                    // which are copied without being parsed.
                    byte[] remainingData = sourceReader.readBytes(sourceReader.data.length - sourceReader.position);
                    for (int j = 0; j < remainingData.length; j++)
                        output.add(remainingData[j]);

                    BinaryFileReader.writeEncryptedFile(signedPathStr, output);
                    BinaryFileReader.copyRecursive(unsignedPath, signedPathStr);

                    // The r and m sidecars and the slot picture are copied into the account
                    // folder, then the anonymous files are deleted. copySaveSlot with kinds 1 and
                    // 6 then runs for the slot.
                    BinaryFileReader.copyRecursive(unsignedPath + "r", signedPathStr + "r");
                    BinaryFileReader.copyRecursive(unsignedPath + "m", signedPathStr + "m");
                    BinaryFileReader.copyRecursive(basePath + ("save_pic" + i + ".jpg0"), basePath + userPath + "/save_pic" + i + ".jpg0");
                    BinaryFileReader.deleteRecursive(unsignedFile);
                    BinaryFileReader.deleteRecursive(new File(unsignedPath + "r"));
                    BinaryFileReader.deleteRecursive(new File(unsignedPath + "m"));
                    BinaryFileReader.deleteRecursive(new File(new File(unsignedPath).getParent() + "/save_pic" + i + ".jpg0"));

                    SaveFileManager.copySaveSlot(1, i);
                    SaveFileManager.copySaveSlot(6, i);
                }
            }
        }

        {
            // The anonymous auto backup moves to the account folder unless one already exists
            // there; the old file is deleted either way.
            String oldAutoPath = basePath + "save_auto.backup";
            String newAutoPath = basePath + userPath + "save_auto.backup";
            File oldAutoFile = new File(oldAutoPath);
            if (oldAutoFile.exists()) {
                if (!new File(newAutoPath).exists())
                    BinaryFileReader.copyRecursive(oldAutoPath, newAutoPath);
                BinaryFileReader.deleteRecursive(oldAutoFile);
            }
        }
    }

    /**
     * Merge anonymous vars into the account.
     * Returns true if merge happened.
     */
    public static boolean mergeAnonymousVars() {
        // Sets userPath to the uid folder the first time this runs while logged in; later calls
        // keep the existing value.
        if (MyApplication.userData.login.isLogin && android.text.TextUtils.isEmpty(userPath))
            userPath = MyApplication.userData.login.uid + "/";

        {
            // If the account already has its vars file, nothing is merged and it returns false.
            String signedVarsPath = SaveFileManager.getSavePath() + userPath + ParamSigner.md5(MyApplication.userData.login.uid) + "varsExEN.oge";
            File signedVarsFile = new File(signedVarsPath);
            if (signedVarsFile.exists()) {
                android.util.Log.d("WEB", "存在账号二周目，无需签名匿名二周目");
                return false;
            }

            String anonVarsPath = SaveFileManager.getSavePath() + "varsExEN.oge";
            File anonVarsFile = new File(anonVarsPath);
            // Otherwise the anonymous vars file becomes the account's non-countdown vars file, is
            // loaded into ext vars with loadVars(1), and the cloud manager's busy flag is set
            // before it returns true. With neither file present it returns false.
            if (anonVarsFile.exists()) {
                BinaryFileReader.copyRecursive(anonVarsPath, signedVarsPath);
                BinaryFileReader.deleteRecursive(anonVarsFile);
                loadVars(1);
                engine.game.cloud.CloudSaveManager.getInstance().busy = true;
                return true;
            }

            android.util.Log.d("WEB", "不存在账号二周目，不存在匿名二周目");
        }
        return false;
    }

    /** Delete save slot files */
    public static void deleteSlot(int slotIndex) {
        // Deletes only the main file and its r and m sidecars; the v, mall, chat, chatNew and anim
        // sidecars are left in place.
        String savePath = "";
        if (MyApplication.userData.login.isLogin)
            savePath = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".oge");
        else
            savePath = SaveFileManager.getSavePath() + ("save" + slotIndex + ".oge");
        File f = new File(savePath);
        if (f.exists()) f.delete();
        File rf = new File(savePath + "r");
        if (rf.exists()) rf.delete();
        File mf = new File(savePath + "m");
        if (mf.exists()) mf.delete();
    }

    /**
     * Same login-dependent path as saveSlot.
     */
    public static boolean hasSlot(int slotIndex) {
        String path = "";
        if (MyApplication.userData.login.isLogin)
            path = SaveFileManager.getSavePath() + userPath + ("save" + slotIndex + ".oge");
        else
            path = SaveFileManager.getSavePath() + ("save" + slotIndex + ".oge");
        if (path.length() <= 0) return false;
        return new File(path).exists();
    }

    /**
     * An empty path returns false without touching the file system.
     */
    public static boolean fileExists(String path) {
        if (path.length() <= 0) return false;
        return new File(path).exists();
    }

    // ======== Auto Backup ========

    public static void saveAutoBackup() {
        // Delegates to writeAutoBackup.
        writeAutoBackup();
    }

    /**
     * Writes one encrypted file holding what loadSlot reads from the main file and its sidecars.
     * Layout: a 4-byte length of the script section, then that section (the saveSlot blocks
     * without the time and info strings), then seven blocks each prefixed by its byte length:
     * effect layer, sprites, use counts, layer(false), layer(true), oaf list and scene info.
     */
    private static void writeAutoBackup() {
        String saveFilePath = SaveFileManager.getSavePath() + userPath + "save_auto.backup";
        java.util.List<java.lang.Byte> output = new java.util.ArrayList<java.lang.Byte>();

        GameGlobals.sceneHost.writeState(output);
        GameGlobals.resourceTable.intVars.writeTo(output);
        GameGlobals.resourceTable.stringTable.writeTo(output);
        GameGlobals.sceneScheduler.writeState(output);
        GameGlobals.resourceTable.chatHistory.writeMessages(output);
        BinaryFileReader.writeInt(GameGlobals.lastSelection, output);

        {
            if (GameGlobals.sceneScheduler.lifeline != null)
                GameGlobals.sceneScheduler.lifeline.saveState(output);
            else
                BinaryFileReader.writeBoolean(false, output);
        }
        {
            if (GameGlobals.sceneScheduler.actorBar == null)
                BinaryFileReader.writeBoolean(false, output);
            else
                BinaryFileReader.writeBoolean(GameGlobals.sceneScheduler.actorBar.isAnyLayerVisible(), output);
        }

        // The section length is split low byte first: byteLen[0] holds bits 0-7 and byteLen[3]
        // holds bits 24-31. Inserting [3], [2], [1], [0] one by one at index 0 leaves [0], [1],
        // [2], [3] at the front. Example: 300 (0x12C) becomes 2C 01 00 00.
        int scriptSectionLenth = output.size();
        byte[] byteLen = new byte[4];
        byteLen[3] = (byte) (scriptSectionLenth >> 24);
        byteLen[2] = (byte) (scriptSectionLenth << 8 >> 24);
        byteLen[1] = (byte) (scriptSectionLenth << 16 >> 24);
        byteLen[0] = (byte) (scriptSectionLenth << 24 >> 24);
        output.add(0, byteLen[3]);
        output.add(0, byteLen[2]);
        output.add(0, byteLen[1]);
        output.add(0, byteLen[0]);

        // tmp is reused for every block: it is filled, its size is written as an int, its bytes
        // are appended, and then it is cleared, so on read each block can be found from its
        // length.
        java.util.List<java.lang.Byte> tmp = new java.util.ArrayList<java.lang.Byte>();

        GameGlobals.sceneScheduler.effectLayer.writeData(tmp);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        GameGlobals.sceneScheduler.writeSprites(tmp);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        GameGlobals.gameContext.writeUseCounts(tmp);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        GameGlobals.sceneScheduler.writeLayer(tmp, false);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        GameGlobals.sceneScheduler.writeLayer(tmp, true);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        GameGlobals.sceneScheduler.writeOafList(tmp);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        GameGlobals.sceneScheduler.writeSceneInfo(tmp);
        BinaryFileReader.writeInt(tmp.size(), output);
        output.addAll(tmp);
        tmp.clear();

        BinaryFileReader.writeEncryptedFile(saveFilePath, output);
        output.clear();
    }

    /**
     * Restores only when the backup file exists; otherwise game state is left as it is.
     */
    public static void restoreAutoBackupIfExists() {
        String saveFilePath = SaveFileManager.getSavePath() + userPath + "save_auto.backup";
        if (fileExists(saveFilePath))
            readAutoBackup();
    }

    private static void readAutoBackup() {
        String saveFilePath = SaveFileManager.getSavePath() + userPath + "save_auto.backup";
        java.io.File backupFile = new java.io.File(saveFilePath);
        if (!backupFile.exists()) return;

        BinaryFileReader reader = new BinaryFileReader(saveFilePath, true, true);
        // This length covers only the script section and excludes the 4-byte prefix itself.
        int scriptSectionLength = reader.readInt();
        // The script section is parsed in the same order loadSlot uses for the main file.
        GameGlobals.sceneHost.readState(reader);
        GameGlobals.resourceTable.intVars.readFrom(reader);
        GameGlobals.resourceTable.stringTable.readFrom(reader);
        GameGlobals.sceneScheduler.readAll(reader);
        GameGlobals.resourceTable.chatHistory.readMessages(reader);
        GameGlobals.lastSelection = reader.readInt();

        {
            try {
                int messageFlags = reader.readInt();
                if (GameGlobals.sceneScheduler.lifeline != null) {
                    GameGlobals.sceneScheduler.lifeline.dispose();
                    GameGlobals.sceneScheduler.lifeline = null;
                }
                if ((messageFlags & 1) != 0) {
                    GameGlobals.sceneScheduler.lifeline = new MessageWindow2(reader, (messageFlags & 0x10) != 0, (messageFlags & 0x100) != 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        {
            boolean isCompleted = reader.readBoolean();
            try {
                GameGlobals.sceneScheduler.actorBar = new LayoutRenderer();
                GameGlobals.sceneScheduler.actorBar.setLayerVisible(-1, isCompleted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Jumping to length + 4 lands just past the script section, whatever the parsers above
        // consumed. Example: a 300-byte section puts the effect layer's length int at offset 304.
        scriptSectionLength = scriptSectionLength + 4;
        reader.position = scriptSectionLength;
        int structureDataLength = reader.readInt();
        // The first two blocks are copied and parsed inside try blocks, so a bad length or parse
        // error is only logged; the position still advances by the stated length.
        try {
            byte[] structureData = new byte[structureDataLength];
            System.arraycopy(reader.data, reader.position, structureData, 0, structureDataLength);
            BinaryFileReader structureReader = new BinaryFileReader(structureData);
            GameGlobals.sceneScheduler.effectLayer.readData(structureReader);
            structureReader.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        reader.position = reader.position + structureDataLength;
        int renderDataLength = reader.readInt();
        try {
            byte[] renderData = new byte[renderDataLength];
            System.arraycopy(reader.data, reader.position, renderData, 0, renderDataLength);
            BinaryFileReader renderReader = new BinaryFileReader(renderData);
            GameGlobals.sceneScheduler.readSprites(renderReader);
            renderReader.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        reader.position = reader.position + renderDataLength;
        // From here on, a block is copied only if it fits inside the data; otherwise its parser
        // receives a zero-filled array of the stated size. Each block is parsed from its own
        // reader over a copy of just that block.
        int gamePropsDataLength = reader.readInt();
        byte[] gamePropsData = new byte[gamePropsDataLength];
        if (reader.position + gamePropsDataLength <= reader.data.length)
            System.arraycopy(reader.data, reader.position, gamePropsData, 0, gamePropsDataLength);
        BinaryFileReader gamePropsReader = new BinaryFileReader(gamePropsData);
        GameGlobals.gameContext.readUseCounts(gamePropsReader);
        gamePropsReader.release();

        reader.position = reader.position + gamePropsDataLength;
        int soundDataLength = reader.readInt();
        byte[] soundData = new byte[soundDataLength];
        if (reader.position + soundDataLength <= reader.data.length)
            System.arraycopy(reader.data, reader.position, soundData, 0, soundDataLength);
        BinaryFileReader soundReader = new BinaryFileReader(soundData);
        GameGlobals.sceneScheduler.readLayer(soundReader, false);
        soundReader.release();

        reader.position = reader.position + soundDataLength;
        int volumeDataLength = reader.readInt();
        byte[] volumeData = new byte[volumeDataLength];
        if (reader.position + volumeDataLength <= reader.data.length)
            System.arraycopy(reader.data, reader.position, volumeData, 0, volumeDataLength);
        BinaryFileReader volumeReader = new BinaryFileReader(volumeData);
        GameGlobals.sceneScheduler.readLayer(volumeReader, true);
        volumeReader.release();

        reader.position = reader.position + volumeDataLength;
        int activityDataLength = reader.readInt();
        byte[] activityData = new byte[activityDataLength];
        if (reader.position + activityDataLength <= reader.data.length)
            System.arraycopy(reader.data, reader.position, activityData, 0, activityDataLength);
        BinaryFileReader activityReader = new BinaryFileReader(activityData);
        GameGlobals.sceneScheduler.readOafList(activityReader);
        activityReader.release();

        reader.position = reader.position + activityDataLength;
        int logsDataLength = reader.readInt();
        byte[] logsData = new byte[logsDataLength];
        if (reader.position + logsDataLength <= reader.data.length)
            System.arraycopy(reader.data, reader.position, logsData, 0, logsDataLength);
        BinaryFileReader logsReader = new BinaryFileReader(logsData);
        GameGlobals.sceneScheduler.readSceneInfo(logsReader);
        logsReader.release();

        reader.release();
    }

    /**
     * Same path that readAutoBackup reads.
     */
    public static boolean hasAutoBackup() {
        String path = SaveFileManager.getSavePath() + userPath + "save_auto.backup";
        return fileExists(path);
    }

    // ======== Legacy File Upgrade ========

    public static void upgradeLegacyFiles() {
        // Runs only when the context is set and the activity's newDownInfo equals "ORGRES". The
        // cast expects the context to be an OrgPlayerActivity.
        if (GameConfig.context == null) return;
        if (((OrgPlayerActivity) GameConfig.context).newDownInfo.equals("ORGRES") == false) return;

        {
            {
                // map.oge is passed in full through XorCipher, then its first 6 bytes are
                // overwritten with the transformed "NEWSAV" bytes and the result is written back
                // in place. A missing map.oge ends the whole upgrade here.
                String mapPath = GameGlobals.gameRootPath + "map.oge";
                if (!new File(mapPath).exists()) return;

                BinaryFileReader reader = new BinaryFileReader(mapPath, true, false);
                byte[] header = XorCipher.getInstance().xor("NEWSAV".getBytes());
                reader.data = XorCipher.getInstance().xor(reader.data);
                System.arraycopy(header, 0, reader.data, 0, 6);
                BinaryFileReader.writeFile(mapPath, reader.data);
                reader.release();
            }

            // When logged in, account files live in the uid folder and per-account vars names
            // carry the md5 of the uid as a prefix.
            String basePath = SaveFileManager.getSavePath();
            String signedName = "";
            if (MyApplication.userData.login.isLogin) {
                basePath = basePath + MyApplication.userData.login.uid + "/";
                signedName = ParamSigner.md5(MyApplication.userData.login.uid);
            }
            // oldName[i] is renamed to newNames[i], and pathType picks the folder: 1 is the save
            // root, 2 the account folder plus the hash prefix, 0 the account folder. Example:
            // index 5 while logged in maps <root><uid>/<md5>varsEx.oge to
            // <root><uid>/<md5>varsExEN.oge.
            String[] oldName = {"huge.oge", "collection.oge", "cloudhis.oge", "mallLocalItems.bin", "save_auto.oge", "varsEx.oge", "varsExXM.oge"};
            String[] newNames = {"localData.oge", "collect_en.oge", "cloudhisEN.oge", "itemCount.oge", "save_auto.backup", "varsExEN.oge", "varsExXMEn.oge"};
            int[] pathType = {1, 0, 0, 0, 0, 2, 2};

            for (int i = 0; i < oldName.length; i++) {
                String oldName2 = "";
                String newNames2 = "";
                if (pathType[i] == 1) {
                    oldName2 = SaveFileManager.getSavePath() + oldName[i];
                    newNames2 = SaveFileManager.getSavePath() + newNames[i];
                } else if (pathType[i] == 2) {
                    oldName2 = basePath + signedName + oldName[i];
                    newNames2 = basePath + signedName + newNames[i];
                } else {
                    oldName2 = basePath + oldName[i];
                    newNames2 = basePath + newNames[i];
                }
                File oldFile = new File(oldName2);
                // Each existing legacy file is passed through XorCipher, written under its new
                // name, and the old file is deleted.
                if (oldFile.exists()) {
                    BinaryFileReader reader = new BinaryFileReader(oldName2, true, false);
                    BinaryFileReader.writeFile(newNames2, XorCipher.getInstance().xor(reader.data));
                    reader.release();
                    oldFile.delete();
                }
            }

            // The slot count comes from saveConfig.price. For each slot, a .oges file under the
            // game root is deleted if present, then the slot file and each of its sidecars that
            // exist are passed through XorCipher and written back in place.
            int saveSlotCount = GameGlobals.gameContext.stageConfig.saveConfig.price;
            for (int i = 0; i < saveSlotCount; i++) {
                String oldName2;
                {
                    oldName2 = GameGlobals.gameRootPath + userPath + "save" + i + ".oges";
                    File file = new File(oldName2);
                    if (file.exists())
                        file.delete();
                }
                oldName2 = basePath + "save" + i + ".oge";
                String[] saveFileSuffixes = {"", "r", "m", "v", "mall", "chat", "chatNew", "anim"};
                for (int j = 0; j < saveFileSuffixes.length; j++) {
                    String newNames2 = oldName2 + saveFileSuffixes[j];
                    if (!new File(newNames2).exists()) continue;
                    BinaryFileReader reader = new BinaryFileReader(newNames2, true, false);
                    BinaryFileReader.writeFile(newNames2, XorCipher.getInstance().xor(reader.data));
                    reader.release();
                }
            }
        }
    }
}
