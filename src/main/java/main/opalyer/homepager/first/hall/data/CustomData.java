package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One channel of the user's channel list (get_user_custom_tag_list). isFirst and isBottom are not
 * read from the reply; they mark the first and last channel once the list is laid out.
 */
public class CustomData extends DataBase {

    @SerializedName("tid")
    public String tid;

    @SerializedName("tname")
    public String tname;

    @SerializedName("ttheme")
    public String ttheme;

    public boolean isFirst = false;

    public boolean isBottom = false;
}
