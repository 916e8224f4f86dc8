/*
 * One page of notices parsed from JSON; check() runs the base check and then each notice's own
 * check.
 */
package main.opalyer.business.mynews.systemmessages.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of notices. check() puts each notice in order after parsing.
 */
public class DNotice extends DataBase {
    @SerializedName("notices")
    private List<NoticesBean> notices;

    public List<NoticesBean> getNotices() {
        return notices;
    }

    @Override
    public void check() {
        super.check();
        // A null list and null entries are skipped rather than checked.
        if (notices != null) {
            for (NoticesBean notice : notices) {
                if (notice != null) {
                    notice.check();
                }
            }
        }
    }
}
