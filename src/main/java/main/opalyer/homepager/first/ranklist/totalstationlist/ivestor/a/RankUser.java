/*
 * Gson model of one ranked user: id, flower and voucher counts, name, avatar, end flag, rank order
 * and the user's games under the game key. Two fields, fallbackRank and followType, carry no
 * @SerializedName; fallbackRank starts as -999 from its initializer, which runs because the class
 * has a no-argument constructor that Gson can call.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankUser {
    @SerializedName("uid")
    public int uid;
    @SerializedName("flower")
    public int flower;
    @SerializedName("uname")
    public String uname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("voucher_num")
    public int voucherNum;
    @SerializedName("is_end")
    public boolean ended;
    /**
     * rank_order has no getter or setter; callers read the public field.
     */
    @SerializedName("rank_order")
    public int rankOrder;
    public String fallbackRank = "-999";
    /**
     * Whether the user follows this investor, from the follow_info reply: "1" following, "101"
     * each other; set by InvestorModel.fetchFavStatus, not parsed.
     */
    public String followType;

    /**
     * The JSON key is singular, game, while the field is a list; each entry parses as a GameItem.
     */
    @SerializedName("game")

    public List<GameItem> games;

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(int voucherNum) {
        this.voucherNum = voucherNum;
    }

    public List<GameItem> getGames() {
        return games;
    }

    public void setGames(List<GameItem> games) {
        this.games = games;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }


}
