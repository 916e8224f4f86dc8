package main.opalyer.homepager.guide.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Gson fills list from the "list" JSON key; when that key is absent, the field stays null.
 */
public class DChannelSummary extends DataBase {

    @SerializedName("list")
    private ListBean list;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }
}
