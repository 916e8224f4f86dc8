/*
 * Abstracts fetching one page of keyword search results as a TempData.
 */
package main.opalyer.homepager.collection.searchcollection.thinkword;

import main.opalyer.homepager.mygame.othersgame.data.TempData;

public interface CollectionFetcher {
    TempData fetch(String keyword, String searchType, int page, String sort);
}
