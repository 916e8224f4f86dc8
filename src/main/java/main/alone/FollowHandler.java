package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.opalyer.Root.ToastUtil;

/**
 * A follow went through (status 1): the button turns to "已关注" and the fans count goes up.
 * Otherwise the server's message is shown.
 */
class FollowHandler extends Handler {

	private final AFriendly page;

	FollowHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			page.followState = 11;
			page.updateFollowState(false);
		} else {
			ToastUtil.showToast(page.activity, (String) msg.obj);
		}
	}
}
