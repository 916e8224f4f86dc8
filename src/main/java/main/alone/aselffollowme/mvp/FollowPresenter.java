package main.alone.aselffollowme.mvp;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.alone.aselffocuslist.model.FocusItem;
import main.alone.aselffocuslist.model.FocusStatus;
import main.alone.aselffocuson.mvp.FocusPresenter;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * The fan list's requests (user_fan_list, and following a fan back or dropping one), signed with
 * the old home's login; each answer goes back to the list page on its thread.
 */
public class FollowPresenter {

	/** True while a load started by a pull runs; the page clears it when the load ends. */
	public boolean loading;
	private final FollowMeFragment page;

	public FollowPresenter(FollowMeFragment page) {
		this.page = page;
	}

	/** Loads the given page of one's fans; a fan one follows back has status 4, else 101. */
	public void ongetFollowMeData(final int pageIndex) {
		page.page = pageIndex;
		new AsyncTask<Void, Void, Object[]>() {
			@Override
			protected Object[] doInBackground(Void... params) {
				try {
					JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.newApiBase + "?action=user_fan_list&page="
							+ pageIndex + "&token=" + DRemberValue.Login.token));
					if (json.optInt("status") != 1) return null;
					JSONObject data = json.getJSONObject("data");
					JSONArray fans = data.optJSONArray("fans");
					List<FocusItem> items = new ArrayList<FocusItem>();
					for (int i = 0; fans != null && i < fans.length(); i++) {
						JSONObject u = fans.getJSONObject(i);
						items.add(new FocusItem(u, u.optInt("relation") == 1 ? 4 : 101));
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
				if (result != null) page.appendFollowList((List<FocusItem>) result[0], (Integer) result[1]);
				page.reloadList();
			}
		}.execute();
	}

	/** Stops following the fan; the row is marked when the server agrees. */
	public void deleteFollow(final String userId, final int pos) {
		new Change("delete_follow", userId) {
			@Override
			protected void onPostExecute(String fail) {
				page.dismissDialog();
				if (fail == null) page.deletFocusSucess(pos);
				else page.deletFocusFail(fail);
			}
		}.execute();
	}

	/** Follows the fan back or stops following as the row's switch now stands. */
	public void changeFollow(final FocusStatus status, String userId, final int pos) {
		new Change(status.isChecked() ? "create_follow" : "delete_follow", userId) {
			@Override
			protected void onPostExecute(String fail) {
				page.dismissDialog();
				if (fail == null) page.onFollowStatusChecked(status, pos);
				else if (status.isChecked()) page.loadFocusFail(fail);
				else page.deletFocusFail(fail);
			}
		}.execute();
	}

	private abstract class Change extends AsyncTask<Void, Void, String> {
		private final String action, userId;

		Change(String action, String userId) {
			this.action = action;
			this.userId = userId;
		}

		@Override
		protected void onPreExecute() {
			page.showDialog("请稍候...");
		}

		@Override
		protected String doInBackground(Void... params) {
			return FocusPresenter.change(action, userId);
		}
	}
}
