package main.opalyer.business.lantern;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Whether a page shows the lantern (the reward icon) and the picture it shows.
 */
public class LanternInfo extends DataBase {

    @SerializedName("lantern")
    private boolean lantern;
    @SerializedName("img")
    private String img;

    public boolean getLantern() {
        return lantern;
    }

    public String getImg() {
        return img;
    }
}
