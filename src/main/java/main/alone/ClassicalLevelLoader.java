package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.root.ApiRequest;

/**
 * Fetches the classic games' levels ([{level_id, name}]) into the page's list and lets its
 * handler build the tabs; a failed request leaves the list empty.
 */
class ClassicalLevelLoader extends ApiRequest {

	private final AClassicalGame page;

	ClassicalLevelLoader(AClassicalGame page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		try {
			JSONObject json = new JSONObject((String) result);
			JSONArray list = json.optJSONArray("data");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject level = list.getJSONObject(i);
				page.levels.add(new StateListener(level.optString("level_id"), level.optString("name")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.handler.sendEmptyMessage(0);
	}
}
