/*
 * Gson model for the screen object: an array of maps under works_sort.
 */
package main.opalyer.business.channeltype.fragments.channelall207.b;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import main.opalyer.Data.DataBase;

public class ScreenSortData extends DataBase {
    @SerializedName("works_sort")
    public HashMap<String, String>[] sortMaps;
}
