package main.alone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.AtCommentInfo;
import main.box.root.ApiRequest;

/**
 * Fetches one page of the comments that @ the user (list_at: data.ats) and hands them to the
 * page's data handler; a failed request hands on null.
 */
class ReCommListRequest extends ApiRequest {

	private final ASelfNewReComm page;

	ReCommListRequest(ASelfNewReComm page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		List<AtCommentInfo> list = null;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				JSONArray ats = json.getJSONObject("data").getJSONArray("ats");
				list = new ArrayList<AtCommentInfo>();
				for (int i = 0; i < ats.length(); i++) {
					list.add(new AtCommentInfo(ats.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.dataHandler.sendMessage(page.dataHandler.obtainMessage(0, list));
	}
}
