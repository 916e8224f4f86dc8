/*
 * Gson fills each field from the reply key named in its SerializedName. A key missing from the
 * reply leaves its field at the default: 0, false or null.
 */
package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game of a search result list.
 */
public class GamesData extends DataBase {

    @SerializedName("gindex")
    public int gindex;
    @SerializedName("name")
    public String name;
    /** Cover picture address. */
    @SerializedName("title")
    public String title;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("flower")
    public int flower;
    @SerializedName("word_num")
    public int wordNum;
    @SerializedName("entergame")
    public int entergame;
    @SerializedName("is_qsn")
    public boolean isQsn;
    @SerializedName("tongren_mark")
    public boolean tongRenMark;
    @SerializedName("tongren_love_value")
    public String tongrenLoveValue;
}
