package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.data.BadgeInfo;
import main.box.root.ApiRequest;

/**
 * Fetches the badges the user wears (get_friend_adorn_badge_list: adorn_list): the system badge
 * (b_type 1) and the game medal (b_type 2), handed to the page's head handler.
 */
class AdornBadgeRequest extends ApiRequest {

	private final AFriendly page;

	AdornBadgeRequest(AFriendly page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		BadgeInfo badge = null, medal = null;
		try {
			JSONArray list = new JSONObject((String) result).getJSONObject("data").getJSONArray("adorn_list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject object = list.getJSONObject(i);
				if (object.optInt("b_type") == 2) {
					medal = new BadgeInfo(object);
				} else {
					badge = new BadgeInfo(object);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.headHandler.sendMessage(page.headHandler.obtainMessage(0, new BadgeInfo[] { badge, medal }));
	}
}
