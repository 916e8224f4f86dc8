/*
 * Turns the per-game badge response into a map from game index to held badges. Each badge is
 * parsed by the page's parseBadge as type 2 and received. The map goes to gameHandler, which
 * replaces each matching game's badge list.
 */
package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import main.badge.Badge;
import main.box.root.ApiRequest;

/**
 * Fetches the badges the user holds in each listed game (get_user_to_game_badge: data maps a
 * game's index to its badges) and hands them to the page's game handler (message 2).
 */
class GameBadgeRequest extends ApiRequest {

	private final AFriendly page;

	GameBadgeRequest(AFriendly page, String url, String action, String gameMapping, int start, int position) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		Map<Integer, List<Badge>> badges = new HashMap<Integer, List<Badge>>();
		try {
			JSONObject json = new JSONObject((String) result);
			// If the status is not 1 or data is missing, the iterator stays null and the loop
			// never runs.
			JSONObject data = json.optInt("status") == 1 ? json.optJSONObject("data") : null;
			for (Iterator<String> keys = data == null ? null : data.keys(); keys != null && keys.hasNext();) {
				String key = keys.next();
				JSONArray list = data.getJSONArray(key);
				List<Badge> held = new ArrayList<Badge>();
				for (int i = 0; i < list.length(); i++) {
					Badge badge = page.parseBadge(list.getJSONObject(i), 2, true);
					if (badge != null) {
						held.add(badge);
					}
				}
				// Keys must be integer text, for example "12" becomes 12; a non-numeric key
				// throws, and the map keeps the games already added.
				badges.put(Integer.valueOf(key), held);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A game with an empty list still counts here, so the handler clears that game's badges;
		// only a map with no games at all is left unsent.
		if (!badges.isEmpty()) {
			page.gameHandler.sendMessage(page.gameHandler.obtainMessage(2, badges));
		}
	}
}
