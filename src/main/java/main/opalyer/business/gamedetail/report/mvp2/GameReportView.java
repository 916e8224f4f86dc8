/*
 * Callbacks the report screen's view provides. The presenter in this document calls methods named
 * showRoleList, showEmptyView, showSuccess and showError on its fragment.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;

public interface GameReportView extends BaseView {

    void showMessage(String msg);


    void showBadge(GameSynopsisBadge badge);

    void showRoleList(GameReportDubRoleList roleList);




    void showSuccess(String msg);

    void showEmptyView();

    /**
     * Receives either a server-supplied message or a local string resource.
     */
    void showError(String error);

    void showLoading();

    void hideLoading();

}
