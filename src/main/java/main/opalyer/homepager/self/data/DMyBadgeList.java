package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Answer of get_my_badge_list: how many badges the user has been awarded.
 */
public class DMyBadgeList extends DataBase {
    @SerializedName("count")
    private int badgeCount;

    public int getBadgeCount() {
        return badgeCount;
    }
}
