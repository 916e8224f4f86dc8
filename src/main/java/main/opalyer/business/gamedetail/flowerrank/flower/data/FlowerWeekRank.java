package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The seven-day flower list; it is read from the whole reply, whose data is the list.
 */
public class FlowerWeekRank extends DataBase {
    @SerializedName("data")
    public List<FlowerWeekChild> weekChildList;
}
