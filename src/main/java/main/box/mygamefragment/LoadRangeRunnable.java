package main.box.mygamefragment;

import main.box.data.DRemberValue;

/**
 * Loads the icons of the downloaded games in a range of list positions (downloads running come
 * first, as the list shows them), then redraws the rows.
 */
class LoadRangeRunnable implements Runnable {
	final ADownloadFragment fragment;
	final int start;
	final int endIndex;

	LoadRangeRunnable(ADownloadFragment fragment, int start, int endIndex) {
		this.fragment = fragment;
		this.start = start;
		this.endIndex = endIndex;
	}

	@Override
	public void run() {
		int running = DRemberValue.dService.DownFileList.size();
		for (int i = start; i < endIndex; i++) {
			if (i >= running && i - running < DRemberValue.DownGameList.size()) {
				DRemberValue.DownGameList.get(i - running).GetGameIcon();
			}
		}
		fragment.mainHandler.sendMessage(fragment.mainHandler.obtainMessage());
	}
}
