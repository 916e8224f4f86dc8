/*
 * Gson fills sendFlower and ownRank from the send_flower and rank JSON keys; check adds nothing to
 * the DataBase version.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * @Description 游戏详情->下个花花与排行
 */
public class OwnRank extends DataBase {
    @SerializedName("send_flower")
    public int sendFlower;
    @SerializedName("rank")
    public int ownRank;

    @Override
    public void check() {
        super.check();
    }
}
