package main.box.mygamefragment;

import main.box.data.DRemberValue;
import main.box.data.AppState;

/** Scrolled to the bottom: the next page (AppState.madePage, already advanced) is added; at the end of the list the tab says so. */
class MadeSelfMoreTask implements Runnable {
	final AMadeSelfFragment fragment;

	MadeSelfMoreTask(AMadeSelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loading = true;
		int result = DRemberValue.ReadGameList(AppState.madePage, fragment.tabKey, DRemberValue.Login.MyGame);
		if (result == 1) {
			fragment.moreHandler.sendEmptyMessage(0);
			MyGameListWork.loadPictures(DRemberValue.Login.MyGame, fragment.moreHandler);
		} else {
			AppState.madePage--;
			if (result == 2) {
				fragment.reachedEnd = true;
				fragment.messageHandler.sendEmptyMessage(0);
			}
		}
		fragment.loading = false;
	}
}
