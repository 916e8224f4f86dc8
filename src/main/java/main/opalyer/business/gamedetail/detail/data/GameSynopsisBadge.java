/*
 * Wraps the badge_list array that Gson maps to GameBadgeList entries; the list stays null when the
 * key is missing.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameSynopsisBadge extends DataBase{
    @SerializedName(value = "badge_list")
    public List<GameBadgeList> badgeList;
    @Override
    public void check() {
        super.check();
    }
}
