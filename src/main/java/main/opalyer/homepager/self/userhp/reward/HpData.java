/*
 * Holds the three reward entries and a remark parsed from a response's data object; the
 * constructor fills defaults, so fields absent from the JSON are not null.
 */
package main.opalyer.homepager.self.userhp.reward;

import com.google.gson.annotations.SerializedName;

public class HpData {

    @SerializedName("flower")
    public FlowerInfo flower;

    @SerializedName("integral")
    public IntegralInfo integral;

    @SerializedName("hp")
    public HpInfo hp;

    public String remark;



    public HpData() {
        flower = new FlowerInfo();
        integral = new IntegralInfo();
        hp = new HpInfo();
        remark = "";

    }
}
