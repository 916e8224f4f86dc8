package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.GameInfo;
import main.box.root.ApiRequest;

/**
 * Fetches one page of a game's related games (get_related_game_list: count and games) and hands
 * the games and the count to the page's handler; a failure hands on null.
 */
class RelatedGameListRequest extends ApiRequest {

	private final AMoreRelatedGame page;

	RelatedGameListRequest(AMoreRelatedGame page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		List<GameInfo> games = null;
		int count = 0;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				count = data.optInt("count");
				JSONArray list = data.getJSONArray("games");
				games = new ArrayList<GameInfo>();
				for (int i = 0; i < list.length(); i++) {
					games.add(new GameInfo(list.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.handler.sendMessage(page.handler.obtainMessage(0, count, 0, games));
	}
}
