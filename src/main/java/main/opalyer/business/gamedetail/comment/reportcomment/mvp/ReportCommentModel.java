/*
 * Declares the data side of comment reporting: fetching the reason menu and submitting one report.
 * The only shown implementation makes both calls blocking, and the presenter runs them on an io
 * thread.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import java.util.List;

import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu;

public interface ReportCommentModel {


    List<ReportMenu.ReportReason> getReportList();

    ReportSubmitResult sendReport(String cause,
                                  String report_other,
                                  String r_cid,
                                  String gindex,
                                  String r_uid);

}
