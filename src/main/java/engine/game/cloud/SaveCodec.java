package engine.game.cloud;

import engine.game.save.io.SaveParser;
import engine.game.save.io.SaveWriter;
import engine.game.save.model.SaveData;

import java.io.File;

/**
 * Save data codec - converts save files or cloud data to SaveData and back.
 */
public class SaveCodec {

    /**
     * Parse a save file or JSON string into a SaveData slot.
     *
     * @param slot    Slot index
     * @param source  File path or JSON string
     * @param isData  true if source is JSON string, false if file path
     * @return Parsed SaveData, or null if file doesn't exist
     */
    public SaveData parseSave(int slot, String source, boolean isData) {
        SaveParser parser;

        // When isData is true the string is parsed directly. Otherwise it is a path, and a missing
        // file returns null before any parsing.
        if (isData) {
            parser = new SaveParser(source, true);
        } else {
            File file = new File(source);
            if (!file.exists()) {
                return null;
            }
            parser = new SaveParser(source);
        }

        return toSlot(parser, slot);
    }

    /**
     * Convert parsed save data into a SaveData slot.
     */
    private SaveData toSlot(SaveParser parser, int slot) {
        // Every section is read from the same parser in this order.
        SaveData data = new SaveData();
        data.header = parser.parseHeader();
        data.logic = parser.parseLogic();
        data.canvas = parser.parseCanvas();
        data.music = parser.parseMusic();
        data.thumbnail = parser.parseThumbnail();
        data.systemDefine = parser.parseSystemDefine();
        data.replay = parser.parseReplay();
        data.movePic = parser.parseMovePic();
        data.playerBuyItem = parser.parsePlayerBuyItem();
        data.oaf2 = parser.parseOaf2();
        // Stored 1-based, so slot 0 becomes 1, matching the "1" key that uploadSave reads.
        data.slot = slot + 1;
        return data;
    }

    /**
     * Serialize a SaveData slot to JSON string.
     */
    public String serialize(SaveData data) {
        SaveWriter writer = new SaveWriter();
        return writer.toJson(data);
    }

    /**
     * Serialize a SaveData slot with the given flag.
     */
    public String serializeWithFlag(SaveData data, boolean encrypted) {
        SaveWriter writer = new SaveWriter();
        // The flag is passed through as toJsonBody's encrypted argument. writeSlotFile passes
        // true.
        return writer.toJsonBody(data, encrypted);
    }
}
