package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the downloads page's refresh on the UI thread, whichever thread asked for it. */
class RefreshHandler extends Handler {
	final ADownloadFragment fragment;

	RefreshHandler(ADownloadFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.refreshRunnable.run();
	}
}
