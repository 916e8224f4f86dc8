/*
 * Describes the card list response for Gson: a count plus a list of CardInfoBean. Each entry
 * carries a role id, game name and index, card level, update time, image URL, nickname, wear
 * value, special counts and a list of music URLs. SerializedName ties every field to its JSON key,
 * while the accessors mix snake-case and camel-case names. Each check override only delegates to
 * DataBase.
 */
package main.opalyer.business.mycard.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class MyCardData extends DataBase {

    /**
     * This field is read and written through getCouunt and setCouunt.
     */
    @SerializedName("count")
    private int count;
    /**
     * This list stays null when the response has no card_info key, because Gson leaves absent
     * fields unset.
     */
    @SerializedName("card_info")
    private List<CardInfoBean> cardInfo;

    public int getCouunt() {
        return count;
    }

    public void setCouunt(int count) {
        this.count = count;
    }

    public List<CardInfoBean> getCard_info() {
        return cardInfo;
    }

    public void setCard_info(List<CardInfoBean> cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Adds nothing to DataBase.check. MyCardHttpSource calls it right after parsing.
     */
    @Override
    public void check() {
        super.check();
    }

    /**
     * One card entry. The two dialogs read its nickname, game name, update time, image URL, level
     * and wear.
     */
    public static class CardInfoBean extends DataBase {

        @SerializedName("role_id")
        private int roleId;
        @SerializedName("gname")
        private String gname;
        @SerializedName("gindex")
        private String gindex;
        /**
         * Values 1 to 4 select a level badge in MyCardItemDialog.
         */
        @SerializedName("card_level")
        private int cardLevel;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("role_img_url")
        private String roleImgUrl;
        @SerializedName("role_nick")
        private String roleNick;
        /**
         * ForloveCardDialog treats 2 as the show state and anything else as hide.
         * MyCardPresenter.changeWear sends a new value and hands it back through onWearChanged.
         */
        @SerializedName("wear")
        private int wear;
        @SerializedName("special_total")
        private int specialTotal;
        @SerializedName("special_unlock")
        private int specialUnlock;

        public int getRole_id() {
            return roleId;
        }

        public void setRole_id(int role_id) {
            this.roleId = role_id;
        }

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public int getCard_level() {
            return cardLevel;
        }

        public void setCard_level(int card_level) {
            this.cardLevel = card_level;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public void check() {
            super.check();
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getRoleImgUrl() {
            return roleImgUrl;
        }

        public void setRoleImgUrl(String roleImgUrl) {
            this.roleImgUrl = roleImgUrl;
        }

        public String getRoleNick() {
            return roleNick;
        }

        public void setRoleNick(String roleNick) {
            this.roleNick = roleNick;
        }

        /**
         * Each element wraps one mic_url string. The list is null when role_music is absent.
         */
        @SerializedName("role_music")
        private List<RoleMusiBean> roleMusicList;

        /**
         * Holds a single URL from the mic_url key, exposed through getRoleMusic.
         */
        public static class RoleMusiBean extends DataBase {

            @SerializedName("mic_url")
            private String roleMusic;

            @Override
            public void check() {
                super.check();
            }

            public String getRoleMusic() {
                return roleMusic;
            }

            public void setRoleMusic(String roleMusic) {
                this.roleMusic = roleMusic;
            }
        }

        public List<RoleMusiBean> getRoleMusicList() {
            return roleMusicList;
        }

        public int getWear() {
            return wear;
        }

        public void setWear(int wear) {
            this.wear = wear;
        }

        public void setRoleMusicList(List<RoleMusiBean> roleMusicList) {
            this.roleMusicList = roleMusicList;
        }

        public int getSpecialTotal() {
            return specialTotal;
        }

        public void setSpecialTotal(int specialTotal) {
            this.specialTotal = specialTotal;
        }

        public int getSpecialUnlock() {
            return specialUnlock;
        }

        public void setSpecialUnlock(int specialUnlock) {
            this.specialUnlock = specialUnlock;
        }
    }
}
