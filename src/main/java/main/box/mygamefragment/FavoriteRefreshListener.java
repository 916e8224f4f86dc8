package main.box.mygamefragment;

import main.box.control.PullRefreshListener;
import main.box.data.DRemberValue;
import main.box.data.AppState;

/** Pulled down: page 1 again, on the pull's worker thread, then the pull ends. */
class FavoriteRefreshListener implements PullRefreshListener {
	final AFavoriteFragment fragment;

	FavoriteRefreshListener(AFavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (MyGameListWork.firstPage(fragment.tabKey, DRemberValue.Login.Favorites)) {
			AppState.favoritePage = 1;
			fragment.reachedEnd = false;
		}
		fragment.pullToRefresh.refresh();
	}
}
