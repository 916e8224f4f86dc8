package main.opalyer.homepager.mygame.othersgame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game of the "my games" lists (bought, favourite, collection), in the keys of the game list
 * replies: gindex, name, title (the cover), word_num, size, update_time, entergame and the rest.
 */
public class MyGameData extends DataBase {
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("name")
    public String name;
    /**
     * The cover picture's address.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("word_num")
    public int wordNum;
    /**
     * Bytes.
     */
    @SerializedName("size")
    public long size;
    /**
     * Seconds since 1970.
     */
    @SerializedName("update_time")
    public long updateTime;
    @SerializedName("entergame")
    public String enterGame;
    @SerializedName("play_times")
    public String playTimes;
    @SerializedName("flower")
    public String flower;
    @SerializedName("flower_count")
    public String flowerCount;
    @SerializedName("share_num")
    public String shareNum;
    @SerializedName("runtime")
    public String runTimeF;
    /**
     * 1 once the story is finished.
     */
    @SerializedName("complete_flag")
    public int completeFlag;
    /**
     * Below -1 the game is not shown to players.
     */
    @SerializedName("check_level")
    public int checkLevel;
    @SerializedName("update_icon")
    public boolean updateIcon;
}
