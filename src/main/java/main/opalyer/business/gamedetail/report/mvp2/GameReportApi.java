package main.opalyer.business.gamedetail.report.mvp2;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;

/**
 * The game report requests: the roles of a dubbing group, and the report itself.
 */
public interface GameReportApi {

    GameReportDubRoleList fetchRoleList(String gindex, int page, String groupId);

    DResult postReport(String gindex, String reportReason, String reportComment, String bid,
                       String wid, String roleId, String type);
}
