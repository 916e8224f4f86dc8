/*
 * Describes the JSON shape of a comment list for Gson. The top-level "data" array becomes a list
 * of CommentUser entries, and each entry's "badge" array becomes a list of CommentBadge objects
 * that hold one picture field. Every field is tied to its JSON key by @SerializedName, so renaming
 * a Java field keeps reading the same key, but editing a key string changes what is read. Keys
 * absent from the JSON leave Strings and lists null and int fields 0.
 */
package main.opalyer.cmscontrol.cms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class CommentListResponse extends DataBase {
    /**
     * Null when the response has no "data" key; getItems hands back this same list object, not a
     * copy.
     */
    @SerializedName("data")
    private List<CommentUser> items;

    public List<CommentUser> getItems() {
        return items;
    }

    public void setItems(List<CommentUser> items) {
        this.items = items;
    }

    public static class CommentUser extends DataBase {
        /**
         * A missing "uid" key leaves this at 0, so 0 cannot be told apart from an absent value.
         */
        @SerializedName("uid")
        private int uid;
        @SerializedName("username")
        private String username;
        @SerializedName("user_level_dsp")
        private String userLevelDsp;
        @SerializedName("user_level")
        private String userLevel;
        @SerializedName("author_flag")
        private int authorFlag;
        @SerializedName("add_time")
        private String addTime;
        @SerializedName("comment")
        private String comment;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("pendant_image")
        private String pendantImage;
        @SerializedName("come_from")
        private String comeFrom;
        /**
         * Read into an int here, while GameListResponse.GameItem maps the same JSON key to a
         * String, so comparing values across the two needs a conversion.
         */
        @SerializedName("gindex")
        private int gindex;

        /**
         * The JSON key is singular but must hold an array; a missing key leaves badges null, so
         * check before iterating.
         */
        @SerializedName("badge")
        private List<CommentBadge> badges;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserLevelDsp() {
            return userLevelDsp;
        }

        public void setUserLevelDsp(String userLevelDsp) {
            this.userLevelDsp = userLevelDsp;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public int getAuthorFlag() {
            return authorFlag;
        }

        public void setAuthorFlag(int authorFlag) {
            this.authorFlag = authorFlag;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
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

        public String getPendantImage() {
            return pendantImage;
        }

        public void setPendantImage(String pendantImage) {
            this.pendantImage = pendantImage;
        }

        public List<CommentBadge> getBadges() {
            return badges;
        }

        public void setBadges(List<CommentBadge> badges) {
            this.badges = badges;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public int getGindex() {
            return gindex;
        }

        public void setGindex(int gindex) {
            this.gindex = gindex;
        }

        /**
         * Only "small_pic" is mapped; Gson skips any other keys inside a badge object.
         */
        public static class CommentBadge extends DataBase {
            @SerializedName("small_pic")
            private String smallPic;

            public String getSmallPic() {
                return smallPic;
            }

            public void setSmallPic(String smallPic) {
                this.smallPic = smallPic;
            }
        }
    }
}
