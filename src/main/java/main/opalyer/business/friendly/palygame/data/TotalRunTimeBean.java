package main.opalyer.business.friendly.palygame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * How many games the user played and for how long in all, the time as a value and its unit.
 */
public class TotalRunTimeBean extends DataBase {
    @SerializedName("game_count")
    public int gameCount;
    @SerializedName("runtime")
    public String runtime = "";
    @SerializedName("runtime_unit")
    public String runtimeUnit = "";
}
