package main.opalyer.homepager.first.ranklist.totalstationlist.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a game rank (get_all_rank_info, get_channel_rank_info and the other rank lists):
 * the data part {"list":[GameRankItem...],"is_end":false}.
 */
public class RankListResponse {
    @SerializedName("list")
    public List<GameRankItem> gameList;
    /**
     * True on the last page.
     */
    @SerializedName("is_end")
    public boolean noMoreData;
}
