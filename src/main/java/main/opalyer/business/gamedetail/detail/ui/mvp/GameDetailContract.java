package main.opalyer.business.gamedetail.detail.ui.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;

/**
 * The game page itself (cover, vote button, download bar), as its GameDetailPresenter sees it.
 */
public interface GameDetailContract extends BaseView {

    void onGameDetailLoaded(GameDetailBean gameDetailBean, boolean success);

    /**
     * The game may be downloaded now: the download task is started again.
     */
    void restartDownload();
}
