package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Builds the classic games page's tabs on the main thread once its levels are loaded.
 */
class GameSession extends Handler {

	private final AClassicalGame page;

	GameSession(AClassicalGame page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.buildTabs();
	}
}
