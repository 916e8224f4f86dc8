package main.alone.chanelfragment;

import android.view.ViewTreeObserver;

/**
 * Once the fine channel page is laid out, stores where its filter bar starts and ends in the
 * scrolled content; OnDo shows the sticky price or sort bar from those bounds.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final AloneChanelFine page;

	PreDrawListener(AloneChanelFine page) {
		this.page = page;
	}

	@Override
	public boolean onPreDraw() {
		if (page.filterLayout.getHeight() > 0) {
			page.minScrollY = page.filterLayout.getTop();
			page.maxScrollY = page.filterLayout.getBottom();
		}
		return true;
	}
}
