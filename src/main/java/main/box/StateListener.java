package main.box;

import main.box.data.DRemberValue;
import main.box.root.GameRache;

/**
 * MainActive's background task: fetches the first page of new games and the editors' picks and
 * caches each list that arrived.
 */
class StateListener implements Runnable {
	final MainActive activity;

	StateListener(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (DRemberValue.ReadFirstPageList() == 1) {
			GameRache.WriteFirstPNewGames();
		}
		if (DRemberValue.ReadRecommendList() == 1) {
			GameRache.WriteRecommentGame();
		}
	}
}
