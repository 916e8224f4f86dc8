/*
 * Gson model of a reply carrying a status code, a message and a GameListData payload.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public GameListData data;

}
