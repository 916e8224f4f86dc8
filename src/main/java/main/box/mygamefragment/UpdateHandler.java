package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The update check is done: redraws the downloads list and has the my-games page collect the games
 * that have a new version (its update-all button).
 */
class UpdateHandler extends Handler {
	final ADownloadFragment fragment;

	UpdateHandler(ADownloadFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		if (fragment.gameFragment != null) {
			fragment.gameFragment.getAllUpdata();
		}
	}
}
