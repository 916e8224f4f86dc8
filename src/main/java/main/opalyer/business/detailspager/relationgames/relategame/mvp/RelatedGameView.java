/*
 * A screen contract extending BaseView: two callbacks receive parsed game or author lists, one
 * receives an error message, and loadData takes no arguments.
 */
package main.opalyer.business.detailspager.relationgames.relategame.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;

public interface RelatedGameView extends BaseView {
    void loadData();
    void onGetRelatedData(RelatedGameList mList);
    void onGetRelatedAuthorData(RelatedAuthorList mList);
    void onGetRelatedDataFail(String message);
}
