package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.a.c;

import main.opalyer.Data.DataBase;

/**
 * Both sizes are ints and stay 0 when high_size or low_size is missing. The version and quality
 * fields stay null instead.
 */
public class GameRealSizeBean extends DataBase{

    @c(a = "version")
    public String version;
    @c(a = "high_size")
    public int highSize;
    @c(a = "low_size")
    public int lowSize;
    @c(a = "quality_oph")
    public String qualityOph;
    @c(a = "quality_opl")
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
