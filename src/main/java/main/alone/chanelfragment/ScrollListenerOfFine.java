package main.alone.chanelfragment;

import mian.box.control.waterfull.pla.lib.PLA_AbsListView;
import mian.box.control.waterfull.pla.lib.ScrollListener;

/**
 * Once scrolling stops, the covers of the rows on screen are fetched and those well off screen
 * are let go.
 */
class ScrollListenerOfFine implements ScrollListener {

	private final AloneChanelAllOfFine page;
	private int first;
	private int count;

	ScrollListenerOfFine(AloneChanelAllOfFine page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && page.items != null) {
			page.loadImages(first, first + count);
			page.recycleItems(first - page.pageSize, first + count + page.pageSize);
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		first = firstVisibleItem;
		count = visibleItemCount;
	}
}
