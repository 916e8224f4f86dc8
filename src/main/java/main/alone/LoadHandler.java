package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The user page's counts and follow state: message 0 carries the played-games count (shown in
 * the header and ending the played list), message 1 the follow state for the follow button.
 */
class LoadHandler extends Handler {

	private final AFriendly page;

	LoadHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (msg.arg1 >= 0) {
				page.runtimeCount = msg.arg1;
				if (page.listView != null) {
					page.updateHeader();
				}
			}
		} else {
			page.followState = msg.arg1;
			page.updateFollowState(true);
		}
	}
}
