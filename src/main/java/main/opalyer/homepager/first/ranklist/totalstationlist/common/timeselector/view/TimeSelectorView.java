/*
 * Restates BaseView's message and loading-dialog callbacks for time-selector views, adding no
 * methods of its own.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.view;

import main.opalyer.business.base.view.ivew.BaseView;

public interface TimeSelectorView extends BaseView {
    @Override
    public void showMsg(String msg);

    @Override
    public void showLoadingDialog();

    @Override
    public void cancelLoadingDialog();
}
