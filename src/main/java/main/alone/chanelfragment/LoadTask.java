/*
 * Loads one page of games in two requests off the main thread. The first fetches every matching
 * game index in sort order, and the code slices out this page's part of it. The second fetches
 * details for only that slice. The page number and pageSize come from the page, and the filters
 * and sort come from its screen object and the static sortStatus. The outcome travels in the code
 * field and the loaded list, not in the task's integer result.
 */
package main.alone.chanelfragment;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * Loads one page of the channel's games under the current filters and sort: the sorted indexes
 * (game_type_list), then that page's games (list_games_min). The result code and the games go to
 * the page's data handler: "success", "zero" when nothing matches or all is loaded, "net_failed".
 */
class LoadTask extends AsyncTask<String, Integer, Integer> {

	private final AloneChanelAll page;
	private final int type;
	/**
	 * Filled in the background and read in onPostExecute. It stays empty when the request fails
	 * before any game is parsed.
	 */
	private final List<DGameDataRe> loaded = new ArrayList<DGameDataRe>();
	/**
	 * Starts as the failure code, so an exception leaves "net_failed" in place.
	 */
	private String code = "net_failed";

	LoadTask(AloneChanelAll page, int type) {
		this.page = page;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		page.loading = true;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			int pageNumber = type == 1 ? page.page : 1;
			String url = DWebConfig.apiBase + "?action=game_type_list&screen="
					+ URLEncoder.encode(page.dGameScreen.BePack(), "UTF-8") + "&sort="
					+ AloneChanelAll.sortStatus + "&type=" + page.tid + "&token=" + DRemberValue.Login.token;
			JSONObject json = new JSONObject(OWeb.GetUrl(url));
			if (json.getInt("status") != 1) {
				code = "zero";
				return 0;
			}
			JSONArray indexes = json.getJSONObject("data").getJSONArray("games");
			// For example, with pageSize 10, page 3 starts at index 20. If only 20 indexes exist,
			// nothing is left and "zero" is sent.
			int from = (pageNumber - 1) * page.pageSize;
			if (from >= indexes.length()) {
				code = "zero";
				return 0;
			}
			StringBuilder list = new StringBuilder();
			// Joins the slice with commas, for example "5,8,13", and stops at the end of the array
			// or after pageSize entries.
			for (int i = from; i < indexes.length() && i < from + page.pageSize; i++) {
				list.append(list.length() == 0 ? "" : ",").append(indexes.getString(i));
			}
			json = new JSONObject(OWeb.GetUrl(DWebConfig.apiBase + "?action=list_games_min&gindex_list=" + list
					+ "&token=" + DRemberValue.Login.token));
			JSONArray games = json.getJSONObject("data").getJSONArray("games");
			for (int i = 0; i < games.length(); i++) {
				loaded.add(new DGameDataRe(games.getJSONObject(i), false));
			}
			// For example, from 20 plus 7 games reaches 27 indexes, so 27 >= 27 gives "zero" and
			// no more pages are asked for.
			code = from + games.length() >= indexes.length() ? "zero" : "success";
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// obj is an Object[] of the code string, then the list. The message's what is the load
		// type.
		page.dataHandler.sendMessage(page.dataHandler.obtainMessage(type, new Object[] { code, loaded }));
	}
}
