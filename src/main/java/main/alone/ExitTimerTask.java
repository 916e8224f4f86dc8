package main.alone;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import main.box.root.ApiRequest;
import main.opalyer.homepager.first.hall.data.EditorFavData;

/**
 * Fetches one page of a level's classic games ({games: [...]}) for the classic games list: the
 * games go to its loadHandler, a failure to its refreshHandler.
 */
class ExitTimerTask extends ApiRequest {

	private final AClassicalGameNew page;

	ExitTimerTask(AClassicalGameNew page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				List<EditorFavData> games = new Gson().fromJson(
						json.getJSONObject("data").getJSONArray("games").toString(),
						new TypeToken<List<EditorFavData>>() {
						}.getType());
				page.loadHandler.sendMessage(page.loadHandler.obtainMessage(0, games));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.refreshHandler.sendEmptyMessage(0);
	}
}
