package main.opalyer.business.settings.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Whole answer of check_unnamed_user: status 1 means the account has no login name yet, -1 that
 * it has one, given in the first data entry.
 */
public class DUnnamedInfo extends DataBase {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private List<UnnamedUser> data;

    public int getStatus() {
        return status;
    }

    public List<UnnamedUser> getData() {
        return data;
    }

    public static class UnnamedUser {
        @SerializedName("login_name")
        private String loginName;

        public String getLoginName() {
            return loginName;
        }
    }
}
