/*
 * Toggles one game's favorite state on the server and mirrors the result in the logged-in user's
 * local lists. The constructor picks the direction from DRemberValue.Login: type 0 removes an
 * existing favorite and type 1 adds one. doInBackground only sends the request. onPostExecute
 * closes the dialog FavGameEvent opened, edits both lists, saves them through GameRache and shows
 * a toast.
 */
package main.box.first.fragment;

import android.os.AsyncTask;

import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.data.DGameDataRe;
import main.box.b.RankItem;
import main.box.data.DWebConfig;
import main.box.root.GameRache;
import main.rbrs.OWeb;
import main.opalyer.Root.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FavGame extends AsyncTask<Integer, Integer, Integer> {
    final RankAdapter adapter;

	private final int SUCCESS = 1;
	private final int FAILED = 0;
	private int type;
	private RankItem data;

	private int index;
	private int gindex = 0;

	/**
	 * index must be valid in AppState.rankItems; the row is read now, so later list changes don't
	 * alter which game is sent.
	 */
	public FavGame(RankAdapter rankAdapter, int index) {
        super();
        adapter = rankAdapter;
        this.index = index;
        this.data = AppState.rankItems.get(this.index);
		if (DRemberValue.Login.isFavListCotains(data.gindex))
			type = 0;
		else
			type = 1;
    }
	@Override
	protected Integer doInBackground(Integer... params) {

			try {
				// If the string is not a number, gindex stays 0 and 0 is sent.
				gindex = Integer.valueOf(data.gindex).intValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String json = OWeb
					.GetUrl(new StringBuilder()
							.append(DWebConfig.apiBase)
							.append("?action=fav_game")
							.append("&fav_type=")
							.append(type)
							.append("&gindex=")
							.append(gindex)
							.append("&token=")
							.append(DRemberValue.Login.token)
							.toString());
			if (json != null)
				try {
					JSONObject jobj = new JSONObject(json);
					if (jobj.getInt("status") == 1) {
						// The local lists change in onPostExecute, on the UI thread that reads them.
						return SUCCESS;
					}
					return FAILED;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			return FAILED;
			
	}
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		adapter.fragment.loadDialog.cancel();
		if (result == SUCCESS) {
			if (type != 1) {

				// Walks backwards so a removal doesn't shift entries still to be checked; every
				// entry with this gindex is removed.
				for (int i = DRemberValue.Login.FavGame.size() - 1; i >= 0; i--) {
					if (gindex == ((Integer) DRemberValue.Login.FavGame
							.get(i)).intValue()) {
						DRemberValue.Login.FavGame.remove(i);
					}
				}
				for (int i = DRemberValue.Login.Favorites.size() - 1; i >= 0; i--) {
					if (gindex != ((DGameDataRe) DRemberValue.Login.Favorites
							.get(i)).gindex)
						continue;
					DRemberValue.Login.Favorites.remove(i);
				}
			} else {

				// New favorites go to the front of both lists; the DGameDataRe takes author, name,
				// cover and creation time from the row, with empty or zero values elsewhere.
				DRemberValue.Login.FavGame.add(Integer.valueOf(0),
						Integer.valueOf(gindex));

				DRemberValue.Login.Favorites.add(
						0,
						new DGameDataRe(data.author, data.name, "",
								data.coverUrl, 0, data.createdAt,
								data.createdAt, gindex, 0, 0, 0, 0));
			}
			GameRache.WriteOrgLoginInfor();
			if (type == 1) {
				ToastUtil.showToast(adapter.fragment.mContext, "收藏成功");

			}
			else
				ToastUtil.showToast(adapter.fragment.mContext, "取消收藏成功");

			if(adapter.fragment.rankAdapter!=null)
			adapter.fragment.rankAdapter.notifyDataSetChanged();
		} else {
			if (type == 1) {
				ToastUtil.showToast(adapter.fragment.mContext, "收藏失败");

			}
			else
				ToastUtil.showToast(adapter.fragment.mContext, "取消收藏失败");

		}
	}
   
}
