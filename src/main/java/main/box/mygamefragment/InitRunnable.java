package main.box.mygamefragment;

import main.box.data.DDownOverData;
import main.box.data.DRemberValue;

/**
 * The downloads page's first background pass: a downloaded game whose index is not known yet asks
 * the server for it by its guid (the list and its update check go by index), then the list is
 * drawn again.
 */
class InitRunnable implements Runnable {
	final ADownloadFragment fragment;

	InitRunnable(ADownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (DRemberValue.DownGameList != null) {
			for (DDownOverData game : DRemberValue.DownGameList.toArray(new DDownOverData[0])) {
				game.GetGindex();
			}
		}
		ADownloadFragment.isLoaded = true;
		fragment.refresh();
	}
}
