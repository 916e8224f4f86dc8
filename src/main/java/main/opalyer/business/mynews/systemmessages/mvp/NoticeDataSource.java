/*
 * Source of notices for the presenter: fetches one page of a category, marks given ids read, and
 * marks all notices read.
 */
package main.opalyer.business.mynews.systemmessages.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.mynews.systemmessages.data.DNotice;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

public interface NoticeDataSource {
    DNotice getCategoryNotices(int page, int category_id);

    void markNoticeRead(String noticeId);

    DResult markAllNoticesRead(List<NoticesBean> noticesBeanList);
}
