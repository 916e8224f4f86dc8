package main.opalyer.business.channeltype.fragments.channelall207.b;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import main.opalyer.Data.DataBase;

/**
 * The condition groups of the filter screen. Each map in an array holds name-to-value pairs;
 * ChannelFilter.buildConditionLists turns them into options under the matching type key.
 */
public class FilterCondition extends DataBase {

    @SerializedName("works_status")
    public HashMap<String, String>[] statusMaps;

    @SerializedName("works_level")
    public HashMap<String, String>[] levelMaps;

    @SerializedName("works_text_size")
    public HashMap<String, String>[] textSizeMaps;

    @SerializedName("works_unlock_flower")
    public HashMap<String, String>[] unlockFlowerMaps;

    @SerializedName("works_pub_time")
    public HashMap<String, String>[] pubTimeMaps;

    @SerializedName("works_pub_quarter")
    public HashMap<String, String>[] pubQuarterMaps;
}
