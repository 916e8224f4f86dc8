/*
 * Implemented by GameInfoLoader, which returns null on any failure.
 */
package engine.game.popLayout.moreintroduction.gameinfo;

import engine.font.GameInfo;

public interface GameInfoSource {

    /*获取游戏信息*/
    GameInfo getGameInfo(String gindex);
}
