package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.box.data.FeedItem;

/**
 * Adds a fetched page of the user's activity to the feed list and redraws the feed tab; a failed
 * fetch only ends the loading.
 */
class ActionHandler extends Handler {

	private final AFriendly page;

	ActionHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		page.feedLoading = false;
		List<FeedItem> feeds = (List<FeedItem>) msg.obj;
		if (feeds != null) {
			if (page.feedPage == 1) {
				page.feedList.clear();
			}
			page.feedList.addAll(feeds);
			page.feedTotal = msg.arg1;
			page.feedPage++;
		}
		if (page.feedAdapter != null) {
			page.feedAdapter.notifyDataSetChanged();
		}
		if (page.tabType == 3) {
			page.switchTab(3);
		}
	}
}
