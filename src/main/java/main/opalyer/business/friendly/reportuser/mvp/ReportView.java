/*
 * Main-thread callbacks through which the report presenter delivers the flattened menu list, a
 * menu failure, or a submit result that may be null.
 */
package main.opalyer.business.friendly.reportuser.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.reportuser.data.ReportMenu;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;

public interface ReportView extends BaseView {
    void onGetGameReportListSuccess(List<ReportMenu.ReportItem> reportList);

    void onGetGameReportListFail();

    void onSendReportSucess(ReportSubmitResult reportSubmitResult);
}
