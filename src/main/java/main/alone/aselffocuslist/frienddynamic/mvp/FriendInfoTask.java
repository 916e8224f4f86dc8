package main.alone.aselffocuslist.frienddynamic.mvp;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.EditorItem;
import main.box.data.FriendGroupItem;
import main.box.data.FriendItem;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

/**
 * Loads the friends' dynamics page: "self" is the dynamics of whom one follows and the editors'
 * picks of people to follow; "editorinfo" (a guest) the editors for the tabs and the first
 * editor's dynamics; "editor" with an id that editor's dynamics. The first answer builds the
 * page's views; each fills the lists and shows them.
 */
class FriendInfoTask extends AsyncTask<String, Void, Boolean> {

	private final FoucsFriendDynamic page;
	private List<FriendItem> friends;
	private List<EditorItem> editors;
	private List<FriendGroupItem> picks;

	FriendInfoTask(FoucsFriendDynamic page) {
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		page.isRefreshing = true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			if ("self".equals(params[0])) {
				friends = feeds("");
				picks = new ArrayList<FriendGroupItem>();
				JSONArray best = data("feed_best_list", "").optJSONArray("best_list");
				for (int i = 0; best != null && i < best.length(); i++) picks.add(new FriendGroupItem(best.getJSONObject(i)));
			} else if ("editorinfo".equals(params[0])) {
				editors = new ArrayList<EditorItem>();
				JSONArray list = data("editor", "").optJSONArray("editor");
				for (int i = 0; list != null && i < list.length(); i++) editors.add(new EditorItem(list.getJSONObject(i)));
				friends = editors.isEmpty() ? new ArrayList<FriendItem>() : feeds(editors.get(0).id);
			} else {
				friends = feeds(params[1]);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** A user's dynamics; with no id, those of whom one follows. */
	private List<FriendItem> feeds(String uid) throws Exception {
		List<FriendItem> items = new ArrayList<FriendItem>();
		JSONArray list = data("feed_view_list", uid.isEmpty() ? "&page=1" : "&page=1&target_uid=" + uid).optJSONArray("view_list");
		for (int i = 0; list != null && i < list.length(); i++) items.add(new FriendItem(list.getJSONObject(i)));
		return items;
	}

	private static JSONObject data(String action, String query) throws Exception {
		String token = DRemberValue.isLogin ? "&token=" + DRemberValue.Login.token : "";
		JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.newApiBase + "?action=" + action + query + token));
		if (json.optInt("status") != 1) throw new IllegalStateException(json.optString("msg"));
		return json.getJSONObject("data");
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		page.isRefreshing = false;
		if (page.getActivity() == null) return;
		if (page.loadingDialog != null) page.loadingDialog.dismiss();
		if (page.listView == null) page.initViews();
		page.swipeLayout.setRefreshing(false);
		if (!ok) {
			ToastUtil.showToast(page.getActivity(), "网络异常");
			return;
		}
		if (editors != null) {
			page.editorList.clear();
			page.editorList.addAll(editors);
			// Only as many tabs as there are editors can be picked; the first is shown.
			for (int i = 0; i < page.tabButtons.length; i++) {
				boolean has = i < editors.size();
				page.tabButtons[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
				page.tabImages[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
				if (has) {
					page.tabButtons[i].setText(editors.get(i).name);
					main.opalyer.ResLoad.ImageLoad.getInstance().loadImage(page.getActivity(), 3, editors.get(i).avatarUrl,
							page.tabImages[i], true);
				}
			}
			page.tabsEnabled = false;
			page.selectedTab = 0;
			page.tabButtons[0].setChecked(true);
			page.tabsEnabled = true;
		}
		if (picks != null) {
			page.gridItems.clear();
			page.gridItems.addAll(picks);
			page.gridAdapter.notifyDataSetChanged();
		}
		page.friendList.clear();
		page.friendList.addAll(friends);
		page.listAdapter.notifyDataSetChanged();
	}
}
