/*
 * Screen callbacks for the feed: show a loaded page, or show the empty state when loading yields
 * nothing.
 */
package main.opalyer.homepager.guide.findgame.feed;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.guide.findgame.data.FindGameData;

public interface FeedListView extends BaseView {

    void showFeedList(FindGameData data);
    void showEmpty();
}
