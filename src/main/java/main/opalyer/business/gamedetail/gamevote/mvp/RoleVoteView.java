/*
 * Receives the loaded role vote data from VotePresenter on the main thread.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;

public interface RoleVoteView extends BaseView {
    void onGetRoleSuccess(RoleVoteBean role);
}
