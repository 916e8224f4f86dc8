/*
 * Callbacks the presenter calls on the main thread with the loaded list, which may be null, or
 * after a read request succeeds.
 */
package main.opalyer.business.mynews.noticepage.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.mynews.noticepage.NoticeList;

public interface NoticeView extends BaseView {
    void showNotices(NoticeList noticeList);

    void onReadAllSuccess();
}
