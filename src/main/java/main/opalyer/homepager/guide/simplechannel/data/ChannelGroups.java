/*
 * Gson model for a channel grouping object with three arrays under the JSON keys "right", "left"
 * and "other", read into ChannelRightItem, ChannelTagItem and ChannelOtherItem lists. A key absent
 * from the JSON leaves its list null, so callers have to check before iterating. displayAll and
 * check only delegate to DataBase.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ChannelGroups extends DataBase {

    @SerializedName("right")
    private List<ChannelRightItem> rightChannels;

    @SerializedName("left")
    private List<ChannelTagItem> leftChannels;

    @SerializedName("other")
    private List<ChannelOtherItem> otherChannels;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }

    public List<ChannelRightItem> getRightChannels() {
        return rightChannels;
    }

    public void setRightChannels(List<ChannelRightItem> rightChannels) {
        this.rightChannels = rightChannels;
    }

    public List<ChannelTagItem> getLeftChannels() {
        return leftChannels;
    }

    public void setLeftChannels(List<ChannelTagItem> leftChannels) {
        this.leftChannels = leftChannels;
    }

    public List<ChannelOtherItem> getOtherChannels() {
        return otherChannels;
    }

    public void setOtherChannels(List<ChannelOtherItem> otherChannels) {
        this.otherChannels = otherChannels;
    }
}
