/*
 * Holds one row of the seven-day list; it reads the same JSON keys as the all-time row but stores
 * the flower count in a field spelled flowernum.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One user of the seven-day flower list.
 */
public class FlowerWeekChild extends DataBase {
    @SerializedName("uid")
    public String uid;
    @SerializedName("flower_num")
    public int flowernum;
    @SerializedName("uname")
    public String uname;
    @SerializedName("sort")
    public int sort;
    @SerializedName("avatar")
    public String imgUrl;
}
