package main.box.mygamefragment;

import main.box.data.DRemberValue;
import main.box.data.AppState;

/** Scrolled to the bottom: the next page (AppState.boughtPage, already advanced) is added; at the end of the list the tab says so. */
class BuyedMoreTask implements Runnable {
	final AbuyedFragmentNew fragment;

	BuyedMoreTask(AbuyedFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loading = true;
		int result = DRemberValue.ReadGameList(AppState.boughtPage, fragment.tabKey, DRemberValue.Login.gameBuyedList);
		if (result == 1) {
			fragment.moreHandler.sendEmptyMessage(0);
			MyGameListWork.loadPictures(DRemberValue.Login.gameBuyedList, fragment.moreHandler);
		} else {
			AppState.boughtPage--;
			if (result == 2) {
				fragment.reachedEnd = true;
				fragment.messageHandler.sendEmptyMessage(0);
			}
		}
		fragment.loading = false;
	}
}
