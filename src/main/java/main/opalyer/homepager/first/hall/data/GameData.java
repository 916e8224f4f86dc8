/*
 * One game of the hall lists as Gson fills it: each field takes the reply key named in its
 * SerializedName, and a key missing from the reply leaves the field at its Java default.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game of the hall lists: cover, name, author, counts and the marks it carries.
 */
public class GameData extends DataBase {

    @SerializedName("gindex")
    public String gindex;

    @SerializedName("gname")
    public String gname;

    @SerializedName("real_thumb")
    public String realThumb;

    @SerializedName("author_uname")
    public String authorUname;

    @SerializedName("release_word_sum")
    public String releaseWordSum;

    @SerializedName("flower")
    public String flower;

    /**
     * The five if_ marks are booleans, so an absent one reads as false.
     */
    @SerializedName("if_classic")
    public boolean ifClassic;

    @SerializedName("if_fine")
    public boolean ifFine;

    @SerializedName("if_complate")
    public boolean ifComplate;

    @SerializedName("if_update")
    public boolean ifUpdate;

    @SerializedName("if_new")
    public boolean ifNew;
}
