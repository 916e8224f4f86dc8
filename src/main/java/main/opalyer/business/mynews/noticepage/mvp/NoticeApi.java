/*
 * Blocking calls that fetch the notice category list and mark one category or all notices as read.
 */
package main.opalyer.business.mynews.noticepage.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.mynews.noticepage.NoticeList;

public interface NoticeApi {
    DResult readCategoryNotices(String categoryId);
    NoticeList getNoticeList(String categoryId);
    DResult readAllNotices();
}
