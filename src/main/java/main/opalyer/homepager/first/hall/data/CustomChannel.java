package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Reply of get_user_custom_tag_list: the channels the user picked and the ones left.
 */
public class CustomChannel extends DataBase {

    @SerializedName("user_custom")
    public List<CustomData> userCustom = new ArrayList<>();

    @SerializedName("not_custom")
    public List<CustomData> notCustom = new ArrayList<>();

    /**
     * A reply without one of the lists leaves it empty rather than null.
     */
    @Override
    public void check() {
        if (userCustom == null) {
            userCustom = new ArrayList<>();
        }
        if (notCustom == null) {
            notCustom = new ArrayList<>();
        }
    }
}
