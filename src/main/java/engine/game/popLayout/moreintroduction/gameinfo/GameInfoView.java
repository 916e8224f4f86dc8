/*
 * Callbacks that GameInfoPresenter invokes on the main thread after a game info load succeeds or
 * fails.
 */
package engine.game.popLayout.moreintroduction.gameinfo;

import engine.font.GameInfo;

import main.opalyer.business.base.view.ivew.BaseView;

public interface GameInfoView extends BaseView {

    void onGetGameDetailFail();

    void onGetGameDetailSuccess(GameInfo gameInfo);
}
