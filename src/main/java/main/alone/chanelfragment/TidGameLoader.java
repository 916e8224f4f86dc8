package main.alone.chanelfragment;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.data.GameInfo3;
import main.box.root.ApiRequest;

/**
 * Fetches one page of the channel's games in the chosen sort into the page's pending list and
 * tells its result handler whether that worked (1) or not (0).
 */
class TidGameLoader extends ApiRequest {

	private final AloneChannelNewTid page;

	TidGameLoader(AloneChannelNewTid page, String url, String cacheKey, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		int ok = 0;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONArray games = json.getJSONObject("data").getJSONArray("games");
				for (int i = 0; i < games.length(); i++) {
					page.pendingGames.add(new GameInfo3(games.getJSONObject(i)));
				}
				ok = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.resultHandler.sendEmptyMessage(ok);
	}
}
