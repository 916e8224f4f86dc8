/*
 * Gson model for one results page; results stays empty when the key is absent.
 */
package main.opalyer.business.channeltype.fragments.channelall207.b;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WorkPage {
    @SerializedName("total")
    public int total;

    @SerializedName("result")
    public List<WorkItem> results = new ArrayList<>();
}
