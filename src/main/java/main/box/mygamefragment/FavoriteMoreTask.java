package main.box.mygamefragment;

import main.box.data.DRemberValue;
import main.box.data.AppState;

/** Scrolled to the bottom: the next page (AppState.favoritePage, already advanced) is added; at the end of the list the tab says so. */
class FavoriteMoreTask implements Runnable {
	final AFavoriteFragment fragment;

	FavoriteMoreTask(AFavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loading = true;
		int result = DRemberValue.ReadGameList(AppState.favoritePage, fragment.tabKey, DRemberValue.Login.Favorites);
		if (result == 1) {
			fragment.moreHandler.sendEmptyMessage(0);
			MyGameListWork.loadPictures(DRemberValue.Login.Favorites, fragment.moreHandler);
		} else {
			AppState.favoritePage--;
			if (result == 2) {
				fragment.reachedEnd = true;
				fragment.messageHandler.sendEmptyMessage(0);
			}
		}
		fragment.loading = false;
	}
}
