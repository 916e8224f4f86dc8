package main.opalyer.business.gameupdate.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The quality options and cached sizes of one game version, read from the get_game_quality reply.
 */
public class DataPawn extends DataBase {
    @SerializedName("quality_oph")
    public String quality_oph = "0";
    @SerializedName("quality_opl")
    public String quality_opl = "0";
    @SerializedName("high_size")
    public int high_size;
    @SerializedName("low_size")
    public int low_size;

    /**
     * A field the reply left out comes back as "0", as the game data starts.
     */
    @Override
    public void check() {
        if (quality_oph == null) {
            quality_oph = "0";
        }
        if (quality_opl == null) {
            quality_opl = "0";
        }
    }
}
