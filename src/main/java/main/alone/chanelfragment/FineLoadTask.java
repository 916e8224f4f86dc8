/*
 * Runs one paged fetch of the channel's recommended games off the main thread. onPreExecute marks
 * the page busy, doInBackground builds the request from the page's channel id and page number and
 * parses the games, and onPostExecute hands the outcome to the page's handler on the main thread.
 */
package main.alone.chanelfragment;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.DGameDataFine;
import main.rbrs.OWeb;

/**
 * Loads one page of the channel's fine games (get_second_tpl_tag_game, the "rec" sort) and hands
 * the load type and the games, or null on a failure, to the page's handler.
 */
class FineLoadTask extends AsyncTask<Integer, Integer, List<DGameDataFine>> {

	private final AloneChanelAllOfFine page;
	private final int type;

	FineLoadTask(AloneChanelAllOfFine page, int type) {
		this.page = page;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		page.loading = true;
	}

	@Override
	protected List<DGameDataFine> doInBackground(Integer... params) {
		try {
			// Type 1 asks for the page's current page number, for example 3. Every other type
			// reloads from page 1.
			int pageNumber = type == 1 ? page.page : 1;
			String url = DWebConfig.apiBase + "?action=get_second_tpl_tag_game&tid=" + page.channelId
					+ "&screen=rec&page=" + pageNumber + "&token=" + DRemberValue.Login.token;
			JSONObject json = new JSONObject(OWeb.GetUrl(url));
			// A status other than 1 is reported as null, the same as a network or parse failure.
			if (json.getInt("status") != 1) {
				return null;
			}
			List<DGameDataFine> items = new ArrayList<DGameDataFine>();
			JSONArray games = json.getJSONObject("data").getJSONArray("games");
			for (int i = 0; i < games.length(); i++) {
				items.add(new DGameDataFine(games.getJSONObject(i)));
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<DGameDataFine> items) {
		// The handler gets the load type as what and the list, or null, as obj.
		page.handler.sendMessage(page.handler.obtainMessage(type, items));
	}
}
