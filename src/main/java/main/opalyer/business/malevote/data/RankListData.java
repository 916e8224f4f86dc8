package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A vote or PK rank of a role: the ranked entries, and the user's own entry (own), which the vote
 * screen marks as itsme and appends to the rank.
 */
public class RankListData extends DataBase {

    @SerializedName("rank")
    public List<RankBean> rank;
    @SerializedName("own")
    public List<RankBean> own;

    public static class RankBean extends DataBase {
        @SerializedName("itsme")
        public int itsme;
        @SerializedName("words_mark")
        public int wordsMark;
    }
}
