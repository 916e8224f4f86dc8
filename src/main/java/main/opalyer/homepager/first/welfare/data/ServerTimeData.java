/*
 * Gson model of the server's time, held in one long under the key timestramp. A missing key leaves
 * it 0.
 */
package main.opalyer.homepager.first.welfare.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Server time (get_server_time): seconds since 1970.
 */
public class ServerTimeData extends DataBase {

    @SerializedName("timestramp")
    private long timestramp;

    public long getTimestramp() {
        return timestramp;
    }
}
