/*
 * Gson model for a template id and type and a linked tag id and name, all starting as empty
 * strings so missing keys still give non-null text.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * template info
 */
public class TemplateInfo extends DataBase {
    @SerializedName("tpl_id")
    public String tplId = "";
    @SerializedName("tpl_type")
    public String tplType = "";
    @SerializedName("l_tid")
    public String lTid = "";
    @SerializedName("l_tname")
    public String lTname = "";
}
