package main.opalyer.business.channeltype.fragments.channelrank.mvp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Game ids on the channel ranks (game/v2/rank/get_channel_rank_tid): newest, complete, classic
 * and fine.
 */
public class ChannelRankData extends DataBase {

    @SerializedName("newest")
    public List<Integer> newestIds;
    @SerializedName("complete")
    public List<Integer> completeIds;
    @SerializedName("classic")
    public List<Integer> classicIds;
    @SerializedName("fine")
    public List<Integer> fineIds;
}
