/*
 * Contract for the blocking network calls that fetch gift and deleted games and change a game's
 * status.
 */
package main.opalyer.homepager.mygame.hadgame.presenter;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;

public interface HadGameModel {
    public HadGameData getUserGiftGames(int page, String type);
    public DResult changeGameStatus(String gameId, String status);
    public HadGameData getUserDeletedGames(String page);
}
