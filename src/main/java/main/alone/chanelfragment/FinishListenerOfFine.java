package main.alone.chanelfragment;

import main.alone.chanelfragment.fine.SortController;

/**
 * The fine channel page's rows are loaded: the pull-to-refresh spinner stops.
 */
class FinishListenerOfFine implements SortController.OnFinish {

	private final AloneChanelFine page;

	FinishListenerOfFine(AloneChanelFine page) {
		this.page = page;
	}

	@Override
	public void onFinish() {
		page.refreshLayout.setRefreshing(false);
	}
}
