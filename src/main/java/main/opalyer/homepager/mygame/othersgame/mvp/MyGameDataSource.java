/*
 * Contract for fetching one page of free or paid games by page number and action.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import main.opalyer.homepager.mygame.othersgame.data.TempData;
import main.opalyer.homepager.mygame.othersgame.data.TempDataPaid;

public interface MyGameDataSource {

    TempData loadFreeGames(int page, String action);
    TempDataPaid loadPaidGames(int page, String action);
}
