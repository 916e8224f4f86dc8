/*
 * Describes one tag as Gson reads it: its id from tid, name from tname, icon from ticon, and a
 * url, all kept as strings.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class TagData extends DataBase{


    @SerializedName("tid")
    public String tid;


    @SerializedName("tname")
    public String tName;


    @SerializedName("ticon")
    public String tIcon;


    @SerializedName("url")
    public String url;
}
