/*
 * Receives the notice presenter's results: a loaded page, a failed load, and confirmation that all
 * notices were marked read.
 */
package main.opalyer.business.mynews.systemmessages.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.mynews.systemmessages.data.DNotice;

public interface AllMsgView extends BaseView {
    void onGetListNoticeSuccess(DNotice dNotice);

    void onGetListNoticeFail();

    void onMarkReadSucess();
}
