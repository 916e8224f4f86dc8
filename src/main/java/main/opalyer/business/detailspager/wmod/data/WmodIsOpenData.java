package main.opalyer.business.detailspager.wmod.data;

import main.opalyer.Data.DataBase;

/**
 * Whether a game has an official voice mod open, and that mod's id (check_game_offical_audio).
 * The field names are the reply's keys.
 */
public class WmodIsOpenData extends DataBase {
    private boolean isopen;
    private int modid;

    public boolean isIsopen() {
        return isopen;
    }

    public int getModid() {
        return modid;
    }
}
