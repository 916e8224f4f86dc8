/*
 * Gson-filled size data for a game version, with a high and a low size as ints and two quality
 * strings; check and displayAll only delegate to DataBase.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameRealSizeBean extends DataBase{

    @SerializedName(value = "version")
    public String version;
    /**
     * Defaults to 0 when high_size is absent, as lowSize does for low_size.
     */
    @SerializedName(value = "high_size")
    public int highSize;
    @SerializedName(value = "low_size")
    public int lowSize;
    @SerializedName(value = "quality_oph")
    public String qualityOph;
    @SerializedName(value = "quality_opl")
    public String qualityOpl;
    @Override
    public void check() {
        super.check();
    }



    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
