/*
 * Receives a fetched page, or null on failure, with the keyword and page it answers.
 */
package main.opalyer.homepager.collection.searchcollection.thinkword;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.mygame.othersgame.data.TempData;

public interface ThinkWordView extends BaseView {
    void onGetThinkSuccess(TempData data, String keyword, int currentPage);
}
