/*
 * Holds values read from JSON through SerializedName keys. Each private field is exposed by a
 * plain getter and setter, with no checks or conversion. Numbers arrive as int, except
 * totalFlower, which is a float. flowerUnlock, runTime and maxShareFlower are kept as strings and
 * are not parsed here, so any conversion is left to the code that reads them.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DetailMineRelation extends DataBase {
    @SerializedName(value = "author_level")
    private int authorLevel;
    @SerializedName(value = "new_version")
    private int newVersion;
    @SerializedName(value = "is_buy")
    private boolean isBuy;
    @SerializedName(value = "user_consume")
    private int userConsume;
    @SerializedName(value = "wild_flower")
    private int wildFlower;
    @SerializedName(value = "flower_unlock")
    private String flowerUnlock;
    @SerializedName(value = "run_time")
    private String runTime;
    @SerializedName(value = "total_flower")
    private float totalFlower;
    @SerializedName(value = "max_share_flower")
    private String maxShareFlower;
    /**
     * is_invest is stored as an int rather than a boolean. Its getter is getIsInvest and its
     * setter is named setInvest.
     */
    @SerializedName(value = "is_invest")
    private int isInvest;

    public int getIsInvest() {
        return isInvest;
    }

    public void setInvest(int isInvest) {
        this.isInvest = isInvest;
    }

    public int getAuthorLevel() {
        return authorLevel;
    }

    public void setAuthorLevel(int authorLevel) {
        this.authorLevel = authorLevel;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * Getter for is_buy. Because the field is a boolean, the getter uses the is-prefix form isBuy
     * and the setter is setBuy.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public int getUserConsume() {
        return userConsume;
    }

    public void setUserConsume(int userConsume) {
        this.userConsume = userConsume;
    }

    public int getWildFlower() {
        return wildFlower;
    }

    public void setWildFlower(int wildFlower) {
        this.wildFlower = wildFlower;
    }

    public String getFlowerUnlock() {
        return flowerUnlock;
    }

    public void setFlowerUnlock(String flowerUnlock) {
        this.flowerUnlock = flowerUnlock;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public float getTotalFlower() {
        return totalFlower;
    }

    public void setTotalFlower(float totalFlower) {
        this.totalFlower = totalFlower;
    }

    public String getMaxShareFlower() {
        return maxShareFlower;
    }

    public void setMaxShareFlower(String maxShareFlower) {
        this.maxShareFlower = maxShareFlower;
    }
}
