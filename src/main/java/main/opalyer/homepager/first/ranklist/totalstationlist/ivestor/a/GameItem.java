/*
 * Gson model of one game entry with a flower count, an index, a thumbnail, an id and a name, each
 * field bound by its @SerializedName key and exposed through plain getters and setters.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

public class GameItem {
    /**
     * Gson matches JSON by the annotation string, not the Java name, so a field can be renamed
     * freely; a key missing from the reply leaves ints at 0 and strings null.
     */
    @SerializedName("flower_num")
    public int flowerNum;
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("guid")
    public String guid;
    @SerializedName("gname")
    public String gname;

    public int getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }

    public int getGindex() {
        return gindex;
    }

    public void setGindex(int gindex) {
        this.gindex = gindex;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public void setRealThumb(String realThumb) {
        this.realThumb = realThumb;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
