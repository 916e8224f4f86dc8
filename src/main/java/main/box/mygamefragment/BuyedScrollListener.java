package main.box.mygamefragment;

import main.box.control.LoadMoreListener;

/** The pull has ended: the list shows what it loaded, and the new games' pictures load. */
class BuyedScrollListener implements LoadMoreListener {
	final AbuyedFragmentNew fragment;

	BuyedScrollListener(AbuyedFragmentNew fragment) {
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
