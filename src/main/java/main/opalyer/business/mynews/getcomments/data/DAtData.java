/*
 * One page of the user's mentions as parsed from JSON, where check() passes the check down to each
 * mention.
 */
package main.opalyer.business.mynews.getcomments.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of mentions.
 */
public class DAtData extends DataBase {
    @SerializedName("ats")
    private List<AtsBean> ats;

    public List<AtsBean> getAts() {
        return ats;
    }

    @Override
    public void check() {
        super.check();
        // A missing list and null entries are skipped, so a partial page still gets checked.
        if (ats != null) {
            for (AtsBean bean : ats) {
                if (bean != null) {
                    bean.check();
                }
            }
        }
    }
}
