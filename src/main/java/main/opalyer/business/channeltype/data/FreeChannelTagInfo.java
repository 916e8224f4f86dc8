package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Rank categories of a free channel: the new ones and the old ones.
 */
public class FreeChannelTagInfo extends DataBase {

    @SerializedName("new_category")
    private List<TagBean> newCategory;
    @SerializedName("old_category")
    private List<TagBean> oldCategory;

    public List<TagBean> getNewCategory() {
        return newCategory;
    }

    public List<TagBean> getOldCategory() {
        return oldCategory;
    }
}
