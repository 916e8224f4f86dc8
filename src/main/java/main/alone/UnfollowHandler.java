package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.opalyer.Root.ToastUtil;

/**
 * An unfollow went through (status 1): the button turns back to "关注" and the fans count goes
 * down. Otherwise the server's message is shown.
 */
class UnfollowHandler extends Handler {

	private final AFriendly page;

	UnfollowHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			page.followState = 22;
			page.updateFollowState(false);
		} else {
			ToastUtil.showToast(page.activity, (String) msg.obj);
		}
	}
}
