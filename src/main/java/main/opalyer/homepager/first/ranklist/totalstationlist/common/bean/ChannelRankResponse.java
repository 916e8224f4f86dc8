package main.opalyer.homepager.first.ranklist.totalstationlist.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the role rank (title type 3): the data part
 * {"list":[RoleRankInfo...],"is_end":false,"tag":"..."}. tag is the sort label the page shows.
 */
public class ChannelRankResponse {
    @SerializedName("list")
    public List<RoleRankInfo> roleList;
    /**
     * True on the last page.
     */
    @SerializedName("is_end")
    public boolean noMoreData;
    @SerializedName("tag")
    public String titleText;
}
