/*
 * Callbacks the report presenter invokes on the main thread: the flattened reason list, a
 * list-load failure, or the submit result, which can be null.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu;

public interface ReportCommentView extends BaseView{


    void onGetGameReportListSuccess(List<ReportMenu.ReportReason> list);

    void onGetGameReportListFail();

    void onSendReportSucess(ReportSubmitResult data);

}
