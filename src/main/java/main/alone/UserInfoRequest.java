package main.alone;

import org.json.JSONObject;

import main.box.data.UserInfo;
import main.box.root.ApiRequest;

/**
 * Fetches the user page's user (data.user_info) and hands it, or null on a failure, to the
 * page's user handler.
 */
class UserInfoRequest extends ApiRequest {

	private final AFriendly page;

	UserInfoRequest(AFriendly page, String url, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		UserInfo info = null;
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				info = new UserInfo(json.getJSONObject("data").getJSONObject("user_info"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.userHandler.sendMessage(page.userHandler.obtainMessage(0, info));
	}
}
