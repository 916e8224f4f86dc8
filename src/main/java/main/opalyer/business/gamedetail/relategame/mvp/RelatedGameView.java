package main.opalyer.business.gamedetail.relategame.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;

/**
 * The related-games page: a page of games, or why none came.
 */
public interface RelatedGameView extends BaseView {

    void onRelatedLoaded(RelatedGameBean relatedGameBean);

    void showError(String msg);
}
