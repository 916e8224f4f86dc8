/*
 * Gson fills the private fields through their SerializedName keys, and nothing here sets them. A
 * key missing from the reply leaves its getter returning null, or 0 for the count.
 * GiftCouponsActivity turns a null list into an empty one.
 */
package main.opalyer.business.giftcoupons.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Gift vouchers of the user (paySend/v1/paySend/voucher_list_get).
 */
public class DGiftCoupons extends DataBase {

    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends DataBase {
        @SerializedName("name")
        private String name;
        /**
         * A missing voucher_count reads as 0.
         */
        @SerializedName("voucher_count")
        private int voucherCount;
        @SerializedName("end_date")
        private String endDate;

        public String getName() {
            return name;
        }

        public int getVoucherCount() {
            return voucherCount;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
