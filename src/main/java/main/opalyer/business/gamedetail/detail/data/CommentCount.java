/*
 * Holds two comment totals read by Gson, all and fine, both 0 when missing; check and displayAll
 * only delegate to DataBase.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class CommentCount extends DataBase{
    @SerializedName(value = "all")
    public int all;
    @SerializedName(value = "fine")
    public int fine;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
