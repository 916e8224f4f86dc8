/*
 * Top-level Gson model for a user's card response: an "all_count" total and a "list" value that is
 * a JSON object, not an array, with one key per named card group. Each group maps to a CardList,
 * and groups missing from the response stay null.
 */
package main.opalyer.business.friendly.usercard.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class UserCardResult extends DataBase {


    /**
     * Despite the "list" key, Gson expects a JSON object here, with one CardList per group key.
     */
    @SerializedName("list")
    private CardGroups cardGroups;

    /**
     * Read straight from "all_count"; nothing here sums the group counts, so it may differ from
     * their total.
     */
    @SerializedName("all_count")
    private int allCount;

    public CardGroups getCardGroups() {
        return cardGroups;
    }

    public void setCardGroups(CardGroups cardGroups) {
        this.cardGroups = cardGroups;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }


    /**
     * Each of the six groups is read from its own JSON key, and each getter returns null for a
     * group the response left out.
     */
    public static class CardGroups extends DataBase {
        @SerializedName("hongka")
        private CardList hongCard;

        @SerializedName("jinka")
        private CardList jinCard;

        @SerializedName("yiaizhimingka")
        private CardList yiaizhimingCard;

        @SerializedName("chengka")
        private CardList chengCard;

        @SerializedName("yinka")
        private CardList yinCard;

        @SerializedName("special_card")
        private CardList specialCard;


        public CardList getChengCard() {
            return chengCard;
        }

        public void setChengCard(CardList chengCard) {
            this.chengCard = chengCard;
        }

        public CardList getHongCard() {
            return hongCard;
        }

        public void setHongCard(CardList hongCard) {
            this.hongCard = hongCard;
        }

        public CardList getJinCard() {
            return jinCard;
        }

        public void setJinCard(CardList jinCard) {
            this.jinCard = jinCard;
        }

        public CardList getYiaizhimingCard() {
            return yiaizhimingCard;
        }

        public void setYiaizhimingCard(CardList yiaizhimingCard) {
            this.yiaizhimingCard = yiaizhimingCard;
        }

        public CardList getYinCard() {
            return yinCard;
        }

        public void setYinCard(CardList yinCard) {
            this.yinCard = yinCard;
        }

        public CardList getSpecialCard() {
            return specialCard;
        }

        public void setSpecialCard(CardList specialCard) {
            this.specialCard = specialCard;
        }
    }

}
