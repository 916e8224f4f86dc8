package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the downloads list's rows after their icons were loaded. */
class MainHandler extends Handler {
	final ADownloadFragment fragment;

	MainHandler(ADownloadFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
