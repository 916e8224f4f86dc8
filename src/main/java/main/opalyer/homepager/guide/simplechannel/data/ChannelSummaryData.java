/*
 * Wraps the ChannelGroups object read from the JSON key "list"; when that key is absent, getGroups
 * returns null. displayAll and check only delegate to DataBase.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChannelSummaryData extends DataBase{
    @SerializedName("list")
    private ChannelGroups groups;

    public ChannelGroups getGroups() {
        return groups;
    }

    public void setGroups(ChannelGroups groups) {
        this.groups = groups;
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
