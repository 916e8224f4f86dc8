/*
 * The AsyncTask fetches one JSON array off the main thread and then fills the page's views on the
 * main thread in onPostExecute. The mode given as the first execute() argument picks both the
 * request URL and the list that is filled: dataList for "self", the editor tabs for "editorinfo",
 * and gridList for any other mode. The page's loading flag covers the time from onPreExecute to
 * onPostExecute. Any failure (network, JSON or a status other than 1) ends as a null array and a
 * toast.
 */
package main.alone;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.EditorInfo;
import main.box.data.FocusInfo;
import main.box.data.GridItemInfo;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

/**
 * One load of the followed-users page, by mode: "self" lists whom the user follows
 * (user_follow_list: data.follow), "editorinfo" fetches the editors shown as tabs to a signed-out user
 * (get_editor_list: data.list), "editor" lists whom the given editor follows, into the grid. The first load
 * swaps the loading page for the list page.
 */
class FocusLoadTask extends AsyncTask<String, Integer, JSONArray> {

	private final ASelfNewFocus page;
	private String mode;

	FocusLoadTask(ASelfNewFocus page) {
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before the request, so the page sees loading as true as soon as
		// execute() returns.
		page.loading = true;
	}

	@Override
	protected JSONArray doInBackground(String... params) {
		// Kept in a field because onPostExecute uses it to choose which list to fill.
		mode = params[0];
		String url;
		if (mode.equals("editorinfo")) {
			url = DWebConfig.apiBase + "?action=get_editor_list";
		} else {
			// Any mode other than "self" takes the uid from the second parameter, so "editor"
			// loads must pass one.
			String uid = mode.equals("self") ? DRemberValue.Login.uid : params[1];
			url = DWebConfig.apiBase + "?action=user_follow_list&uid=" + uid + "&page=1";
		}
		try {
			JSONObject json = new JSONObject(OWeb.GetUrl(url + "&token=" + DRemberValue.Login.token));
			// getInt throws when status is absent; the catch then turns that into a null result.
			if (json.getInt("status") == 1) {
				return json.getJSONObject("data").getJSONArray(mode.equals("editorinfo") ? "list" : "follow");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(JSONArray list) {
		page.loading = false;
		// Runs before the null check, so the list page replaces the loading page even when this
		// load failed.
		if (page.isFirstLoad || page.listView == null) {
			page.buildLayout();
			page.isLoaded = true;
		}
		page.refreshLayout.setRefreshing(false);
		if (page.loadDialog != null && page.loadDialog.isShowing()) {
			page.loadDialog.dismiss();
		}
		if (list == null) {
			ToastUtil.showToast(page.getContext(), "加载失败，请稍后重试");
			return;
		}
		try {
			if (mode.equals("self")) {
				page.dataList.clear();
				for (int i = 0; i < list.length(); i++) {
					page.dataList.add(new FocusInfo(list.getJSONObject(i)));
				}
				page.listAdapter.notifyDataSetChanged();
				page.emptyLayout.setVisibility(page.dataList.isEmpty() ? View.VISIBLE : View.GONE);
			} else if (mode.equals("editorinfo")) {
				page.editorList.clear();
				// Bounded by the number of tab buttons: for example, 5 editors and 3 tabs fill
				// only the first 3 tabs and editorList.
				for (int i = 0; i < list.length() && i < page.tabRadios.length; i++) {
					EditorInfo editor = new EditorInfo(list.getJSONObject(i));
					page.editorList.add(editor);
					page.tabRadios[i].setText(editor.name);
					ImageLoad.getInstance().loadImage(page.getContext(), ImageLoad.USER_HEAD_COVER, editor.avatarUrl,
							page.tabImages[i], false);
				}
				// Set only after every tab is filled, just before the checked tab is restored.
				page.checkEnabled = true;
				if (!page.editorList.isEmpty()) {
					// A negative selectedTab means no tab was chosen yet, so the first tab is
					// checked.
					page.tabRadios[page.selectedTab < 0 ? 0 : page.selectedTab].setChecked(true);
				}
			} else {
				// The items are parsed into a separate list first, so a parse error partway
				// through leaves gridList and the grid unchanged.
				List<GridItemInfo> items = new ArrayList<GridItemInfo>();
				for (int i = 0; i < list.length(); i++) {
					items.add(new GridItemInfo(list.getJSONObject(i)));
				}
				page.gridList.clear();
				page.gridList.addAll(items);
				page.gridAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
