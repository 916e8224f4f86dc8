/*
 * Holds one page of the fan list as Gson reads it from the server's JSON: a total count plus a
 * list of UserInfo entries, each of which may carry a UserBadge with a separate system badge and
 * game badge. Each @SerializedName maps a JSON key onto a field, so a key missing from the
 * response leaves that field at its Java default (0 for int, null for strings, lists and objects).
 * ConcernHttpApi.fetchFanList builds this object and calls check() on the returned FanList. Every
 * check() in this file only calls the DataBase version. The nested types are plain holders with
 * paired getters and setters and no shared state.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FanList extends DataBase  {
    /**
     * Kept apart from the fans list, so nothing in this class ties the server's total to the
     * number of entries actually received.
     */
    @SerializedName("count")
    private int count;   //粉丝数量

    /**
     * Entries in the order of the JSON array; null when the response has no fans key, so callers
     * must test for null before iterating.
     */
    @SerializedName("fans")
    private List<UserInfo> fans;

    /**
     * Returns 0 both when the server sends zero and when the count key is absent, so the two cases
     * can't be told apart here.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the same list instance Gson created, not a copy, so a change made through it is seen
     * by every holder of this FanList.
     */
    public List<UserInfo> getFans() {
        return fans;
    }

    /**
     * Stores the caller's list reference as given, including null.
     */
    public void setFans(List<UserInfo> fans) {
        this.fans = fans;
    }

    /**
     * Adds no validation of count or fans beyond what DataBase.check() does.
     */
    @Override
    public void check() {
        super.check();
    }

    //用户信息
    public static class UserInfo extends DataBase {

        /**
         * uid
         */
        @SerializedName("uid")
        private String uid;

        /**
         * 作者等级
         */
        @SerializedName("author_level")
        private String authorLevel;

        /**
         * 头像url
         */
        @SerializedName("avatar")
        private String avatar;

        /**
         * 账号名称
         */
        @SerializedName("uname")
        private String uname;

        /**
         * 账号等级
         */
        @SerializedName("level")
        private int level;

        /**
         * 账号勋章信息
         */
        @SerializedName("badge")
        private UserBadge badge;

        /**
         * 签到次数
         */
        @SerializedName("check_count")
        private int checkCount;

        /**
         * 邦游数量
         */
        @SerializedName("played_count")
        private int playedCount;

        /**
         * 粉丝关系
         */
        @SerializedName("relation")
        private int relation;


        /**
         * uid is a String here, while GameBadge.authorUid and SystemBadge.authorUid are ints, so
         * convert one side before comparing them.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Author level arrives as a string, unlike the int account level returned by getLevel().
         */
        public String getAuthorLevel() {
            return authorLevel;
        }

        public void setAuthorLevel(String authorLevel) {
            this.authorLevel = authorLevel;
        }

        /**
         * Avatar image URL, or null when the avatar key is missing.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        /**
         * Int account level; 0 when the level key is absent.
         */
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }



        /**
         * null when the user entry has no badge key, so guard before calling getSystem() or
         * getGame().
         */
        public UserBadge getBadge() {
            return badge;
        }

        public void setBadge(UserBadge badge) {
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

        /**
         * Raw relation code from the server; no constants for its values exist in this file, so
         * callers compare the int directly.
         */
        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        /**
         * Performs no checks on the user fields beyond DataBase.check().
         */
        @Override
        public void check() {
            super.check();
        }

        /**
         * Groups at most one system badge and one game badge per user; either may be null when its
         * key is missing from the JSON.
         */
        public static class UserBadge extends DataBase  {

            /**
             * Parsed from the system key.
             */
            @SerializedName("system")
            private FanList.UserInfo.UserBadge.SystemBadge system;

            /**
             * Parsed from the game key.
             */
            @SerializedName("game")
            private FanList.UserInfo.UserBadge.GameBadge game;

            public FanList.UserInfo.UserBadge.SystemBadge getSystem() {
                return system;
            }

            public void setSystem(FanList.UserInfo.UserBadge.SystemBadge system) {
                this.system = system;
            }

            public FanList.UserInfo.UserBadge.GameBadge getGame() {
                return game;
            }

            public void setGame(FanList.UserInfo.UserBadge.GameBadge game) {
                this.game = game;
            }

            @Override
            public void check() {
                super.check();
            }

            //游戏勋章信息
            public static class GameBadge extends DataBase {

                /**
                 * 勋章描述说明
                 */

                @SerializedName("description")
                private String description;
                /**
                 * Time the badge was obtained, kept as the raw get_time string without any
                 * parsing.
                 */
                @SerializedName("get_time")
                private String time;
                /**
                 * 勋章类型
                 */
                @SerializedName("b_type")
                private int type;
                /**
                 * Read as an int; 0 when b_gindex is missing.
                 */
                @SerializedName("b_gindex")
                private int gindex;
                /**
                 * Read as an int, so a number outside the int range makes Gson fail the whole
                 * parse, which ConcernHttpApi catches and turns into a null FanList.
                 */
                @SerializedName("b_author_uid")
                private int authorUid;
                @SerializedName("href_url")
                private String hrefUrl;
                /**
                 * small_pic and big_pic are two separate image URLs for the same badge; which one
                 * to show is left to the caller.
                 */
                @SerializedName("small_pic")
                private String smallPic;
                @SerializedName("big_pic")
                private String bigPic;
                /**
                 * gname is the only key GameBadge maps that SystemBadge does not.
                 */
                @SerializedName("gname")
                private String gname;
                @SerializedName("id")
                private String id;
                @SerializedName("bid")
                private String bid;

                /**
                 * 勋章等级
                 */
                @SerializedName("b_level")
                private String level;
                @SerializedName("b_name")
                private String name;

                /**
                 * b_condition and condition_desc are stored side by side as two independent raw
                 * strings.
                 */
                @SerializedName("b_condition")
                private String condition;

                @SerializedName("condition_desc")
                private String conditionDesc;


                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getGindex() {
                    return gindex;
                }

                public void setGindex(int gindex) {
                    this.gindex = gindex;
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

                public String getSmallPic() {
                    return smallPic;
                }

                public void setSmallPic(String smallPic) {
                    this.smallPic = smallPic;
                }

                public String getBigPic() {
                    return bigPic;
                }

                public void setBigPic(String bigPic) {
                    this.bigPic = bigPic;
                }

                public String getGname() {
                    return gname;
                }

                public void setGname(String gname) {
                    this.gname = gname;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getBid() {
                    return bid;
                }

                public void setBid(String bid) {
                    this.bid = bid;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCondition() {
                    return condition;
                }

                public void setCondition(String condition) {
                    this.condition = condition;
                }

                public String getConditionDesc() {
                    return conditionDesc;
                }

                public void setConditionDesc(String conditionDesc) {
                    this.conditionDesc = conditionDesc;
                }

                /**
                 * Performs no checks on the game badge fields beyond DataBase.check().
                 */
                @Override
                public void check() {
                    super.check();
                }
            }

            //系统勋章信息
            public static class SystemBadge extends DataBase  {
                /**
                 * 勋章描述说明
                 */

                @SerializedName("description")
                private String description;
                /**
                 * Same get_time string as in GameBadge, not parsed.
                 */
                @SerializedName("get_time")
                private String time;
                /**
                 * 勋章类型
                 */
                @SerializedName("b_type")
                private int type;
                @SerializedName("b_gindex")
                private int gindex;
                @SerializedName("b_author_uid")
                private int authorUid;
                @SerializedName("href_url")
                private String hrefUrl;
                @SerializedName("small_pic")
                private String smallPic;
                @SerializedName("big_pic")
                private String bigPic;

                /**
                 * From here to the end, the keys are the same as in GameBadge, minus gname, so
                 * code that reads both badge kinds can share its handling of every other field.
                 */
                @SerializedName("id")
                private String id;
                @SerializedName("bid")
                private String bid;

                /**
                 * 勋章等级
                 */
                @SerializedName("b_level")
                private String level;
                @SerializedName("b_name")
                private String name;

                @SerializedName("b_condition")
                private String condition;

                @SerializedName("condition_desc")
                private String conditionDesc;


                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getGindex() {
                    return gindex;
                }

                public void setGindex(int gindex) {
                    this.gindex = gindex;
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

                public String getSmallPic() {
                    return smallPic;
                }

                public void setSmallPic(String smallPic) {
                    this.smallPic = smallPic;
                }

                public String getBigPic() {
                    return bigPic;
                }

                public void setBigPic(String bigPic) {
                    this.bigPic = bigPic;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getBid() {
                    return bid;
                }

                public void setBid(String bid) {
                    this.bid = bid;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCondition() {
                    return condition;
                }

                public void setCondition(String condition) {
                    this.condition = condition;
                }

                public String getConditionDesc() {
                    return conditionDesc;
                }

                public void setConditionDesc(String conditionDesc) {
                    this.conditionDesc = conditionDesc;
                }

                /**
                 * Performs no checks on the system badge fields beyond DataBase.check().
                 */
                @Override
                public void check() {
                    super.check();
                }
            }
        }


    }
}
