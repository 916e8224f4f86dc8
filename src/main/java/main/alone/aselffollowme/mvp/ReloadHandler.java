package main.alone.aselffollowme.mvp;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A load of the fan list ended: the spinner goes and the list, pullable again, shows.
 */
class ReloadHandler extends Handler {

	private final FollowMeFragment page;

	ReloadHandler(FollowMeFragment page) {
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
