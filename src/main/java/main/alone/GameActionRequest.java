package main.alone;

import org.json.JSONObject;

import main.box.root.ApiRequest;

/**
 * Fetches what the user did in each listed game (get_user_to_game_action: data maps a game's
 * index to the text) and hands the map to the page's game handler (message 1).
 */
class GameActionRequest extends ApiRequest {

	private final AFriendly page;

	GameActionRequest(AFriendly page, String url, String action, String gameMapping, int start, int position) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		JSONObject actions = null;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				actions = json.optJSONObject("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (actions != null) {
			page.gameHandler.sendMessage(page.gameHandler.obtainMessage(1, actions));
		}
	}
}
