package main.opalyer.business.newmalevote.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The user's votes for a role that count towards unlocking its special cards
 * (bestman/bestman/v2/role/get_my_special_unlock_num): hearts and flowers.
 */
public class VoteNum extends DataBase {

    @SerializedName("heart_num")
    public int heartNum;
    @SerializedName("flower_num")
    public int flowerNum;
}
