/*
 * Gson model of a voucher list response: the list itself, a total count and an int flag, each with
 * a getter and setter. Each Voucher carries a name, an integer type and a count.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class VoucherList extends DataBase {

    @SerializedName("list")
    private List<Voucher> vouchers;
    /**
     * Copied straight from "total_count"; it is never computed from the list, so it need not equal
     * the list's size.
     */
    @SerializedName("total_count")
    private int totalCount;
    /**
     * Int flag from "has_flag", 0 when the key is absent; no boolean conversion is done.
     */
    @SerializedName("has_flag")
    private int hasFlag;

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    public int getHasFlag() {
        return hasFlag;
    }

    public void setHasFlag(int hasFlag) {
        this.hasFlag = hasFlag;
    }

    /**
     * voucherType is a raw int code from the server, and this class defines no constants for its
     * values. voucherCount is likewise copied as delivered.
     */
    public static class Voucher  extends DataBase{
        @SerializedName("name")
        private String name;
        @SerializedName("voucher_type")
        private int voucherType;
        @SerializedName("voucher_count")
        private int voucherCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(int voucherType) {
            this.voucherType = voucherType;
        }

        public int getVoucherCount() {
            return voucherCount;
        }

        public void setVoucherCount(int voucherCount) {
            this.voucherCount = voucherCount;
        }
    }
}
