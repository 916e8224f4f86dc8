package main.alone;

import org.json.JSONObject;

import main.box.root.ApiRequest;

/**
 * Fetches how many games the user has played (data.count) and hands the number to the page's
 * load handler (message 0); a failure hands on -1.
 */
class RuntimeCountRequest extends ApiRequest {

	private final AFriendly page;

	RuntimeCountRequest(AFriendly page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		int count = -1;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				count = json.getJSONObject("data").optInt("count");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.loadHandler.sendMessage(page.loadHandler.obtainMessage(0, count, 0));
	}
}
