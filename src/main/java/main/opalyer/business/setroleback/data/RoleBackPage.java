package main.opalyer.business.setroleback.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A page of role-back settings, or of games found to add one for.
 */
public class RoleBackPage extends DataBase {
    @SerializedName("list")
    private List<RoleBackItem> list;

    public List<RoleBackItem> getList() {
        return list;
    }
}
