/*
 * Holds one game record both as a Gson-mapped reply item and as a binary record. getData and
 * saveData read and write the same twelve fields in the same order, so the two must change
 * together. The complete flag, the flower unlock count and the four quality and size fields are
 * neither written nor read, so after getData they keep whatever the object held before, which is
 * their defaults for a new object.
 */
package main.opalyer.business.localgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.file.FileBuffer;

/**
 * One game of a game list as the server sends it (list_games_min), also kept in the saved login
 * record. title is the cover picture, as in the server's reply.
 */
public class DGameDataRe extends DataBase {
    /**
     * Starts as an empty string, unlike the other strings, which stay null when absent; Gson
     * builds through the no-arg constructor, so this initializer holds when the key is missing.
     */
    @SerializedName("author_name")
    public String author_name = "";
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("guid")
    public String guid;
    @SerializedName("version")
    public int version;
    @SerializedName("title")
    public String title;
    /**
     * No SerializedName: Gson still binds it by its field name, and it is part of the binary
     * record.
     */
    public String picPath;
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("price")
    public int price;
    @SerializedName("entergame")
    public int entergame;
    @SerializedName("word_num")
    public int word_num;
    @SerializedName("size")
    public int size;
    @SerializedName("complete_flag")
    public int complete_flag;
    @SerializedName("flower_unlock_num")
    public int flower_unlock_num;

    /**
     * These four have no SerializedName and are left out of both getData and saveData.
     */
    public String qualityOph = "0";
    public String qualityOpl = "0";
    public int highSize = 0;
    public int lowSize = 0;

    public DGameDataRe() {
    }

    /**
     * Takes exactly the twelve fields of the binary record; the rest keep their declared defaults.
     */
    public DGameDataRe(String author_name, String name, String description, String guid, int version,
                       String title, String picPath, int gindex, int price, int entergame, int word_num,
                       int size) {
        this.author_name = author_name;
        this.name = name;
        this.description = description;
        this.guid = guid;
        this.version = version;
        this.title = title;
        this.picPath = picPath;
        this.gindex = gindex;
        this.price = price;
        this.entergame = entergame;
        this.word_num = word_num;
        this.size = size;
    }

    /**
     * Reads one record in the order saveData writes it.
     */
    public void getData(FileBuffer buffer) {
        // Must follow saveData field for field, with strings and ints in the same places; one
        // swapped or missing read shifts every later field.
        author_name = buffer.readString();
        name = buffer.readString();
        description = buffer.readString();
        guid = buffer.readString();
        version = buffer.readInt();
        title = buffer.readString();
        picPath = buffer.readString();
        gindex = buffer.readInt();
        price = buffer.readInt();
        entergame = buffer.readInt();
        word_num = buffer.readInt();
        size = buffer.readInt();
    }

    /**
     * Appends to the caller's list without clearing it, so several records can follow one another
     * in one buffer.
     */
    public void saveData(List<Byte> buffer) {
        FileBuffer.putString(author_name, buffer);
        FileBuffer.putString(name, buffer);
        FileBuffer.putString(description, buffer);
        FileBuffer.putString(guid, buffer);
        FileBuffer.putInt(version, buffer);
        FileBuffer.putString(title, buffer);
        FileBuffer.putString(picPath, buffer);
        FileBuffer.putInt(gindex, buffer);
        FileBuffer.putInt(price, buffer);
        FileBuffer.putInt(entergame, buffer);
        FileBuffer.putInt(word_num, buffer);
        FileBuffer.putInt(size, buffer);
    }
}
