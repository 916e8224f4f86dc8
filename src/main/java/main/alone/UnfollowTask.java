package main.alone;

import android.os.AsyncTask;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;

/**
 * Stops following the page's user (delete_follow) and hands the server's answer to the unfollow
 * handler.
 */
class UnfollowTask extends AsyncTask<Integer, Integer, Object[]> {

	private final AFriendly page;

	UnfollowTask(AFriendly page) {
		this.page = page;
	}

	@Override
	protected Object[] doInBackground(Integer... params) {
		return FollowTask.send(DWebConfig.apiBase + "?action=delete_follow&target_uid=" + page.userId + "&token="
				+ DRemberValue.Login.token);
	}

	@Override
	protected void onPostExecute(Object[] answer) {
		page.unfollowHandler.sendMessage(page.unfollowHandler.obtainMessage((Integer) answer[0], answer[1]));
	}
}
