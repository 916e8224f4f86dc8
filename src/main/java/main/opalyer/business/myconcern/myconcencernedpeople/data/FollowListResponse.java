/*
 * Gson model for a follow-list response: a count plus a list of followed users. Each user carries
 * profile fields, a relation value and a Badge that holds an optional system badge and an optional
 * game badge. SerializedName ties each field to its JSON key, so renaming a Java field is
 * harmless, but changing an annotation changes what gets parsed. BadgePopup reads each badge's
 * name, type, time, description and big picture to fill its dialog, and the author uid, game index
 * and game name to route taps.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FollowListResponse extends DataBase {

    /**
     * Read from its own JSON key rather than computed from users, and Gson leaves it 0 when the
     * key is absent.
     */
    @SerializedName("count")
    private int count;
    /**
     * Filled from the array under the key follow. It stays null if that key is missing, so callers
     * must check before iterating.
     */
    @SerializedName("follow")
    private List<FollowUser> users;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FollowUser> getUsers() {
        return users;
    }

    public void setUsers(List<FollowUser> users) {
        this.users = users;
    }

    /**
     * One element of the follow array. BadgePopup receives it as an Object and casts it back when
     * listType is 1.
     */
    public static class FollowUser extends DataBase{

        /**
         * The user id is a String, while badge author uids are ints, so comparing the two needs a
         * conversion.
         */
        @SerializedName("uid")
        private String userId;

        /**
         * Arrives as a String, unlike level, which is an int.
         */
        @SerializedName("author_level")
        private String authorLevel;

        @SerializedName("avatar")
        private String avatarUrl;

        @SerializedName("uname")
        private String userName;

        @SerializedName("level")
        private int level;

        /**
         * Null when the JSON has no badge object, in which case BadgePopup returns before binding
         * anything.
         */
        @SerializedName("badge")
        private Badge badge;

        /**
         * Counts are ints, so a missing key reads as 0 rather than null.
         */
        @SerializedName("check_count")
        private int checkCount;

        @SerializedName("played_count")
        private int playedCount;

        /**
         * An int, so an absent key reads as 0, the same value as FollowConstants.RELATION_NONE.
         */
        @SerializedName("relation")
        private int relation;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAuthorLevel() {
            return authorLevel;
        }

        public void setAuthorLevel(String authorLevel) {
            this.authorLevel = authorLevel;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public Badge getBadge() {
            return badge;
        }

        public void setBadge(Badge badge) {
            this.badge = badge;
        }

        public int getCheckCount() {
            return checkCount;
        }

        public void setCheckCount(int checkCount) {
            this.checkCount = checkCount;
        }

        public int getPlayedCount() {
            return playedCount;
        }

        public void setPlayedCount(int playedCount) {
            this.playedCount = playedCount;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        /**
         * Either child can be null. BadgePopup takes systemBadge for mode 1 and gameBadge
         * otherwise, and returns early if the chosen one is missing.
         */
        public static class Badge extends DataBase{
            @SerializedName("system")
            private SystemBadge systemBadge;
            @SerializedName("game")
            private GameBadge gameBadge;

            public SystemBadge getSystemBadge() {
                return systemBadge;
            }

            public void setSystemBadge(SystemBadge systemBadge) {
                this.systemBadge = systemBadge;
            }

            public GameBadge getGameBadge() {
                return gameBadge;
            }

            public void setGameBadge(GameBadge gameBadge) {
                this.gameBadge = gameBadge;
            }

            /**
             * Uses the same keys as GameBadge except gname, so a system badge has no game name to
             * show. BadgePopup changes the game-name line only for its types 1 and 3.
             */
            public static class SystemBadge extends DataBase{
                @SerializedName("description")
                private String description;
                /**
                 * BadgePopup branches on this value: 1 and 3 replace the game-name line with a
                 * fixed string, and 3 also routes taps to the author's page.
                 */
                @SerializedName("b_type")
                private int badgeType;
                /**
                 * Gson fills this field from get_time, and its accessors are named getTime() and
                 * setTime(). An empty value makes BadgePopup hide the time row.
                 */
                @SerializedName("get_time")
                private String getTime;
                @SerializedName("b_gindex")
                private int gameIndex;
                /**
                 * BadgePopup copies this into targetUid for type 3. Gson's default of 0 for a
                 * missing key makes onClick treat the tap as a game link.
                 */
                @SerializedName("b_author_uid")
                private int authorUid;
                @SerializedName("href_url")
                private String hrefUrl;
                @SerializedName("small_pic")
                private String smallPicUrl;
                /**
                 * The large image that BadgePopup loads into the card's image view; the small
                 * picture is kept separately.
                 */
                @SerializedName("big_pic")
                private String bigPicUrl;
                @SerializedName("id")
                private String recordId;
                @SerializedName("bid")
                private String badgeId;
                @SerializedName("b_level")
                private String badgeLevel;
                @SerializedName("b_name")
                private String badgeName;
                @SerializedName("b_condition")
                private String badgeCondition;
                @SerializedName("condition_desc")
                private String conditionDesc;

                /**
                 * Shown in BadgePopup's scrollable content view.
                 */
                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getBadgeType() {
                    return badgeType;
                }

                public void setBadgeType(int badgeType) {
                    this.badgeType = badgeType;
                }

                /**
                 * Returns the get_time string unchanged; BadgePopup appends it to a prefix
                 * resource before greying it.
                 */
                public String getTime() {
                    return getTime;
                }

                public void setTime(String time) {
                    this.getTime = time;
                }

                public int getGameIndex() {
                    return gameIndex;
                }

                public void setGameIndex(int gameIndex) {
                    this.gameIndex = gameIndex;
                }

                public int getAuthorUid() {
                    return authorUid;
                }

                public void setSmallPicUrl(String smallPicUrl) {
                    this.smallPicUrl = smallPicUrl;
                }

                public void setAuthorUid(int authorUid) {
                    this.authorUid = authorUid;
                }

                public String getSmallPicUrl() {
                    return smallPicUrl;
                }

                public void setBigPicUrl(String bigPicUrl) {
                    this.bigPicUrl = bigPicUrl;
                }

                public void setHrefUrl(String hrefUrl) {
                    this.hrefUrl = hrefUrl;
                }

                public String getHrefUrl() {
                    return hrefUrl;
                }

                public void setRecordId(String recordId) {
                    this.recordId = recordId;
                }

                public void setBadgeId(String badgeId) {
                    this.badgeId = badgeId;
                }

                public void setBadgeLevel(String badgeLevel) {
                    this.badgeLevel = badgeLevel;
                }

                public String getBigPicUrl() {
                    return bigPicUrl;
                }

                public void setBadgeName(String badgeName) {
                    this.badgeName = badgeName;
                }

                public String getRecordId() {
                    return recordId;
                }

                public void setBadgeCondition(String badgeCondition) {
                    this.badgeCondition = badgeCondition;
                }

                public String getBadgeId() {
                    return badgeId;
                }

                public void setConditionDesc(String conditionDesc) {
                    this.conditionDesc = conditionDesc;
                }

                public String getBadgeLevel() {
                    return badgeLevel;
                }

                public String getBadgeName() {
                    return badgeName;
                }

                public String getBadgeCondition() {
                    return badgeCondition;
                }

                public String getConditionDesc() {
                    return conditionDesc;
                }

                /**
                 * Adds nothing beyond DataBase's own check; GameBadge does not override check at
                 * all.
                 */
                @Override
                public void check() {
                    super.check();
                }
            }

            /**
             * Adds gname to the keys that SystemBadge has. Its type 2 is the only case in
             * BadgePopup that shows the game name and opens the game detail page.
             */
            public static class GameBadge extends DataBase{
                @SerializedName("description")
                private String description;
                @SerializedName("b_type")
                private int badgeType;
                /**
                 * Parsed from get_time like the system badge's time, with the same
                 * getTime()/setTime() accessor pair.
                 */
                @SerializedName("get_time")
                private String getTime;
                /**
                 * BadgePopup sends this as the gindex extra (for example, 1024 as "1024") when a
                 * follow-list badge line is tapped and targetUid is 0.
                 */
                @SerializedName("b_gindex")
                private int gameIndex;
                /**
                 * A non-zero value on a type 3 badge makes BadgePopup open that author's user page
                 * instead of a game.
                 */
                @SerializedName("b_author_uid")
                private int authorUid;
                @SerializedName("href_url")
                private String hrefUrl;
                @SerializedName("small_pic")
                private String smallPicUrl;
                @SerializedName("big_pic")
                private String bigPicUrl;
                /**
                 * Shown as the clickable line for type 2 badges and passed as the gName extra when
                 * that line is tapped.
                 */
                @SerializedName("gname")
                private String gameName;
                /**
                 * The id and bid keys fill two separate String fields, recordId and badgeId, so
                 * one cannot stand in for the other.
                 */
                @SerializedName("id")
                private String recordId;
                @SerializedName("bid")
                private String badgeId;
                @SerializedName("b_level")
                private String badgeLevel;
                @SerializedName("b_name")
                private String badgeName;
                @SerializedName("b_condition")
                private String badgeCondition;
                @SerializedName("condition_desc")
                private String conditionDesc;

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getBadgeType() {
                    return badgeType;
                }

                public void setBadgeType(int badgeType) {
                    this.badgeType = badgeType;
                }

                public String getTime() {
                    return getTime;
                }

                public void setTime(String time) {
                    this.getTime = time;
                }

                public int getGameIndex() {
                    return gameIndex;
                }

                public void setGameIndex(int gameIndex) {
                    this.gameIndex = gameIndex;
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

                public String getSmallPicUrl() {
                    return smallPicUrl;
                }

                public void setSmallPicUrl(String smallPicUrl) {
                    this.smallPicUrl = smallPicUrl;
                }

                /**
                 * Passed unchanged to ImageLoad together with BadgePopup's badge image view.
                 */
                public String getBigPicUrl() {
                    return bigPicUrl;
                }

                public void setBigPicUrl(String bigPicUrl) {
                    this.bigPicUrl = bigPicUrl;
                }

                public String getGameName() {
                    return gameName;
                }

                public void setGameName(String gameName) {
                    this.gameName = gameName;
                }

                public String getRecordId() {
                    return recordId;
                }

                public void setRecordId(String recordId) {
                    this.recordId = recordId;
                }

                public String getBadgeId() {
                    return badgeId;
                }

                public void setBadgeId(String badgeId) {
                    this.badgeId = badgeId;
                }

                public String getBadgeLevel() {
                    return badgeLevel;
                }

                public void setBadgeLevel(String badgeLevel) {
                    this.badgeLevel = badgeLevel;
                }

                public String getBadgeName() {
                    return badgeName;
                }

                public void setBadgeName(String badgeName) {
                    this.badgeName = badgeName;
                }

                public String getBadgeCondition() {
                    return badgeCondition;
                }

                public void setBadgeCondition(String badgeCondition) {
                    this.badgeCondition = badgeCondition;
                }

                public String getConditionDesc() {
                    return conditionDesc;
                }

                public void setConditionDesc(String conditionDesc) {
                    this.conditionDesc = conditionDesc;
                }
            }
        }
    }
}
