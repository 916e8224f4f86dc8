package main.box.mygamefragment;

import main.box.control.LoadMoreListener;

/** The pull has ended: the list shows what it loaded, and the new games' pictures load. */
class MadeSelfScrollListener implements LoadMoreListener {
	final AMadeSelfFragment fragment;

	MadeSelfScrollListener(AMadeSelfFragment fragment) {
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
