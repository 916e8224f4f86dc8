/*
 * Source of a game's role vote data, looked up by game index.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;

public interface RoleVoteModel {
    public RoleVoteBean loadRole(int gindex);
}
