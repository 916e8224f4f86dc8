package main.alone;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.GameItem;
import main.rbrs.OWeb;

/**
 * Loads the newest games of the tag the more-games page was opened with
 * (get_second_tpl_tag_game, "new") and tells its handler whether that worked (1) or not (0).
 */
class GamesLoadTask extends AsyncTask<String, Integer, Integer> {

	private final AMoreGame page;

	GamesLoadTask(AMoreGame page) {
		this.page = page;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.apiBase + "?action=get_second_tpl_tag_game&tid="
					+ page.url + "&screen=new&page=1&token=" + DRemberValue.Login.token));
			if (json.getInt("status") != 1) {
				return 0;
			}
			JSONArray games = json.getJSONObject("data").getJSONArray("games");
			for (int i = 0; i < games.length(); i++) {
				page.games.add(new GameItem(games.getJSONObject(i)));
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer ok) {
		page.handler.sendEmptyMessage(ok);
	}
}
