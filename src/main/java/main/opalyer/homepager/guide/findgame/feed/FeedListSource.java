/*
 * Supplies one page of feed data by page number; the presenter treats null as empty.
 */
package main.opalyer.homepager.guide.findgame.feed;

import main.opalyer.homepager.guide.findgame.data.FindGameData;

public interface FeedListSource {

    FindGameData fetchFeedList(int page);
}
