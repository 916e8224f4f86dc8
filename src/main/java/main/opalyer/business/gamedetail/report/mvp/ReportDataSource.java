package main.opalyer.business.gamedetail.report.mvp;

import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

/**
 * What the game report page loads: the report reasons, the user's dubbing groups and the game's
 * badges to choose from.
 */
public interface ReportDataSource {

    DubUserGroupData getUserGroupList(String gindex);

    GameReportListData getGameReportList();

    GameSynopsisBadge getGameBadgeList(String gindex);
}
