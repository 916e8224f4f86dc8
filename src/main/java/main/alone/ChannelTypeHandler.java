package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Once the channel's template is known: a channel on the second template (tpl 2) gets the
 * single-list page, every other channel the tabbed page.
 */
class ChannelTypeHandler extends Handler {

	private final AChannelType page;

	ChannelTypeHandler(AChannelType page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.channelInfo != null && page.channelInfo.tplId == 2) {
			page.showNewTidPage();
		} else {
			page.initTabs();
		}
	}
}
