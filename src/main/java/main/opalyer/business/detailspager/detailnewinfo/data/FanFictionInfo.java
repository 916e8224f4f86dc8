package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The fan-work roles of a game (TongRen get_game_role_list): each role's id, name and picture,
 * shown as a horizontal wall on the detail page.
 */
public class FanFictionInfo extends DataBase {
    @SerializedName("list")
    private List<FanFictionRole> fanFictionRoleList;

    public List<FanFictionRole> getFanFictionRoleList() {
        return fanFictionRoleList;
    }

    public static class FanFictionRole extends DataBase {
        @SerializedName("role_id")
        public String roleId;
        @SerializedName("role_name")
        public String roleName;
        @SerializedName("role_img_url")
        public String roleImgUrl;
    }
}
