package main.alone;

import android.os.AsyncTask;

import org.json.JSONObject;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * Follows the page's user (create_follow) and hands the server's answer to the follow handler:
 * its status, and its message.
 */
class FollowTask extends AsyncTask<Integer, Integer, Object[]> {

	private final AFriendly page;

	FollowTask(AFriendly page) {
		this.page = page;
	}

	@Override
	protected Object[] doInBackground(Integer... params) {
		return send(DWebConfig.apiBase + "?action=create_follow&target_uid=" + page.userId + "&token="
				+ DRemberValue.Login.token);
	}

	@Override
	protected void onPostExecute(Object[] answer) {
		page.followHandler.sendMessage(page.followHandler.obtainMessage((Integer) answer[0], answer[1]));
	}

	/** The status and message of a follow change; 0 and a network message when it failed. */
	static Object[] send(String url) {
		try {
			JSONObject json = new JSONObject(OWeb.GetUrl(url));
			return new Object[] { json.getInt("status"), json.optString("msg") };
		} catch (Exception e) {
			e.printStackTrace();
			return new Object[] { 0, "网络异常" };
		}
	}
}
