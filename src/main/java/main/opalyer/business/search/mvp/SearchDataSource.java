package main.opalyer.business.search.mvp;

import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.data.ThinkSearch;

/**
 * Data calls of the search page. A null return means failure.
 */
public interface SearchDataSource {

    String[] fetchHotWords();

    ThinkSearch fetchThinkSearch(String key);

    SearchHotGameData fetchHotGame();
}
