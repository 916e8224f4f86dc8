package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.FeedItem;
import main.box.root.ApiRequest;

/**
 * Fetches one page of the user's activity (get_user_feed_action: count and feeds) and hands it,
 * with the total, to the page's action handler; a failure hands on null. The page counts as
 * loading from the moment it is sent.
 */
class FeedActionRequest extends ApiRequest {

	private final AFriendly page;

	FeedActionRequest(AFriendly page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void load() {
		page.feedLoading = true;
		super.load();
	}

	@Override
	public void finish(Object result) {
		List<FeedItem> feeds = null;
		int total = 0;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				total = data.optInt("count");
				JSONArray list = data.getJSONArray("feeds");
				feeds = new ArrayList<FeedItem>();
				for (int i = 0; i < list.length(); i++) {
					feeds.add(new FeedItem(list.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.actionHandler.sendMessage(page.actionHandler.obtainMessage(0, total, 0, feeds));
	}
}
