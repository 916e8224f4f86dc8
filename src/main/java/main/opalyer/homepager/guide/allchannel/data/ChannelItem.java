/*
 * Wraps one row of the all-channel grid: type tells which of the payloads is set, and each
 * constructor fills exactly one payload with its type. The fragment builds title rows from a
 * string, sub-category and special rows from a SubCategory, channel cells from a SpecialItem with
 * a column number, the recent row from a tag list, and the footer from the type alone.
 */
package main.opalyer.homepager.guide.allchannel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;

public class ChannelItem  extends DataBase{

    @SerializedName("titleName")
    private String titleName;

    @SerializedName("secondListBean")
    private ChannelCategoryList.Category.SubCategory subCategory;

    @SerializedName("specialListBeans")
    private ChannelCategoryList.Category.SpecialItem specialItem;

    /**
     * Channels for the recent row; the list is stored as given, so later changes to it show in
     * this row.
     */
    @SerializedName("rightBean")
    private List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> channels;

    @SerializedName("type")
    private int type; //数据类型字段

    /**
     * Column of a channel cell within its line, 1 to 3, set by the fragment; 0 for other rows.
     */
    @SerializedName("specialPosition")
    private int specialPosition;

    @SerializedName("outmostTitleName")
    public String outmostTitleName;

    public ChannelItem(String titleName, int type) {
        this.titleName = titleName;
        this.type = type;
    }

    public ChannelItem(ChannelCategoryList.Category.SubCategory subCategory, int type) {
        this.subCategory = subCategory;
        this.type = type;
    }

    /**
     * The fragment also uses this with the title type as a placeholder in row 1 until that row is
     * replaced.
     */
    public ChannelItem(List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> channels, int type) {
        this.channels = channels;
        this.type = type;
    }

    public ChannelItem(ChannelCategoryList.Category.SpecialItem specialItem, int type, int specialPosition) {
        this.specialItem = specialItem;
        this.type = type;
        this.specialPosition = specialPosition;
    }

    public ChannelItem(int type) {
        this.type = type;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public ChannelCategoryList.Category.SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ChannelCategoryList.Category.SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public ChannelCategoryList.Category.SpecialItem getSpecialItem() {
        return specialItem;
    }

    public void setSpecialItem(ChannelCategoryList.Category.SpecialItem specialItem) {
        this.specialItem = specialItem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> channels) {
        this.channels = channels;
    }

    public int getSpecialPosition() {
        return specialPosition;
    }

    public void setSpecialPosition(int specialPosition) {
        this.specialPosition = specialPosition;
    }

    public String getOutmostTitleName() {
        return outmostTitleName;
    }

    /**
     * Returns this so the call can be chained onto a constructor when rows are built.
     */
    public ChannelItem setOutmostTitleName(String outmostTitleName) {
        this.outmostTitleName = outmostTitleName;
        return this;
    }
}
