package main.alone.classical;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import main.box.root.ApiRequest;
import main.opalyer.homepager.first.hall.data.EditorFavData;

/**
 * Fetches one page of a level's classic games ({games: [...]}) and hands the list to the page's
 * handler; a failed request hands on null.
 */
class ClassicalLoadTask extends ApiRequest {

	private final AloneClassicalCurrency page;

	ClassicalLoadTask(AloneClassicalCurrency page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		List<EditorFavData> games = null;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				games = new Gson().fromJson(json.getJSONObject("data").getJSONArray("games").toString(),
						new TypeToken<List<EditorFavData>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.handler.sendMessage(page.handler.obtainMessage(0, games));
	}
}
