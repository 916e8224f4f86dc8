package main.alone.aselffocuson.mvp;

import android.os.Handler;
import android.os.Message;

/**
 * The follow list's rows changed: the adapter takes the new total and shows them.
 */
class UpdateHandler extends Handler {

	private final FocusOnFragment page;

	UpdateHandler(FocusOnFragment page) {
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
