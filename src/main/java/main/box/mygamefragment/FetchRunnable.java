package main.box.mygamefragment;

import main.box.data.DDownOverData;
import main.box.data.DRemberValue;

/**
 * Checks each downloaded game against its server data (icon and version): a game whose version is
 * older than the server's is marked to update.
 */
class FetchRunnable implements Runnable {
	final ADownloadFragment fragment;

	FetchRunnable(ADownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (DDownOverData game : DRemberValue.DownGameList.toArray(new DDownOverData[0])) {
			game.GetGameData();
			game.GetGameIcon();
			game.GetGameUpDateSign();
		}
		fragment.updateHandler.sendMessage(fragment.updateHandler.obtainMessage());
	}
}
