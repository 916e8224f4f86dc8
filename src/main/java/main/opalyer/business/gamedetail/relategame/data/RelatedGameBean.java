/*
 * Gson maps the related-games response onto this object: a code, the list of RelatedListBean
 * entries and a count. The list starts empty, so it stays non-null when the key is absent.
 */
package main.opalyer.business.gamedetail.relategame.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Describe: 关联游戏列表数据
 */
public class RelatedGameBean extends DataBase {
    @SerializedName("code")
    public int code;
    @SerializedName("list")
    public List<RelatedListBean> mList = new ArrayList<>();
    @SerializedName("count")
    public int count;

    @Override
    public void check() {
        super.check();
    }
}
