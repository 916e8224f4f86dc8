package main.alone.record.chooserecord;

import org.json.JSONArray;
import org.json.JSONObject;

import main.alone.record.chooserecord.model.GroupItem;
import main.box.root.ApiRequest;

/**
 * Fetches one page of the game's group dubbings (get_game_group_list: data.list) into the page's
 * pending list, then tells its load handler whether that worked (1) or not (0).
 */
class GroupListLoader extends ApiRequest {

	private final RecordChooseLayout layout;

	GroupListLoader(RecordChooseLayout layout, String url, String action) {
		super(url, action);
		this.layout = layout;
	}

	@Override
	public void finish(Object result) {
		int ok = 0;
		layout.tempList.clear();
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONArray list = json.getJSONObject("data").getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					GroupItem item = new GroupItem(list.getJSONObject(i));
					item.selected = item.workVer.equals(layout.currentWorkVer);
					layout.tempList.add(item);
				}
				ok = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.loadHandler.sendEmptyMessage(ok);
	}
}
