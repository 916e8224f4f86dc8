/*
 * Keeps one shared set of save slots and a parallel array of slot states, and syncs them with a
 * cloud archive service. Slots are read from local encrypted files, then merged one by one against
 * cloud copies by save time. The resulting states decide which slots serializeSlots and later
 * uploads send. Second-round variable data goes up through a countdown that is advanced by
 * repeated uploadWhenReady calls, and each upload runs on a background thread. The slots list and
 * the state array are sized together in the constructor and always indexed together. release drops
 * the singleton, so the next getInstance call rebuilds everything from scratch.
 */
package engine.game.cloud;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import engine.font.BitmapUtils;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.data.SaveManager;
import engine.game.save.io.SaveWriter;
import engine.game.save.model.SaveData;
import engine.game.timer.GameTimer;
import engine.game.ui.SaveFileManager;
import engine.oplayer.GameTimeStats;

import app.view.GameConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.business.downgame.data.DDownOverData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud save sync.
 *
 * Handles:
 * - Cloud upload/download of save slots
 * - Local/cloud merge with timestamp comparison
 * - Second-round (extended) save upload and load
 * - Incremental sync (only upload dirty slots)
 */
public class CloudSaveManager {

    /**
     * Created lazily by getInstance and set back to null by release, so state never outlives a
     * release call.
     */
    private static CloudSaveManager instance;

    // Slot states
    public static final int STATE_UNUSED = 11;
    public static final int STATE_DEFAULT = 12;
    /**
     * serializeSlots uploads only slots in LOCAL_ONLY or LOCAL_NEWER; mergeSlot and
     * refreshSlotStates are what assign these states.
     */
    public static final int STATE_LOCAL_ONLY = 13;
    public static final int STATE_SAME = 14;
    public static final int STATE_LOCAL_NEWER = 15;
    public static final int STATE_CLOUD_NEWER = 16;

    /**
     * Same length as slots; entry i describes slots.get(i).
     */
    public int[] slotStates;
    /**
     * Fixed-size list pre-filled with null, so callers use set rather than add; a null entry means
     * the slot is empty.
     */
    public List<SaveData> slots;
    public String guid;
    public int saveVersion;
    public Bitmap previewBitmap;
    /**
     * Read from the cloud history once at construction and sent unchanged by commitSync.
     */
    public int syncFlag;
    public int selectedSlot;

    public boolean initialized = false;
    public boolean busy = false;

    /**
     * -1 means no upload is pending. A positive value is decremented once per uploadWhenReady
     * call, and the upload fires when it reaches 0.
     */
    private int uploadCountdown = -1;
    /**
     * Counts schedule or request calls since the last upload fired. Once it passes 20, the next
     * uploadWhenReady uploads whatever the countdown is. It resets to 0 when an upload starts or
     * is cancelled.
     */
    private int frameCounter;
    public boolean needsRefresh = false;
    /**
     * Stays true until a cloud load succeeds; after that, loadFromCloud returns false without
     * contacting the server.
     */
    private boolean cloudLoadPending = true;

    private CloudArchive cloudClient = new CloudArchive();

    private CloudSaveManager() {
        syncFlag = SaveManager.readCloudHistory();

        // Falls back to 12 slots when the stage save config is unavailable; otherwise the count
        // comes from saveConfig.price.
        int slotCount = 12;
        if (GameGlobals.gameContext != null
                && GameGlobals.gameContext.stageConfig != null
                && GameGlobals.gameContext.stageConfig.saveConfig != null) {
            slotCount = GameGlobals.gameContext.stageConfig.saveConfig.price;
        }

        slotStates = new int[slotCount];
        slots = new ArrayList<SaveData>();
        for (int i = 0; i < slotCount; i++) {
            slots.add(null);
        }

        // A GUID shorter than two characters, or a version of 0, makes both values be replaced
        // from the game.in descriptor under the game root.
        saveVersion = GameTimeStats.getInstance().appId;
        guid = GameTimeStats.getInstance().fileTag;

        // Fallback: read GUID from game.in if not available
        if (guid == null || guid.length() < 2 || saveVersion == 0) {
            DDownOverData downOverData = new DDownOverData(GameGlobals.gameRootPath + "//game.in");
            guid = downOverData.guid;
            saveVersion = downOverData.ver;
        }
    }

    /**
     * The first call runs the constructor, which reads GameTimeStats and the game context, so
     * those must already be set up.
     */
    public static CloudSaveManager getInstance() {
        if (instance == null) {
            instance = new CloudSaveManager();
        }
        return instance;
    }

    /**
     * Serialize local save slots for cloud upload.
     *
     * Only includes slots that are LOCAL_ONLY or LOCAL_NEWER.
     * Returns empty string if nothing to upload.
     */
    public String serializeSlots() {
        List<SaveData> toUpload = new ArrayList<SaveData>();

        // Returns null when there is no state array, "" when no slot qualifies, and a JSON list
        // otherwise. For example, states [13, 14, 15] upload slots 0 and 2.
        if (slotStates == null) {
            return null;
        }

        for (int i = 0; i < slotStates.length; i++) {
            switch (slotStates[i]) {
                case STATE_LOCAL_ONLY:
                    toUpload.add(slots.get(i));
                    break;
                case STATE_LOCAL_NEWER:
                    toUpload.add(slots.get(i));
                    break;
            }
        }

        if (toUpload.size() == 0) {
            return "";
        }

        SaveWriter writer = new SaveWriter();
        return writer.toJsonList(toUpload, toUpload.size());
    }

    /**
     * Upload a single slot to cloud.
     */
    public void uploadSlot(final int slot) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    // The slot is marked LOCAL_ONLY before sending, so it counts as needing upload
                    // in serializeSlots until its state changes.
                    if (slotStates != null) {
                        slotStates[slot] = STATE_LOCAL_ONLY;
                        String jsonData = new SaveCodec().serialize(slots.get(slot));
                        uploadSave(jsonData, slot);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HESHANG", e.toString());
        }
    }

    /**
     * Upload save data to cloud server.
     *
     * @param data The serialized save data.
     * @param slot Specific slot (-1 = several slots at once).
     */
    public void uploadSave(String data, int slot) {
        String savePath = data;

        // For a single slot, the preview picture is uploaded first. If a URL comes back, the
        // payload is read as a JSON object keyed by slot+1 (slot 0 uses key "1"). That entry is
        // parsed, and it is re-serialized with the URL in place of the embedded screenshot.
        if (slot != -1) {
            // Upload preview picture first
            String picUrl = cloudClient.uploadPicture(slot);
            if (picUrl.length() > 0) {
                try {
                    SaveCodec codec = new SaveCodec();
                    String slotData = new JSONObject(savePath).optString(
                            "" + (slot + 1));
                    // If re-encoding below fails, the slot's own data is uploaded
                    savePath = slotData;
                    SaveData saveData = codec.parseSave(slot, slotData, true);
                    saveData.thumbnail.cloudImageUrl = picUrl;
                    saveData.thumbnail.screenshot = "";
                    savePath = codec.serialize(saveData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Slot -1 skips the picture step and sends the payload as given; the state array is handed
        // to the client along with it.
        cloudClient.syncArchive(
                MyApplication.webConfig.cloudUrl + "cloud_save",
                savePath, guid, slot, slotStates);
    }

    /**
     * Load the cloud archive once; returns whether it succeeded.
     */
    public boolean loadFromCloud() {
        // After one success, later calls return false just as a failed fetch does.
        if (!cloudLoadPending) {
            return false;
        }
        boolean result = cloudClient.fetchCloudArchive(
                MyApplication.webConfig.cloudUrl + "cloud_load", guid);
        if (result) {
            cloudLoadPending = false;
        }
        return result;
    }

    /**
     * Load all local save slots from disk into the slots list.
     */
    public void loadLocalSaves() {
        // An unset user path defaults to the logged-in uid followed by "/".
        if (SaveManager.userPath == null || "".equals(SaveManager.userPath)) {
            SaveManager.userPath = MyApplication.userData.login.uid + "/";
        }

        SaveCodec codec = new SaveCodec();

        // Each slot reads save<i>.ogeen; parseSave returns null for a missing file, so absent
        // files leave the slot empty.
        for (int i = 0; i < slots.size(); i++) {
            String filePath = GameGlobals.gameRootPath + SaveManager.userPath
                    + "save" + i + ".ogeen";
            SaveData saveData = codec.parseSave(i, filePath, false);
            slots.set(i, saveData);
        }
    }

    /**
     * Write save data to local file.
     *
     * @param slot Slot index.
     */
    private void writeSlotFile(int slot) {
        String filePath = GameGlobals.gameRootPath + SaveManager.userPath
                + "save" + slot + ".ogeen";
        // Uses the same path pattern as loadLocalSaves. The body is produced with the encrypted
        // flag set, turned into a byte list, and written as an encrypted file.
        String data = new SaveCodec().serializeWithFlag(slots.get(slot), true);

        ArrayList<Byte> bytes = new ArrayList<Byte>();
        BinaryFileReader.writeString(data, bytes);
        BinaryFileReader.writeEncryptedFile(filePath, bytes);
        SaveFileManager.copySaveSlot(2, slot);
    }

    /**
     * Merge remote save data with local slot.
     *
     * @param slot       Slot index.
     * @param remoteData Remote save data (JSON).
     * @param codec      Codec instance.
     */
    public void mergeSlot(int slot, String remoteData, SaveCodec codec) throws JSONException {
        SaveData remote = null;
        // parseSave with isData true always builds a SaveData, so remote is non-null exactly when
        // remoteData is.
        if (remoteData != null) {
            remote = codec.parseSave(slot, remoteData, true);
        }

        SaveData local = slots.get(slot);

        if (local == null && remoteData == null) {
            // Both missing
            slotStates[slot] = STATE_SAME;
            return;
        }

        boolean cloudNewer = false;

        // If only the cloud copy exists, it is adopted as SAME, and cloudNewer forces its
        // thumbnail to be fetched. If only the local copy exists, it is kept as LOCAL_ONLY.
        if (local == null || remoteData == null) {
            // One side missing
            if (local == null) {
                slotStates[slot] = STATE_SAME;
                slots.set(slot, remote);
                cloudNewer = true;
            } else {
                slotStates[slot] = STATE_LOCAL_ONLY;
                slots.set(slot, local);
            }
        } else {
            // Both exist - compare timestamps
            if (remote.header.saveTime == local.header.saveTime) {
                slotStates[slot] = STATE_SAME;
                slots.set(slot, remote);
            } else if (remote.header.saveTime > local.header.saveTime) {
                slotStates[slot] = STATE_CLOUD_NEWER;
                slots.set(slot, remote);
                cloudNewer = true;
            } else if (remote.header.saveTime < local.header.saveTime) {
                slotStates[slot] = STATE_LOCAL_NEWER;
                slots.set(slot, local);
            }
        }

        // Load preview image
        try {
            // A thumbnail is produced only from a remote copy.
            if (remote == null || remote.thumbnail == null) return;

            File existingPic = new File(GameGlobals.gameRootPath
                    + SaveManager.userPath + "save_pic" + slot + ".jpg0cloud");
            // An already cached cloud picture is reused unless the cloud copy has just replaced
            // the slot.
            if (existingPic.exists() && !cloudNewer) return;

            // Tries the image embedded in the save first, then downloads by URL, passing the save
            // time along.
            GameGlobals.screenshot = remote.thumbnail.decodeBitmap();
            if (GameGlobals.screenshot == null) {
                GameGlobals.screenshot = cloudClient.loadBitmap(
                        remote.thumbnail.cloudImageUrl, remote.header.saveTime);
            }

            if (GameGlobals.screenshot != null) {
                // Scale screenshot to thumbnail size
                float scale = GameGlobals.gameContext.stageConfig.saveConfig.rarity * 1.0F / 100.0F;
                int w = (int) (GameConfig.gameWidth * scale);
                int h = (int) (GameConfig.gameHeight * scale);
                Bitmap scaled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(scaled);
                Matrix transform = new Matrix();
                transform.setScale(
                        GameConfig.gameWidth * scale / GameGlobals.screenshot.getWidth(),
                        GameConfig.gameHeight * scale / GameGlobals.screenshot.getHeight());
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.drawBitmap(GameGlobals.screenshot, transform, paint);
                BitmapUtils.saveBitmap(
                        SaveManager.userPath + "save_pic" + slot + ".jpg0cloud",
                        scaled, Bitmap.CompressFormat.JPEG, false);
                SaveFileManager.copySaveSlot(7, slot);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload second-round data unless its leading count is 0.
     */
    public void uploadExtended(String data, boolean countdown) {
        if (data == null || "".equals(data)) {
            return;
        }
        // The -1 limit keeps trailing empty fields. The first field is a count: "0|..." returns
        // without uploading, and a non-numeric first field throws NumberFormatException.
        String[] parts = data.split("\\|", -1);
        if (Integer.valueOf(parts[0]).intValue() == 0) {
            Log.d("WEB", "无需上传二周目");
            return;
        }
        cloudClient.uploadSecondRound(data,
                MyApplication.webConfig.cloudUrl + "cloud_save_ex",
                guid, countdown);
    }

    /**
     * Query extended save state.
     */
    public int queryExtendedState(int slot) {
        // Thin wrapper that sends the GUID and slot to the cloud_load_ex endpoint and returns the
        // client's result.
        return cloudClient.loadSecondRound(
                MyApplication.webConfig.cloudUrl + "cloud_load_ex",
                guid, slot);
    }

    /**
     * Load extended saves from the server.
     */
    public int countExtendedSaves() {
        // Same endpoint as queryExtendedState, but without a slot.
        return cloudClient.syncSecondRound(
                MyApplication.webConfig.cloudUrl + "cloud_load_ex", guid);
    }

    /**
     * Leaves this object with null slots; callers must call getInstance again to get a new
     * instance. Clearing userPath makes the next load or sync recompute it from the uid.
     */
    public void release() {
        if (slots != null) {
            slots.clear();
            slots = null;
        }
        instance = null;
        SaveManager.userPath = "";
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    /**
     * Whether the session's premium value is above zero.
     */
    public boolean isPremium() {
        // The session is created on demand. A null or empty sum counts as 0 and gives false; "0.5"
        // gives true.
        if (GameGlobals.flowerSession == null) {
            GameGlobals.initFlowerSession();
        }

        float premiumValue = 0.0F;
        if (GameGlobals.flowerSession.sum != null
                && GameGlobals.flowerSession.sum.length() > 0) {
            premiumValue = Float.parseFloat(GameGlobals.flowerSession.sum);
        }

        return premiumValue > 0.0F;
    }

    /**
     * Check if extra save slots are exhausted.
     */
    public boolean isQuotaExhausted() {
        // True when the required count from the game context is zero or negative.
        int remaining = GameGlobals.gameContext.getRequiredFlowers();
        return remaining <= 0;
    }

    /**
     * Delete a specific slot.
     */
    public void deleteSlot(int slot) {
        // Clears the in-memory slot and deletes its save file and cached picture if present;
        // slotStates is left unchanged.
        slots.set(slot, null);
        File f = new File(SaveFileManager.getSavePath()
                + SaveManager.userPath + "save" + slot + ".ogeen");
        if (f.exists()) {
            f.delete();
        }
        File pic = new File(SaveManager.userPath + "save_pic"
                + slot + ".jpg0cloud");
        if (pic.exists()) {
            pic.delete();
        }
    }

    public void startUpload() {
        // Fires only if the countdown is already at 0 or 1, or more than 20 requests are pending.
        uploadWhenReady(0);
    }

    public void scheduleUpload() {
        // The upload fires on the 240th uploadWhenReady call after this, unless the request
        // counter triggers it sooner.
        uploadCountdown = 240;
        frameCounter++;
    }

    public void requestImmediateUpload() {
        // Makes the next uploadWhenReady call upload.
        uploadCountdown = 0;
        frameCounter++;
    }

    public void uploadWhenReady(final int type) {
        if (!MyApplication.userData.login.isLogin) {
            return;
        }

        // Decrementing before the check means a countdown of 1 fires on this same call.
        if (uploadCountdown > 0) {
            uploadCountdown--;
        }

        if (uploadCountdown != -1) {
            Log.d("DSDS", "上传剩余帧数:" + uploadCountdown);
        }

        if (uploadCountdown == 0 || frameCounter > 20) {
            try {
                // Both values are captured on the calling thread before the background thread
                // starts.
                final String state = GameGlobals.resourceTable.extVars.toSaveString(type);
                final boolean countdown = GameTimer.getInstance().isCountdown();

                // A type-1 request whose state is exactly "0" is dropped. The counters are still
                // reset, so a later schedule is needed to try again.
                if (type == 1 && !TextUtils.isEmpty(state) && state.equals("0")) {
                    uploadCountdown = -1;
                    frameCounter = 0;
                    Log.d("DSDS", "主动上传时，二周目为0，取消上传");
                } else {
                    new Thread(new Runnable() {
                        public void run() {
                            uploadExtended(state, countdown);
                        }
                    }).start();
                    // Counters reset as soon as the thread starts, not when the upload finishes,
                    // so a failed upload is not retried here.
                    uploadCountdown = -1;
                    frameCounter = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On the main thread, the work moves to a new thread and the callback runs there. On any other
     * thread, it runs inline and the callback runs on the caller's thread.
     */
    public void syncWithCloud(final SaveCallback callback) {
        if (!MyApplication.userData.login.isLogin) {
            return;
        }

        // The user path is set before the thread starts, so it is available to code running after
        // this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (MyApplication.userData.login.isLogin &&
                    TextUtils.isEmpty(SaveManager.userPath)) {
                SaveManager.userPath = MyApplication.userData.login.uid + "/";
            }
            new Thread(new Runnable() {
                public void run() {
                    GameGlobals.initFlowerSession();
                    // Old saves are migrated only once per instance, guarded by initialized.
                    if (MyApplication.userData.login.isLogin &&
                            !CloudSaveManager.getInstance().initialized) {
                        SaveManager.migrateOldSaves(12);
                        CloudSaveManager.getInstance().initialized = true;
                    }
                    CloudSaveManager.getInstance().checkAndSync();
                    if (callback != null) {
                        callback.onDone();
                    }
                }
            }).start();
        } else {
            GameGlobals.initFlowerSession();
            if (MyApplication.userData.login.isLogin &&
                    !CloudSaveManager.getInstance().initialized) {
                SaveManager.migrateOldSaves(12);
                CloudSaveManager.getInstance().initialized = true;
            }
            CloudSaveManager.getInstance().checkAndSync();
            if (callback != null) {
                callback.onDone();
            }
        }
    }

    public void checkAndSync() {
        if (!MyApplication.userData.login.isLogin) {
            return;
        }

        // In countdown mode, extended saves are fetched from the server. Otherwise, variables of
        // type 1 are loaded locally. If that fails but anonymous variables merge, an immediate
        // type-1 upload is forced.
        if (GameTimer.getInstance().isCountdown()) {
            countExtendedSaves();
        } else {
            int type = GameTimer.getInstance().isCountdown() ? 0 : 1;
            if (!SaveManager.loadVars(type)) {
                if (SaveManager.mergeAnonymousVars()) {
                    CloudSaveManager.getInstance().requestImmediateUpload();
                    CloudSaveManager.getInstance().uploadWhenReady(1);
                }
            }
        }
    }

    /**
     * Incremental sync: only upload dirty slots.
     */
    public void uploadChangedSlots() {
        // Each dirty slot has its flag cleared and its save time raised by 1000, then its local
        // file is rewritten. All such slots are then uploaded in one list with slot -1.
        List<SaveData> dirty = null;

        if (CloudSaveManager.getInstance().slots != null) {
            dirty = new ArrayList<SaveData>();
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i) != null && slots.get(i).header.dirty == 1) {
                    slots.get(i).header.dirty = 0;
                    // Raising 5000 to 6000, for example, makes the local copy win the time
                    // comparison in mergeSlot against an unchanged cloud copy at 5000.
                    slots.get(i).header.saveTime = slots.get(i).header.saveTime + 1000L;
                    dirty.add(slots.get(i));
                    CloudSaveManager.getInstance().writeSlotFile(i);
                }
            }
        }

        if (dirty != null && dirty.size() > 0) {
            SaveWriter writer = new SaveWriter();
            String json = writer.toJsonList(dirty, dirty.size());
            uploadSave(json, -1);
        }
    }

    public void commitSync() {
        // Sends the flag value read at construction.
        cloudClient.uploadReadCount(syncFlag);
    }

    /**
     * Check if any local save slot exists.
     */
    public boolean hasAnySave() {
        boolean found = false;
        // A null slots list counts as having no saves.
        int count = slots == null ? 0 : slots.size();
        for (int i = 0; i < count; i++) {
            if (slots.get(i) != null) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Mark occupied slots as local-newer and empty slots as same.
     */
    public void refreshSlotStates() {
        // Marks every occupied slot LOCAL_NEWER, so the next serializeSlots uploads all of them.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) != null) {
                slotStates[i] = STATE_LOCAL_NEWER;
            } else {
                slotStates[i] = STATE_SAME;
            }
        }
    }

    /**
     * onDone runs on whichever thread performed the sync, as decided in syncWithCloud.
     */
    public interface SaveCallback {
        void onDone();
    }
}
