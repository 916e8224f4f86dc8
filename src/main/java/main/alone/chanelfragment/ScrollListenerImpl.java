package main.alone.chanelfragment;

import mian.box.control.waterfull.pla.lib.PLA_AbsListView;
import mian.box.control.waterfull.pla.lib.ScrollListener;

/**
 * Tells the page's ui handler whether the list's filter header (row 0) has scrolled out of
 * sight, so the sort button can stand in for it.
 */
class ScrollListenerImpl implements ScrollListener {

	private final AloneChanelAll page;

	ScrollListenerImpl(AloneChanelAll page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int state = firstVisibleItem > 0 ? 1 : 0;
		if (state != page.scrollOffset) {
			page.scrollOffset = state;
			page.uiHandler.sendEmptyMessage(state);
		}
	}
}
