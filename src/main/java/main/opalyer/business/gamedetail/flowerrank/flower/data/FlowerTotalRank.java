package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The all-time flower list of a game.
 */
public class FlowerTotalRank extends DataBase {
    @SerializedName("list")
    public List<FlowerTotalChild> totalChildList;
}
