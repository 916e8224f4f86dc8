/*
 * Callbacks the played-games presenter uses to drive the page: one to start a page load, display
 * steps for run time, games, actions and badges, and two error reports.
 */
package main.opalyer.business.friendly.palygame.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

public interface PlayGameView extends BaseView {
    void loadGames() ;
    void showRunTime(TotalRunTimeBean runtime);
    void showGames(List<PlayGameBean> games) ;
    void showError(String msg) ;
    void showRuntimeError(String msg);
    void showGameActions(List<PlayGameBean> games) ;
    void showGameBadges(List<PlayGameBean> games) ;

}
