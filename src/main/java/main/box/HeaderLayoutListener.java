/*
 * A main-looper Handler: any message, whatever its content, redraws the BDMyGame page's game list.
 */
package main.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the my-games page's game list once it shows. */
class HeaderLayoutListener extends Handler {
	final BDMyGame page;

	HeaderLayoutListener(BDMyGame page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skips the redraw until the list and both adapters exist.
		if (page.gameList != null && page.adapter != null && page.gameList.getAdapter() != null) {
			page.adapter.notifyDataSetChanged();
		}
	}
}
