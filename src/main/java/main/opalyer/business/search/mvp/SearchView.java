/*
 * Main-thread callbacks through which the presenter delivers hot words, suggested game names and
 * hot game data.
 */
package main.opalyer.business.search.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.search.data.SearchHotGameData;

public interface SearchView extends BaseView {
    void onGetHotSuccess(List<String> hotWords);
    void onGetThinkSuccess(List<String> thinkList);
    void onGetHotGameSuccess(SearchHotGameData data);

}
