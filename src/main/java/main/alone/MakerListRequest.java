package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.GameAction;
import main.box.data.GameInfo;
import main.box.root.ApiRequest;

/**
 * Fetches one page of the games the user made (get_user_make_gamelist: count and games) and
 * hands them, with the count, to the page's maker handler; a failure hands on null. reset starts
 * the list over.
 */
class MakerListRequest extends ApiRequest {

	private final AFriendly page;
	private final boolean reset;

	MakerListRequest(AFriendly page, String url, String action, boolean reset) {
		super(url, action);
		this.page = page;
		this.reset = reset;
	}

	@Override
	public void finish(Object result) {
		Object[] answer = null;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				JSONArray list = data.getJSONArray("games");
				List<GameInfo> games = new ArrayList<GameInfo>();
				List<GameAction> actions = new ArrayList<GameAction>();
				for (int i = 0; i < list.length(); i++) {
					games.add(new GameInfo(list.getJSONObject(i)));
					actions.add(new GameAction(list.getJSONObject(i)));
				}
				answer = new Object[] { games, actions, data.optInt("count") };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.makerHandler.sendMessage(page.makerHandler.obtainMessage(reset ? 1 : 0, answer));
	}
}
