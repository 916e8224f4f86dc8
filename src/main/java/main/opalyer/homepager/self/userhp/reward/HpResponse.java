/*
 * Top-level reward response with message, status and data; data starts as an empty HpData, so it
 * stays non-null when the JSON omits it.
 */
package main.opalyer.homepager.self.userhp.reward;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class HpResponse extends DataBase{
    @SerializedName("msg")
    public String message;
    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public HpData data;

    public HpResponse() {
        data = new HpData();
    }

}
