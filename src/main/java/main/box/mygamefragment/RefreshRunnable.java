package main.box.mygamefragment;

import main.box.mainfragment.BMyGameFragment;

/**
 * Rebuilds the downloads list from the download service and the downloaded games, and the count of
 * running downloads on the my-games page. Runs on the UI thread.
 */
class RefreshRunnable implements Runnable {
	final ADownloadFragment fragment;

	RefreshRunnable(ADownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.adapter != null) {
			ADownloadFragment.sortDownloads();
			fragment.adapter.GetGameList();
			fragment.adapter.notifyDataSetChanged();
		}
		BMyGameFragment.setDownTaskCount();
	}
}
