/*
 * Models the seven-day sign-in response as Gson would parse it: a con_sum count plus three
 * SevenDayAward entries under the keys today, tomorrow and continuous. Each award gives a type, a
 * name, a picture and a num value. Absent keys leave ints at 0 and references null.
 */
package main.opalyer.homepager.first.newchannelhall.sevendaysign;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/sevendaysign/SevenDaySignData.java
 * @Description: 七天签到请求返回
 */

public class SevenDaySignData extends DataBase {
    /**
     * An int, so a response without con_sum reads as 0.
     */
    @SerializedName("con_sum")
    private int conSum;

    /**
     * Any of the three award keys missing from the JSON leaves its field null, so check each
     * before reading its members.
     */
    @SerializedName("today")
    private SevenDayAward today;

    @SerializedName("tomorrow")
    private SevenDayAward tomorrow;

    @SerializedName("continuous")
    private SevenDayAward continuous;

    public int getConSum() {
        return conSum;
    }

    public void setConSum(int conSum) {
        this.conSum = conSum;
    }

    public SevenDayAward getToday() {
        return today;
    }

    public void setToday(SevenDayAward today) {
        this.today = today;
    }

    public SevenDayAward getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(SevenDayAward tomorrow) {
        this.tomorrow = tomorrow;
    }

    public SevenDayAward getContinuous() {
        return continuous;
    }

    public void setContinuous(SevenDayAward continuous) {
        this.continuous = continuous;
    }

    /**
     * One shape shared by all three award slots; award_type is an int while num stays a String
     * holding the JSON text.
     */
    public static class SevenDayAward extends DataBase {
        @SerializedName("award_type")
        private int awardType; // 奖励类型

        @SerializedName("award_name")
        private String awardName; // 奖励名称

        @SerializedName("pic")
        private String pic;

        @SerializedName("num")
        private String num;

        public int getAwardType() {
            return awardType;
        }

        public void setAwardType(int awardType) {
            this.awardType = awardType;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
