/*
 * Callback that the presenter invokes on the main thread with the loaded ad data.
 */
package main.opalyer.homepager.self.gameshop.finishpage.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.self.gameshop.finishpage.data.FinishGameInfo;

public interface FinishView extends BaseView {
    void getAllGameInfoFinish(FinishGameInfo finishGameInfo);
}
