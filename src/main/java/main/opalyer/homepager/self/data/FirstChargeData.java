/*
 * Gson-parsed response with a status code, message and offer list. isRebateActive, which has no
 * annotation, matches its own name and defaults false.
 */
package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstChargeData {
    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "msg")
    public String msg;

    @SerializedName(value = "data")
    public List<ChargeWelfareData> mDataList;

    public boolean isRebateActive =false;

}
