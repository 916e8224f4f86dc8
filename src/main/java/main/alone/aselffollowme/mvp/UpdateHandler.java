package main.alone.aselffollowme.mvp;

import android.os.Handler;
import android.os.Message;

/**
 * The fan list's rows changed: the adapter takes the new total and shows them.
 */
class UpdateHandler extends Handler {

	private final FollowMeFragment page;

	UpdateHandler(FollowMeFragment page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.adapter != null) {
			page.adapter.setCount(page.total);
			page.adapter.notifyDataSetChanged();
		}
	}
}
