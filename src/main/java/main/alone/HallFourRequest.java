package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.data.GameItem;
import main.box.root.ApiRequest;

/**
 * Fetches the hall's free new games (get_home_hall_four: data.games.free) into the more-games
 * page and tells its handler whether that worked (1) or not (0).
 */
class HallFourRequest extends ApiRequest {

	private final AMoreGame page;

	HallFourRequest(AMoreGame page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		int ok = 0;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONArray free = json.getJSONObject("data").getJSONObject("games").getJSONArray("free");
				for (int i = 0; i < free.length(); i++) {
					page.games.add(new GameItem(free.getJSONObject(i)));
				}
				ok = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.handler.sendEmptyMessage(ok);
	}
}
