/*
 * Declares the download queue screen's callbacks: loading dialog control, messages, full-list
 * refresh and last-item refresh.
 */
package main.opalyer.business.downningQueue.presenter;

import main.opalyer.business.base.view.ivew.BaseView;

public interface DownningQueueView extends BaseView {
    @Override
    void cancelLoadingDialog();

    void refresh();

    void refreshLastItem();

    @Override
    void showLoadingDialog();

    @Override
    void showMsg(String str);
}
