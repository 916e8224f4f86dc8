package main.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the config thread's message (MainActive.run) on the UI thread and goes on with the
 * start: welcome pages, splash or the main layout.
 */
class LoadHandler extends Handler {
	final MainActive activity;

	LoadHandler(MainActive activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.InitActive(false);
	}
}
