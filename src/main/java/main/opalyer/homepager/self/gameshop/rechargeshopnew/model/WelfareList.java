/*
 * Gson model with two lists of the same WelfareGear type, one read from "welfare" and one from
 * "buy". Each gear entry carries a gear number, a description, a give count and a price. All
 * values are copied as delivered, with nothing derived.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class WelfareList extends DataBase {

    /**
     * Null when "welfare" is missing from the JSON; callers must check before iterating.
     */
    @SerializedName("welfare")
    private List<WelfareGear> welfare;

    /**
     * Null when "buy" is missing. It uses the same entry type as welfare, so only the list an
     * entry sits in tells them apart.
     */
    @SerializedName("buy")
    private List<WelfareGear> buy;

    public List<WelfareGear> getWelfare() {
        return welfare;
    }

    public void setWelfare(List<WelfareGear> welfare) {
        this.welfare = welfare;
    }

    public List<WelfareGear> getBuy() {
        return buy;
    }

    public void setBuy(List<WelfareGear> buy) {
        this.buy = buy;
    }

    /**
     * Entry shared by both lists. gear, giveNum and price are ints that default to 0 when their
     * keys are absent.
     */
    public static class WelfareGear  extends DataBase{
        @SerializedName("gear")
        private int gear;

        @SerializedName("desc")
        private String desc;

        @SerializedName("give_num")
        private int giveNum;

        @SerializedName("price")
        private int price;

        public int getGear() {
            return gear;
        }

        public void setGear(int gear) {
            this.gear = gear;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getGiveNum() {
            return giveNum;
        }

        public void setGiveNum(int giveNum) {
            this.giveNum = giveNum;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
