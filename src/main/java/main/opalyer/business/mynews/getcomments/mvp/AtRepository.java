package main.opalyer.business.mynews.getcomments.mvp;

import main.opalyer.business.mynews.getcomments.data.DAtData;

/**
 * Source of the user's mentions. Both calls may block.
 */
public interface AtRepository {
    DAtData fetchAtList(int page, int pageSize);

    void markAtRead(String atIds);
}
