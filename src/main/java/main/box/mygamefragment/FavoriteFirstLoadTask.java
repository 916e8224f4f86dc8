package main.box.mygamefragment;

import main.box.data.DRemberValue;
import main.box.data.AppState;

/** The tab's first load: page 1 of the list, then the list is shown. */
class FavoriteFirstLoadTask implements Runnable {
	final AFavoriteFragment fragment;

	FavoriteFirstLoadTask(AFavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MyGameListWork.firstPage(fragment.tabKey, DRemberValue.Login.Favorites);
		AppState.favoritePage = 1;
		fragment.viewHandler.sendEmptyMessage(0);
	}
}
