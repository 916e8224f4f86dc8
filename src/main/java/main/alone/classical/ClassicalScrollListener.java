package main.alone.classical;

import android.support.v7.widget.RecyclerView;

/**
 * Fetches the next page once the list is scrolled to its end, unless a fetch is running or
 * everything is loaded.
 */
class ClassicalScrollListener extends RecyclerView.OnScrollListener {

	private final AloneClassicalCurrency page;

	ClassicalScrollListener(AloneClassicalCurrency page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
				&& !page.loading && !page.isAllLoaded()) {
			page.requestPage();
		}
	}
}
