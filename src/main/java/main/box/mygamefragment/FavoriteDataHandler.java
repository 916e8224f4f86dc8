/*
 * Redraws the favourites tab on the UI thread for every message, whatever its fields hold, so
 * worker threads can ask for a redraw.
 */
package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the tab's list. */
class FavoriteDataHandler extends Handler {
	final AFavoriteFragment fragment;

	FavoriteDataHandler(AFavoriteFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.refreshAdapter();
	}
}
