package main.alone.game.classify;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.data.ClassifyItem;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.GameInfo2;
import main.rbrs.OWeb;

/**
 * Loads a category's page (get_tag_children): its layout mode, its child categories and its
 * games. The first load builds the page's sections for that mode; a refresh only renews the
 * lists. A failure stops the spinner and keeps what is shown.
 */
class ClassifyLoadTask extends AsyncTask<String, Integer, Boolean> {

	private final AloneGameClassify page;
	private String mode = "";
	private final java.util.List<ClassifyItem> children = new java.util.ArrayList<ClassifyItem>();
	private final java.util.List<GameInfo2> games = new java.util.ArrayList<GameInfo2>();

	ClassifyLoadTask(AloneGameClassify page) {
		this.page = page;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.apiBase + "?action=get_tag_children&tid="
					+ page.typeId + "&token=" + DRemberValue.Login.token));
			if (json.getInt("status") != 1) {
				return false;
			}
			JSONObject data = json.getJSONObject("data");
			mode = data.optString("mode");
			JSONArray list = data.getJSONArray("children");
			for (int i = 0; i < list.length(); i++) {
				children.add(new ClassifyItem(list.getJSONObject(i)));
			}
			list = data.getJSONArray("games");
			for (int i = 0; i < list.length(); i++) {
				games.add(new GameInfo2(list.getJSONObject(i)));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (!ok) {
			page.refreshLayout.setRefreshing(false);
			return;
		}
		page.classifyItems.clear();
		page.classifyItems.addAll(children);
		page.gameInfos.clear();
		page.gameInfos.addAll(games);
		if (page.topList != null) {
			page.refreshLayout.setRefreshing(false);
			return;
		}
		page.mode = mode;
		page.initTopList();
		if (mode.equals("1")) {
			page.initBottomView();
		} else {
			page.initTopView();
		}
	}
}
