package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.GameAction;
import main.box.root.ApiRequest;

/**
 * Fetches one page of the games the user played (get_play_gameinfo: data.games) and hands them to
 * the page's game handler (message 0, arg1 1 to start the list over); a failure hands on null.
 */
class GameInfoRequest extends ApiRequest {

	private final AFriendly page;
	private final boolean reset;

	GameInfoRequest(AFriendly page, String url, String action, String type, boolean reset) {
		super(url, action);
		this.page = page;
		this.reset = reset;
	}

	@Override
	public void finish(Object result) {
		List<GameAction> games = null;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				games = new ArrayList<GameAction>();
				JSONArray list = json.getJSONObject("data").optJSONArray("games");
				for (int i = 0; list != null && i < list.length(); i++) {
					games.add(new GameAction(list.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.gameHandler.sendMessage(page.gameHandler.obtainMessage(0, reset ? 1 : 0, 0, games));
	}
}
