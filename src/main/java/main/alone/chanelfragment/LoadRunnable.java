package main.alone.chanelfragment;

import java.util.ArrayList;
import java.util.List;

import main.box.data.GameInfo3;
import main.rbrs.OWeb;

/**
 * Fetches, off the main thread, the covers of the listed games that have none yet, then asks the
 * page's handler to redraw the list.
 */
class LoadRunnable implements Runnable {

	private final AloneChannelNewTid page;

	LoadRunnable(AloneChannelNewTid page) {
		this.page = page;
	}

	@Override
	public void run() {
		List<GameInfo3> games = new ArrayList<GameInfo3>(page.games);
		for (GameInfo3 game : games) {
			if (game.icon == null && game.iconUrl != null && !game.iconUrl.equals("")) {
				game.icon = OWeb.GetBitmapFromURL(game.iconUrl);
			}
		}
		page.handler.sendEmptyMessage(0);
	}
}
