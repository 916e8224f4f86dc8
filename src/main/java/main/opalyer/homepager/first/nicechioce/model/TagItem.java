/*
 * Gson model for one tag: template id and type, linked tag id and name, a tag address and a color.
 * The first four keys match TemplateInfo, and every field starts as an empty string.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * tag item data
 */
public class TagItem extends DataBase {
    @SerializedName("tpl_id")
    public String tplId = "";
    @SerializedName("tpl_type")
    public String tplType = "";
    @SerializedName("l_tid")
    public String lTid = "";
    @SerializedName("l_tname")
    public String lTname = "";
    @SerializedName("tag_url")
    public String tagUrl = "";
    @SerializedName("color")
    public String color = "";
}
