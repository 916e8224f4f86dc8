/*
 * Gson model of one advertised game entry: FinishBannerHolder loads its image, and RankIconHelper
 * reads its five string flags to choose a badge icon. Each field is filled by key name from the
 * server JSON. Any key the reply lacks leaves its field null, or 0 for the int adType.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class AdItem extends DataBase {
    /**
     * Kept as the text the server sends, so reading it involves no number parsing.
     */
    @SerializedName("gindex")
    private String gameIndex;

    @SerializedName("adname")
    private String adName;

    @SerializedName("adlink")
    private String adLink;

    /**
     * Image URL that FinishBannerHolder.onBind passes to ImageLoad.
     */
    @SerializedName("adimg")
    private String adImage;

    @SerializedName("adtype")
    private int adType;

    @SerializedName("adsort")
    private String adSort;

    /**
     * RankIconHelper.getRankIcon compares this flag and the four after it against "1". Any other
     * value, including "0", counts as not set, while a null value makes that comparison throw.
     */
    @SerializedName("complete_flag")
    private String completeFlag;

    @SerializedName("is_editor_love")
    private String editorLove;

    @SerializedName("if_new")
    private String ifNew;

    @SerializedName("if_update")
    private String ifUpdate;

    @SerializedName("classic_flag")
    private String classicFlag;

    public String getGameIndex() {
        return gameIndex;
    }

    public void setGameIndex(String gameIndex) {
        this.gameIndex = gameIndex;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdSort() {
        return adSort;
    }

    public void setAdSort(String adSort) {
        this.adSort = adSort;
    }

    public String getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getEditorLove() {
        return editorLove;
    }

    public void setEditorLove(String editorLove) {
        this.editorLove = editorLove;
    }

    public String getIfNew() {
        return ifNew;
    }

    public void setIfNew(String ifNew) {
        this.ifNew = ifNew;
    }

    public String getIfUpdate() {
        return ifUpdate;
    }

    public void setIfUpdate(String ifUpdate) {
        this.ifUpdate = ifUpdate;
    }

    public String getClassicFlag() {
        return classicFlag;
    }

    public void setClassicFlag(String classicFlag) {
        this.classicFlag = classicFlag;
    }
}
