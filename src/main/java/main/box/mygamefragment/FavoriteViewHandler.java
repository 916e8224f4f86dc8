package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the tab's list (or its empty message) once the first page is in. */
class FavoriteViewHandler extends Handler {
	final AFavoriteFragment fragment;

	FavoriteViewHandler(AFavoriteFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.renderList();
	}
}
