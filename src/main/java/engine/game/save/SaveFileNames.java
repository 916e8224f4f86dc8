/*
 * Collects fixed file names for save and local data as public string constants; the En, Xm and
 * XmEn suffixed fields are separate names beside their base names, and nothing here reads, writes
 * or checks any file.
 */
package engine.game.save;

public class SaveFileNames {
    public static final String saveExtension = ".oges";
    public static final String saveExtensionEn = ".ogeen";
    public static final String hugeFile = "huge.oge";
    public static final String localDataFile = "localData.oge";
    public static final String collectionFile = "collection.oge";
    public static final String collectionFileEn = "collect_en.oge";
    public static final String cloudHistoryFile = "cloudhis.oge";
    public static final String cloudHistoryFileEn = "cloudhisEN.oge";
    public static final String mallLocalItemsFile = "mallLocalItems.bin";
    public static final String itemCountFile = "itemCount.oge";
    /**
     * The backup name shares the auto-save base name and differs only in its extension.
     */
    public static final String autoSaveFile = "save_auto.oge";
    public static final String autoSaveBackupFile = "save_auto.backup";
    public static final String varsExFile = "varsEx.oge";
    public static final String varsExFileEn = "varsExEN.oge";
    public static final String varsExFileXm = "varsExXM.oge";
    public static final String varsExFileXmEn = "varsExXMEn.oge";
}
