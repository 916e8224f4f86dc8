package main.alone.chanelfragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows the sort button once the list's filter header has scrolled away (1) and hides it and
 * the open filter panel's state when the header is back (0).
 */
class ScrollHandler extends Handler {

	private final AloneChanelAll page;

	ScrollHandler(AloneChanelAll page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.sortButton.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
	}
}
