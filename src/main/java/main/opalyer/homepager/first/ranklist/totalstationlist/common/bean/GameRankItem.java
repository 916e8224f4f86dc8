/*
 * Carries one game entry of the site-wide rank list as Gson maps it from JSON. Each field takes
 * its value from the key in its SerializedName annotation, not from the field name. Most values
 * are kept as strings as sent; releaseWordSum, rankShare and bookRanking are ints. The only logic,
 * getStatusLabel, turns the played and bought flags into a display label.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * 全站排行榜的游戏 Item
 */
public class GameRankItem {
    @SerializedName("guid")
    public String guid;
    @SerializedName("orange_power")
    public String orangePower;
    @SerializedName("gindex")
    public String gameIndex;
    @SerializedName("gname")
    public String gameName;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("release_word_sum")
    public int releaseWordSum;
    @SerializedName("uname")
    public String userName;
    @SerializedName("rank_fmtvalue")
    public String rankFormattedValue;
    @SerializedName("flower")
    public String flower;
    /**
     * Gson leaves boolean fields false when their key is absent, so a missing flag reads as not
     * set.
     */
    @SerializedName("if_fine")
    public boolean isFine;
    /**
     * The JSON key must match the annotation string exactly, so it cannot be changed to match the
     * field name.
     */
    @SerializedName("if_complate")
    public boolean isComplete;
    @SerializedName("if_new")
    public boolean isNew;
    @SerializedName("if_classic")
    public boolean isClassic;
    @SerializedName("if_play")
    public boolean isPlay;
    @SerializedName("if_update")
    public boolean isUpdate;
    @SerializedName("if_buy")
    public boolean isBuy;
    @SerializedName("list_week")
    public String listWeek;
    @SerializedName("rank_like")
    public String rankLike;
    @SerializedName("rank_comment")
    public String rankComment;
    @SerializedName("rank_share")
    public int rankShare;
    @SerializedName("book_ranking")
    public int bookRanking;
    @SerializedName("best_ranking")
    public String bestRanking;
    @SerializedName("f_release_date")
    public String releaseDate;
    @SerializedName("reward_level")
    public String rewardLevel;
    @SerializedName("reward_word")
    public String rewardWord;
    @SerializedName("up_word_num")
    public String upWordNum;
    @SerializedName("rank_love_value")
    public String rankLoveValue;


    /**
     * 返回游戏的游玩/购买状态，两者都没有时返回空
     *
     * @return 游戏在排行榜的状态
     */
    public String getStatusLabel() {
        // There are four cases. Both flags give the played and have strings joined by a middle
        // dot, and either flag alone gives its single string. Neither flag gives an empty string
        // rather than null.
        if (isPlay && isBuy) {
            return ResourceUtil.getString2(R.string.played) + "·" +
                    ResourceUtil.getString2(R.string.have);
        } else if (isPlay && !isBuy) {
            return ResourceUtil.getString2(R.string.played);
        } else if (!isPlay && isBuy) {
            return ResourceUtil.getString2(R.string.have);
        } else {
            return "";
        }
    }
}
