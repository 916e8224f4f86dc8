/*
 * Gson model for one group of role cards: a count, a sort value and the card list, where each card
 * holds its type, price, level, role id, image, nickname, raw timestamp strings and a list of
 * audio entries. Gson fills fields by the @SerializedName keys, so a Java field can be renamed
 * freely, but changing a key changes which JSON value is read. Keys absent from the JSON leave
 * fields at Java defaults: 0 for ints and null for strings and lists.
 */
package main.opalyer.business.friendly.usercard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One card group inside UserCardResult; callers must null-check getRoles, since a missing "list"
 * key leaves it null.
 */
public class CardList extends DataBase {
    /**
     * Taken as sent by the server; nothing here ties it to roles.size(), so the two can differ.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("sort")
    private int sort;


    /**
     * The JSON key is "list" while the field is named roles; keep the annotation if the field is
     * renamed.
     */
    @SerializedName("list")
    private List<RoleCard> roles;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<RoleCard> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleCard> roles) {
        this.roles = roles;
    }

    /**
     * Static nested, so Gson can create a RoleCard without an enclosing CardList instance.
     */
    public static class RoleCard extends DataBase {
        @SerializedName("card_type")
        private int cardType; //卡牌类型

        @SerializedName("card_price")
        private int cardPrice;//卡牌价格

        @SerializedName("role_id")
        private int roleId;


        @SerializedName("card_level")
        private int cardLevel;    //卡牌等级

        /**
         * Both timestamps are kept as the raw strings received; no date parsing happens in this
         * model.
         */
        @SerializedName("update_time")
        private String updateTime;

        @SerializedName("create_time")
        private String createTime;

        /**
         * Stored exactly as received, like gname below; this class never reads either value.
         */
        @SerializedName("gindex")
        private String gindex;


        @SerializedName("role_img_url")
        private String roleImgUrl;


        @SerializedName("role_nick")
        private String roleNick;


        @SerializedName("remark")
        private String remark;


        @SerializedName("gname")
        private String gname;


        /**
         * Null when the card JSON has no "role_music" key, and an empty list when the array is
         * empty.
         */
        @SerializedName("role_music")
        private List<RoleMusic> roleMusic;

        public int getCardPrice() {
            return cardPrice;
        }

        public void setCardPrice(int cardPrice) {
            this.cardPrice = cardPrice;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public int getCardLevel() {
            return cardLevel;
        }

        public void setCardLevel(int cardLevel) {
            this.cardLevel = cardLevel;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public List<RoleMusic> getRoleMusic() {
            return roleMusic;
        }

        public void setRoleMusic(List<RoleMusic> roleMusic) {
            this.roleMusic = roleMusic;
        }



        /**
         * Not static, so each instance belongs to an enclosing RoleCard; code outside RoleCard
         * needs an existing card to construct one.
         */
        public class RoleMusic extends DataBase {
            @SerializedName("mic_url")
            private String micUrl;

            @SerializedName("mic_name")
            private String micName;

            @SerializedName("cv_name")
            private String cvName;

            public String getMicUrl() {
                return micUrl;
            }

            public void setMicUrl(String micUrl) {
                this.micUrl = micUrl;
            }

            public String getMicName() {
                return micName;
            }

            public void setMicName(String micName) {
                this.micName = micName;
            }

            public String getCvName() {
                return cvName;
            }

            public void setCvName(String cvName) {
                this.cvName = cvName;
            }

        }
    }


}
