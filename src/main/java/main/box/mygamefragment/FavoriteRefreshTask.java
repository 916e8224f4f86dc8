package main.box.mygamefragment;

import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;

/** Keeps the user's favourite ids (DLogin.FavGame) in step with the favourites shown. */
class FavoriteRefreshTask implements Runnable {
	final AFavoriteFragment fragment;

	FavoriteRefreshTask(AFavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (DGameDataRe game : DRemberValue.Login.Favorites.toArray(new DGameDataRe[0])) {
			if (!DRemberValue.Login.FavGame.contains(game.gindex)) {
				DRemberValue.Login.FavGame.add(game.gindex);
			}
		}
		fragment.syncHandler.sendEmptyMessage(0);
	}
}
