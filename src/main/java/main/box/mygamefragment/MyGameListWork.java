package main.box.mygamefragment;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;

/**
 * The work the my-games tabs (bought, favourite, self-made) share: the pages of one of the user's
 * game lists and the pictures of its games.
 */
final class MyGameListWork {

	private MyGameListWork() {
	}

	/**
	 * Page 1 again. The list keeps its object (the tab's adapter holds it) and gets the page's
	 * games; false when the page did not come.
	 */
	static boolean firstPage(String action, List<DGameDataRe> list) {
		List<DGameDataRe> page = new ArrayList<DGameDataRe>();
		if (DRemberValue.ReadGameListFirstPage(1, action, page) != 1) {
			return false;
		}
		list.clear();
		list.addAll(page);
		return true;
	}

	/**
	 * Loads the picture of each game still showing the placeholder, telling done after each one.
	 * One pass at a time, so a second pass finds the pictures loaded.
	 */
	static synchronized void loadPictures(List<DGameDataRe> list, Handler done) {
		for (DGameDataRe game : list.toArray(new DGameDataRe[0])) {
			if (game.UseBitmap() == DRemberValue.LoadBitmap) {
				game.LoadBitmap();
				done.sendEmptyMessage(0);
			}
		}
	}
}
