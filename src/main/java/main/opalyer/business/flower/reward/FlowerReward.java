/*
 * Gson model for the reward data in a successful send reply. It maps flower_add and wild_add to
 * ints, which stay 0 when a key is absent.
 */
package main.opalyer.business.flower.reward;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Description :  //赠送鲜花返回数据
 * PackageName : main.opalyer.business.flower.reward
 */
public class FlowerReward extends DataBase {

    @SerializedName("flower_add")
    private int flowerAdd;
    @SerializedName("wild_add")
    private int wildAdd;

    public int getFlowerAdd() {
        return flowerAdd;
    }

    public void setFlowerAdd(int flowerAdd) {
        this.flowerAdd = flowerAdd;
    }

    public int getWildAdd() {
        return wildAdd;
    }

    public void setWildAdd(int wildAdd) {
        this.wildAdd = wildAdd;
    }
}
