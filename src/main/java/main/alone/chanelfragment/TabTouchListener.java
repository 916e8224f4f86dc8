package main.alone.chanelfragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers how far the sticky tab strip is scrolled, in the channel info, and scrolls the
 * header's strip along.
 */
class TabTouchListener implements View.OnTouchListener {

	private final AloneChannelNewTid page;

	TabTouchListener(AloneChannelNewTid page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = page.tabScroll.getScrollX();
		if (page.channelInfo != null) {
			page.channelInfo.scrollX = x;
		}
		if (page.headerTabs != null) {
			page.headerTabs.scrollTo(x);
		}
		return false;
	}
}
