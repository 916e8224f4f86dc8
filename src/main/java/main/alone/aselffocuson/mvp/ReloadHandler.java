package main.alone.aselffocuson.mvp;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A load of the follow list ended: the spinner goes and the list, pullable again, shows.
 */
class ReloadHandler extends Handler {

	private final FocusOnFragment page;

	ReloadHandler(FocusOnFragment page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.loadingView == null) return;
		page.loadingView.setVisibility(View.GONE);
		page.swipeRefresh.setVisibility(View.VISIBLE);
		page.swipeRefresh.setEnabled(true);
		page.swipeRefresh.setRefreshing(false);
	}
}
