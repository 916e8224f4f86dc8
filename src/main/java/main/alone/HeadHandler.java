package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.box.data.BadgeInfo;

/**
 * Puts the badge and medal the user wears into the header.
 */
class HeadHandler extends Handler {

	private final AFriendly page;

	HeadHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		BadgeInfo[] worn = (BadgeInfo[]) msg.obj;
		page.badgeInfo = worn[0];
		page.medalInfo = worn[1];
		if (page.listView != null) {
			page.updateHeader();
		}
	}
}
