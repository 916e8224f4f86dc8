/*
 * Declares the report feature's data operations: fetching the selectable report menu items and
 * submitting a report about a user.
 */
package main.opalyer.business.friendly.reportuser.mvp;

import java.util.List;

import main.opalyer.business.friendly.reportuser.data.ReportMenu;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;

public interface ReportModel {
    List<ReportMenu.ReportItem> getMenuList();

    ReportSubmitResult submitReport(String cause, String lookToDetail, String reportOther, String sRid);
}
