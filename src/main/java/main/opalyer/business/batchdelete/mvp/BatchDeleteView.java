/*
 * Operations the batch-delete screen provides: dismiss the loading dialog, show messages, refresh
 * the list, and show loading.
 */
package main.opalyer.business.batchdelete.mvp;

import main.opalyer.business.base.view.ivew.BaseView;

public interface BatchDeleteView extends BaseView {
    @Override
    void cancelLoadingDialog();

    @Override
    void showMsg(String msg);

    void refresh();

    @Override
    void showLoadingDialog();
}
