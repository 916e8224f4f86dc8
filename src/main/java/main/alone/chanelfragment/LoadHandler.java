package main.alone.chanelfragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the channel's list once its covers are fetched.
 */
class LoadHandler extends Handler {

	private final AloneChannelNewTid page;

	LoadHandler(AloneChannelNewTid page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.adapter.notifyDataSetChanged();
	}
}
