/*
 * Callbacks the presenter uses to pass results to the report screen, one success and fail pair for
 * each load; the badge failure carries a message ready to display.
 */
package main.opalyer.business.gamedetail.report.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public interface GameReportView extends BaseView {

    void onGetGameReportListSuccess(GameReportListData listData);

    void onGetGameReportListFail();

    void onGetUserGroupListSuccess(DubUserGroupData dubUserGroupListListData);

    void onGetUserGroupListFail();

    void getGameBadgeDataSuccess(GameSynopsisBadge _gameBadgeData);

    void getGameBadgeDataFail(String msg);
}
