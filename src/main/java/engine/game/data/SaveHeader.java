/*
 * Reads the header at the start of the game data file in a fixed field order, ending with one int
 * that is read and discarded. As a side effect it publishes the version to
 * GameGlobals.currentIndex and the game size to GameConfig. Code that checks those globals, such
 * as PlayerData's version gates, must therefore run after this constructor.
 */
package engine.game.data;

import app.view.GameConfig;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;

// 游戏存档文件内存状态
public class SaveHeader {

    public int gameWidth;
    public int gameHeight;
    public int sceneIndex;
    public int sceneFlags;

    public String title;

    public int version;
    public String saveDate;
    // 存档日期
    public String saveNote;

    public int playTime;
    // 游戏时间
    public int checksum;


    public SaveHeader(BinaryFileReader reader) {

        this.title = reader.readFixedString();
        this.version = reader.readInt();
        this.gameWidth = reader.readInt();
        this.gameHeight = reader.readInt();
        this.sceneIndex = reader.readInt();
        this.sceneFlags = reader.readInt();
        this.saveDate = reader.readString();
        this.saveNote = reader.readString();
        this.playTime = reader.readInt();
        this.checksum = reader.readInt();

        // Read only to advance past it, so the next reader starts on the following section.
        reader.readInt();

        // These globals are overwritten on every header parse, so the last header read decides
        // them.
        GameGlobals.currentIndex = this.version;
        GameConfig.gameWidth = this.gameWidth;
        GameConfig.gameHeight = this.gameHeight;
    }
}
