package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Answer of get_new_info: unread mentions and notices, and the user's badge level.
 */
public class DNewInfo extends DataBase {
    @SerializedName("at_count")
    private int atCount;
    @SerializedName("notice_count")
    private int noticeCount;
    @SerializedName("max_level")
    private int maxLevel;

    public int getAtCount() {
        return atCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
