package main.alone;

import android.os.AsyncTask;

import org.json.JSONObject;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * Reads how the signed-in user stands to the page's user (get_follow_status) and hands the
 * page's follow state to its load handler (message 1): 101 not followed, 1 followed, 3 followed
 * both ways, 33 the user's own page (no follow button). Without a sign-in the state is 101.
 */
class LevelTask extends AsyncTask<Integer, Integer, Integer> {

	private final AFriendly page;

	LevelTask(AFriendly page) {
		this.page = page;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		if (!DRemberValue.isLogin) {
			return 101;
		}
		try {
			JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.apiBase + "?action=get_follow_status&target_uid="
					+ page.userId + "&token=" + DRemberValue.Login.token));
			int status = json.getInt("status");
			if (status == -201) {
				return 33;
			}
			if (status == 1) {
				int self = json.getJSONObject("data").optInt("self_status");
				return self == 0 ? 101 : self == 2 ? 3 : 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 101;
	}

	@Override
	protected void onPostExecute(Integer state) {
		page.loadHandler.sendMessage(page.loadHandler.obtainMessage(1, state, 0));
	}
}
