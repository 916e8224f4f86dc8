/*
 * Holds the parsed response of the combined new user award and today's sign-in request. Gson fills
 * newUser from the new_user key and sign from the sign key, and SignInInfo carries the fields of
 * the day's sign-in award. NewUserSignFetcher builds this by turning the request data back into
 * JSON, reading it into this class and calling check() before returning it. A key the response
 * omits leaves an int field at 0 and an object or String field null, so readers should null-check
 * sign and newUser before use.
 */
package main.opalyer.homepager.first.newchannelhall.newusersign;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/newusersign/NewUserSignData.java
 * @Description: 签到 & 新手礼包响应
 */

public class NewUserSignData extends DataBase {
    /**
     * Filled only when the response has a new_user object; otherwise stays null.
     */
    @SerializedName("new_user")
    private NewUserAward newUser;

    @SerializedName("sign")
    private SignInInfo sign;

    public NewUserAward getNewUser() {
        return newUser;
    }

    public void setNewUser(NewUserAward newUser) {
        this.newUser = newUser;
    }

    public SignInInfo getSign() {
        return sign;
    }

    public void setSign(SignInInfo sign) {
        this.sign = sign;
    }

    /**
     * Every field is mapped from the snake_case key in its SerializedName, so renaming a Java
     * field is harmless but changing an annotation stops that key from being read.
     */
    public static class SignInInfo extends DataBase {
        /**
         * Plain int read as sent; an omitted id reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("award_type")
        private int awardType; //奖励类型

        @SerializedName("award_value")
        private int awardValue; //奖励值

        @SerializedName("award_count")
        private int awardCount; //奖励数量

        /**
         * awardOver and awardShow are ints taken as sent by the server; no range is checked here.
         */
        @SerializedName("award_over")
        private int awardOver;

        @SerializedName("award_show")
        private int awardShow;

        @SerializedName("award_title")
        private String awardTitle; //礼包标题

        /**
         * titleShow is a separate String from awardTitle and is stored as sent, null when absent.
         */
        @SerializedName("title_show")
        private String titleShow;

        @SerializedName("week_day")
        private int weekDay; // 星期

        /**
         * ymd is kept as a String, so Gson stores the JSON text directly; a JSON number here is
         * read into its text form instead of failing.
         */
        @SerializedName("ymd")
        private String ymd;

        @SerializedName("sign_type")
        private int signType;

        @SerializedName("pic")
        private String pic; // 图片链接

        /**
         * conSum is an int, so a fractional or out-of-range JSON number makes Gson throw, which
         * the fetcher's catch turns into a null result.
         */
        @SerializedName("con_sum")
        private int conSum;

        /**
         * num stays a String unlike the int award fields, so callers must parse it themselves if
         * they need a number.
         */
        @SerializedName("num")
        private String num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAwardType() {
            return awardType;
        }

        public void setAwardType(int awardType) {
            this.awardType = awardType;
        }

        public int getAwardValue() {
            return awardValue;
        }

        public void setAwardValue(int awardValue) {
            this.awardValue = awardValue;
        }

        public int getAwardCount() {
            return awardCount;
        }

        public void setAwardCount(int awardCount) {
            this.awardCount = awardCount;
        }

        public int getAwardOver() {
            return awardOver;
        }

        public void setAwardOver(int awardOver) {
            this.awardOver = awardOver;
        }

        public int getAwardShow() {
            return awardShow;
        }

        public void setAwardShow(int awardShow) {
            this.awardShow = awardShow;
        }

        public String getAwardTitle() {
            return awardTitle;
        }

        public void setAwardTitle(String awardTitle) {
            this.awardTitle = awardTitle;
        }

        public String getTitleShow() {
            return titleShow;
        }

        public void setTitleShow(String titleShow) {
            this.titleShow = titleShow;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(int weekDay) {
            this.weekDay = weekDay;
        }

        public String getYmd() {
            return ymd;
        }

        public void setYmd(String ymd) {
            this.ymd = ymd;
        }

        public int getSignType() {
            return signType;
        }

        public void setSignType(int signType) {
            this.signType = signType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getConSum() {
            return conSum;
        }

        public void setConSum(int conSum) {
            this.conSum = conSum;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
