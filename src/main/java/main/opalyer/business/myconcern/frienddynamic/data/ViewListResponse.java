/*
 * Holds the view_list array of a response as FeedItem entries read by Gson; displayAll and check
 * only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Description :小编推荐实体
 */

public class ViewListResponse extends DataBase{
    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
    @SerializedName("view_list")
    public List<FeedItem>viewList;
}
