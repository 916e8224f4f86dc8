package main.alone.aselffocuson.mvp;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.alone.aselffocuslist.model.FocusItem;
import main.alone.aselffocuslist.model.FocusStatus;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * The follow list's requests (user_follow_list, delete_follow, create_follow) on the new api,
 * signed with the old home's login; each answer goes back to the list page on its thread.
 */
public class FocusPresenter {

	/** True while a load started by a pull runs; the page clears it when the load ends. */
	public boolean loading;
	private final FocusOnFragment page;

	public FocusPresenter(FocusOnFragment page) {
		this.page = page;
	}

	/** Loads the given page of the users one follows; page 1 replaces the list. */
	public void ongetFocusonData(final int pageIndex) {
		page.page = pageIndex;
		new AsyncTask<Void, Void, Object[]>() {
			@Override
			protected Object[] doInBackground(Void... params) {
				try {
					JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.newApiBase + "?action=user_follow_list&page="
							+ pageIndex + "&token=" + DRemberValue.Login.token));
					if (json.optInt("status") != 1) return null;
					JSONObject data = json.getJSONObject("data");
					JSONArray users = data.optJSONArray("follow");
					List<FocusItem> items = new ArrayList<FocusItem>();
					for (int i = 0; users != null && i < users.length(); i++) {
						JSONObject u = users.getJSONObject(i);
						items.add(new FocusItem(u, u.optInt("relation") == 1 ? 4 : 0));
					}
					return new Object[] { items, data.optInt("count") };
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object[] result) {
				if (result != null) page.appendFocusList((List<FocusItem>) result[0], (Integer) result[1]);
				page.reloadList();
			}
		}.execute();
	}

	/** Stops following the row's user; the row goes when the server agrees. */
	public void deleteFocus(final String userId, final int pos) {
		new FollowChange("delete_follow", userId) {
			@Override
			protected void onPostExecute(String fail) {
				page.dismissDialog();
				if (fail == null) page.deletFocusSucess(pos);
				else page.deletFocusFail(fail);
			}
		}.execute();
	}

	/** Follows or stops following the row's user as its switch now stands. */
	public void changeFocus(final FocusStatus status, String userId, final int pos) {
		new FollowChange(status.isChecked() ? "create_follow" : "delete_follow", userId) {
			@Override
			protected void onPostExecute(String fail) {
				page.dismissDialog();
				if (fail == null) page.onFocusStatusChecked(status, pos);
				else page.deletFocusFail(fail);
			}
		}.execute();
	}

	/** One follow change; its result is null when it worked, else the message to show. */
	private abstract class FollowChange extends AsyncTask<Void, Void, String> {
		private final String action, userId;

		FollowChange(String action, String userId) {
			this.action = action;
			this.userId = userId;
		}

		@Override
		protected void onPreExecute() {
			page.showDialog("请稍候...");
		}

		@Override
		protected String doInBackground(Void... params) {
			return change(action, userId);
		}
	}

	/** Sends create_follow or delete_follow for the user; null when it worked, else the message. */
	public static String change(String action, String userId) {
		try {
			JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.newApiBase + "?action=" + action + "&target_uid="
					+ userId + "&platform=2&token=" + DRemberValue.Login.token));
			return json.optInt("status") == 1 ? null : json.optString("msg", "操作失败");
		} catch (Exception e) {
			e.printStackTrace();
			return "网络异常";
		}
	}
}
