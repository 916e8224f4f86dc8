/*
 * Holds one gift-pack game as Gson reads it; only getters are exposed. The content row shows its
 * cover and name.
 */
package main.opalyer.business.aigift.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One game inside an AI gift pack.
 */
public class Game extends DataBase {

    @SerializedName("id")
    private int id;
    /**
     * Kept as an int here.
     */
    @SerializedName("gindex")
    private int gindex;
    @SerializedName("name")
    private String name;
    @SerializedName("cover")
    private String cover;
    @SerializedName("flower_count")
    private int flowerCount;
    @SerializedName("word_count")
    private int wordCount;

    public int getId() {
        return id;
    }

    public int getGindex() {
        return gindex;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    public int getWordCount() {
        return wordCount;
    }
}
