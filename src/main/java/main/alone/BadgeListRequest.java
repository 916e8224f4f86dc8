/*
 * Parses the badge-list response into Badge objects with the page's parseBadge. It posts the list,
 * or null, to badgeHandler, which handles the result on the main thread.
 */
package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.badge.Badge;
import main.box.root.ApiRequest;

/**
 * Fetches the user's badges (get_friend_user_badge_list) and hands them to the page's badge
 * handler; a failure hands on null.
 */
class BadgeListRequest extends ApiRequest {

	private final AFriendly page;

	BadgeListRequest(AFriendly page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		List<Badge> badges = null;
		try {
			JSONObject json = new JSONObject((String) result);
			// Any status other than 1 leaves badges null, and BadgeHandler then keeps its old
			// lists instead of clearing them.
			if (json.optInt("status") == 1) {
				JSONArray list = json.getJSONArray("data");
				badges = new ArrayList<Badge>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = list.getJSONObject(i);
					Badge badge = page.parseBadge(object, object.optInt("b_type"), object.optInt("receive_status") == 1);
					// Entries for which parseBadge returns null are skipped, and the loop goes on.
					if (badge != null) {
						badges.add(badge);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is sent after the catch, so even a parse error reaches the handler and clears
		// badgeLoading.
		page.badgeHandler.sendMessage(page.badgeHandler.obtainMessage(0, badges));
	}
}
