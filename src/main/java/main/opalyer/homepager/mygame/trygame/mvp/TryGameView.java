/*
 * Callbacks for the try-game screen: a successful data load, a failed load, and showing free-game
 * page data.
 */
package main.opalyer.homepager.mygame.trygame.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;

public interface TryGameView extends BaseView {
    void onGetDataSucess(TryGameData tryGameData);
    void onGetDataFail();
    void onShowFreeData(EditorPageData freeData);
}
