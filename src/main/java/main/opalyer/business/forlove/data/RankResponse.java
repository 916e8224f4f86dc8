/*
 * Gson maps the rank reply onto this class: message, retCode and a list of RankVoter rows, each
 * with an optional list of RankVoterBadge entries. ForLoveRankBinder reads these rows to draw one
 * ranked voter per position. Several numeric-looking values arrive as strings and are parsed only
 * where they are used. uid, selfMark, commentMark and the badge's gindex, type and author uid are
 * plain ints, which read as 0 when their key is absent from the JSON.
 */
package main.opalyer.business.forlove.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * ClassName:RankResponse.
 * Description: 排行数据
 */

public class RankResponse extends DataBase {

    @SerializedName("message")
    private String message;
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("data")
    private List<RankVoter> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<RankVoter> getData() {
        return data;
    }

    public void setData(List<RankVoter> data) {
        this.data = data;
    }

    /**
     * One ranked voter. The JSON key for the badge list is badge, singular, while the Java field
     * is badges.
     */
    public static class RankVoter extends DataBase {

        /**
         * String form of a number; ForLoveRankBinder parses it and shows the sign badge from level
         * 2 up.
         */
        @SerializedName("author_level")
        private String authorLevel;
        /**
         * Turned into a string and compared with the logged-in uid to spot the current user's row,
         * and sent as a string to opFriendly.
         */
        @SerializedName("uid")
        private int uid;
        /**
         * 1 switches the row to the orange highlight colours in the rank list; any other value,
         * including 0 when the key is absent, keeps the normal colours.
         */
        @SerializedName("self_mark")
        private int selfMark;
        @SerializedName("uname")
        private String uname;
        /**
         * 1 lets one of the top three rows show comment, provided comment is not empty; later rows
         * never show it.
         */
        @SerializedName("comment_mark")
        private int commentMark;
        /**
         * Kept as a string and passed to ResourceUtil.formatCount2 for display.
         */
        @SerializedName("luck_num_total")
        private String luckNumTotal;
        /**
         * Shown after the prefix " Lv.", so "5" displays as " Lv.5".
         */
        @SerializedName("user_level")
        private String userLevel;
        @SerializedName("comment")
        private String comment;
        @SerializedName("avatar")
        private String avatar;
        /**
         * Empty or null hides the pendant view in the rank row; otherwise this image is loaded
         * into that view.
         */
        @SerializedName("pendant_img")
        private String pendantImg;
        /**
         * Only the first two entries are drawn in the rank list; null and empty both hide both
         * badge views.
         */
        @SerializedName("badge")
        private List<RankVoterBadge> badges;

        public String getAuthorLevel() {
            return authorLevel;
        }

        public void setAuthorLevel(String authorLevel) {
            this.authorLevel = authorLevel;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getSelfMark() {
            return selfMark;
        }

        public void setSelfMark(int selfMark) {
            this.selfMark = selfMark;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getCommentMark() {
            return commentMark;
        }

        public void setCommentMark(int commentMark) {
            this.commentMark = commentMark;
        }

        public String getLuckNumTotal() {
            return luckNumTotal;
        }

        public void setLuckNumTotal(String luckNumTotal) {
            this.luckNumTotal = luckNumTotal;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPendantImg() {
            return pendantImg;
        }

        public void setPendantImg(String pendantImg) {
            this.pendantImg = pendantImg;
        }

        public List<RankVoterBadge> getBadges() {
            return badges;
        }

        public void setBadges(List<RankVoterBadge> badges) {
            this.badges = badges;
        }

        /**
         * One badge a voter holds. It is an inner, non-static class, so each instance is tied to
         * an enclosing RankVoter. The rank list reads only bigPic; the other fields are carried as
         * received.
         */
        public class RankVoterBadge extends DataBase {

            @SerializedName("b_name")
            private String badgeName;
            /**
             * Kept as the raw get_time string; it is not parsed here.
             */
            @SerializedName("get_time")
            private String acquireTime;
            @SerializedName("b_level")
            private String badgeLevel;
            @SerializedName("b_condition")
            private String badgeCondition;
            @SerializedName("description")
            private String description;
            /**
             * Read from b_gindex; an int, so an absent value reads as 0.
             */
            @SerializedName("b_gindex")
            private int gindex;
            /**
             * Image path loaded into the badge views of the rank row.
             */
            @SerializedName("big_pic")
            private String bigPic;
            @SerializedName("b_exp")
            private String exp;
            @SerializedName("small_pic")
            private String smallPic;
            @SerializedName("condition_desc")
            private String conditionDesc;
            @SerializedName("b_type")
            private int badgeType;
            /**
             * id and bid are kept as separate strings, and nothing here ties one to the other.
             */
            @SerializedName("id")
            private String badgeId;
            @SerializedName("bid")
            private String bid;
            @SerializedName("b_author_uid")
            private int authorUid;
            @SerializedName("href_url")
            private String hrefUrl;

            public String getBadgeName() {
                return badgeName;
            }

            public void setBadgeName(String badgeName) {
                this.badgeName = badgeName;
            }

            public String getAcquireTime() {
                return acquireTime;
            }

            public void setAcquireTime(String acquireTime) {
                this.acquireTime = acquireTime;
            }

            public String getBadgeLevel() {
                return badgeLevel;
            }

            public void setBadgeLevel(String badgeLevel) {
                this.badgeLevel = badgeLevel;
            }

            public String getBadgeCondition() {
                return badgeCondition;
            }

            public void setBadgeCondition(String badgeCondition) {
                this.badgeCondition = badgeCondition;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getGindex() {
                return gindex;
            }

            public void setGindex(int gindex) {
                this.gindex = gindex;
            }

            public String getBigPic() {
                return bigPic;
            }

            public void setBigPic(String bigPic) {
                this.bigPic = bigPic;
            }

            public String getExp() {
                return exp;
            }

            public void setExp(String exp) {
                this.exp = exp;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public void setSmallPic(String smallPic) {
                this.smallPic = smallPic;
            }

            public String getConditionDesc() {
                return conditionDesc;
            }

            public void setConditionDesc(String conditionDesc) {
                this.conditionDesc = conditionDesc;
            }

            public int getBadgeType() {
                return badgeType;
            }

            public void setBadgeType(int badgeType) {
                this.badgeType = badgeType;
            }

            public String getBadgeId() {
                return badgeId;
            }

            public void setBadgeId(String badgeId) {
                this.badgeId = badgeId;
            }

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public int getAuthorUid() {
                return authorUid;
            }

            public void setAuthorUid(int authorUid) {
                this.authorUid = authorUid;
            }

            public String getHrefUrl() {
                return hrefUrl;
            }

            public void setHrefUrl(String hrefUrl) {
                this.hrefUrl = hrefUrl;
            }
        }
    }
}
