/*
 * Holds the best_list array of a response as FollowUser entries read by Gson; displayAll and check
 * only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Description :小编精显示列表实体
 */

public class BestListResponse extends DataBase{
    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
    @SerializedName("best_list")
    public List<FollowUser>bestList;
}
