package main.box.mygamefragment;

import main.box.control.LoadMoreListener;

/** The pull has ended: the list shows what it loaded, and the new games' pictures load. */
class FavoriteScrollListener implements LoadMoreListener {
	final AFavoriteFragment fragment;

	FavoriteScrollListener(AFavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshAdapter();
		Thread pictures = new Thread(fragment.loadTask);
		pictures.setDaemon(true);
		pictures.start();
	}
}
