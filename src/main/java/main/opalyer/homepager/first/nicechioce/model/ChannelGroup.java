/*
 * Gson model for one channel's game list, plus a paging state and title fields that carry no
 * annotation.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * channel group data
 */
public class ChannelGroup extends DataBase {
    @SerializedName("tid")
    public int channelId;
    @SerializedName("over_flag")
    public int overFlag = 0;
    @SerializedName("game_list")
    public List<GameItem> gameList = new ArrayList<>();

    public PagingState state = new PagingState();

    public String title = "";
    public String subtitle = "";


    /**
     * Only over_flag equal to 1 marks the list finished, so 0 or any other number sets over to
     * false; Gson fills overFlag without touching state, so call this after parsing.
     */
    public void syncOverState() {
        if (state != null)
            state.over = (this.overFlag == 1);   // 1 表示真正结束
    }

}
