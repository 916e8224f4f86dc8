/*
 * Contract for the H5 player's network calls, implemented by H5GameModel, whose lookups block and
 * return null on failure, so the presenter calls them from a background thread.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

public interface IH5GetModel {
    void reportH5PlayMod(int gameId, String groupId);

    WmodIsOpenData getRecordIsOpen(int gameId);

    GroupData getDownConfig(int gindex, int widt, String guid, int gameVer);

    DResult getGameDetail(int gindex);

}
