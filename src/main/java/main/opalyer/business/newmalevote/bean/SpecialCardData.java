package main.opalyer.business.newmalevote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.mycard.data.MyCardData;

/**
 * Special cards of a role (bestman/bestman/v2/role/get_role_special_card_list): each card's
 * picture and name, and how it unlocks (type 1 by hearts, otherwise by flowers; status 1 when
 * unlocked).
 */
public class SpecialCardData extends DataBase {

    @SerializedName("card_list")
    public List<CardBean> cardList;

    public static class CardBean extends DataBase {
        @SerializedName("card_image")
        public String cardImage;
        @SerializedName("card_name")
        public String cardName;
        @SerializedName("unlock_num")
        public int unlockNum;
        @SerializedName("unlock_status")
        public int unlockStatus;
        @SerializedName("unlock_type")
        public int unlockType;
        @SerializedName("card_id")
        public int cardId;
        @SerializedName("cover_status")
        public int coverStatus;
        @SerializedName("role_music")
        public List<MyCardData.CardInfoBean.RoleMusiBean> roleMusicList;
    }
}
