package main.opalyer.business.gamedetail.report.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the roles of a dubbing group (get_group_role_list), offered as report targets.
 */
public class GameReportDubRoleList extends DataBase {
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean extends DataBase {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
