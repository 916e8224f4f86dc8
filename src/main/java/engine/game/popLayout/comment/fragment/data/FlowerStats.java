/*
 * Gson-mapped holder for one game's comment and flower counts. Fields are filled from the JSON
 * keys named in @SerializedName and exposed through plain getters and setters, with no logic of
 * its own.
 */
package engine.game.popLayout.comment.fragment.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FlowerStats extends DataBase {
    @SerializedName("gindex")
    private int gindex;

    @SerializedName("uid")
    private String uid;

    /**
     * The JSON key "num" lands in commentNum, so the Java name differs from the wire name; Gson
     * follows the annotation, not the field name.
     */
    @SerializedName("num")
    private int commentNum;

    @SerializedName("fresh_flower_num")
    private int freshFlowerNum;

    @SerializedName("wild_flower_num")
    private int wildFlowerNum;

    @SerializedName("tanhua_flower_num")
    private int tanhuaFlowerNum;

    /**
     * sum is stored as received; nothing here recomputes it from the three flower counts, so the
     * two can differ.
     */
    @SerializedName("sum")
    private int sum;

    /**
     * Both overrides only delegate to DataBase, so validation and display behave exactly as the
     * base class does.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public int getGindex() {
        return gindex;
    }

    public void setGindex(int gindex) {
        this.gindex = gindex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getFreshFlowerNum() {
        return freshFlowerNum;
    }

    public void setFreshFlowerNum(int freshFlowerNum) {
        this.freshFlowerNum = freshFlowerNum;
    }

    public int getWildFlowerNum() {
        return wildFlowerNum;
    }

    public void setWildFlowerNum(int wildFlowerNum) {
        this.wildFlowerNum = wildFlowerNum;
    }

    public int getTanhuaFlowerNum() {
        return tanhuaFlowerNum;
    }

    public void setTanhuaFlowerNum(int tanhuaFlowerNum) {
        this.tanhuaFlowerNum = tanhuaFlowerNum;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
