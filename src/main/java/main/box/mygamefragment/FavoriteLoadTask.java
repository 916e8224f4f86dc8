package main.box.mygamefragment;

import main.box.data.DRemberValue;

/** Loads the pictures of the tab's games, redrawing the list after each one. */
class FavoriteLoadTask implements Runnable {
	final AFavoriteFragment fragment;

	FavoriteLoadTask(AFavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MyGameListWork.loadPictures(DRemberValue.Login.Favorites, fragment.handler1);
	}
}
