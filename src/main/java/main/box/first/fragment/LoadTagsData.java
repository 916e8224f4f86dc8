/*
 * Downloads the album tag tree in the background, falls back to the cached copy when the request
 * returns null, and appends each group to fragment.tagLists. On success it refreshes the tag list,
 * expands the first group, loads the first child of that group and sets the titles. On failure it
 * shows a no-data message in the album list footer.
 */
package main.box.first.fragment;

import android.os.AsyncTask;
import android.view.View;

import main.box.data.DTagsAlbnums;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadTagsData extends AsyncTask<Integer, Integer, Integer> {

	final BFirstAlbum fragment;

	LoadTagsData(BFirstAlbum album) {
		this.fragment = album;
	}

	/**
	 * SUCCESS also serves as the status value the server reply must carry.
	 */
	private final int SUCCESS = 1;
	private final int FAILED = 0;

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			// 请求失败时读取缓存
			String result = OWeb.GetUrl(DWebConfig.apiBase + "?action=get_album_tags"
					+ "&token=" + DRemberValue.Login.token, 10000);
			if (result == null) {
				result = OkHttpCache.getCache("get_album_tags");
				// An empty cache entry counts as a miss, leaving result null so the task returns
				// FAILED.
				if (result.equals("")) {
					result = null;
				}
			}
			if (result != null) {
				// Whichever copy was used, fresh or cached, is written back to the cache.
				OkHttpCache.setCache("get_album_tags", result);

				try {
					JSONObject json = new JSONObject(result);
					int status = json.getInt("status");
					if (status == SUCCESS) {

						JSONObject data = json.getJSONObject("data");
						JSONArray tags = data.getJSONArray("tags");

						for (int i = 0; i < tags.length(); i++) {
							DTagsAlbnums tagGroup = new DTagsAlbnums(
									tags.getJSONObject(i), true);
							// Groups are appended without clearing tagLists, so the list is
							// expected to be empty when this task starts.
							fragment.tagLists.add(tagGroup);

						}
					} else {
						return FAILED;
					}
					return SUCCESS;
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FAILED;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		try {
			if (result != FAILED) {
				if (fragment.albnumTagsAdapter != null) {
					fragment.albnumTagsAdapter.notifyDataSetChanged();
					fragment.tagListview.expandGroup(0,true);
				
					// Runs only with at least one group. The first group's first child supplies
					// the titles, matching what loadAlbnum(0, 0) requests.
					if(fragment.tagLists.size()!=0){
						fragment.loadAlbnum(0, 0);
						fragment.txtTitle.setText(fragment.tagLists.get(0).getTagName());
						fragment.txtmenuTitle.setText(fragment.tagLists.get(0).childrenTags.get(0).getTagName());
						fragment.txtMid.setVisibility(View.VISIBLE);
					}
				}
			} else {
				fragment.albnumListview.footerView.setStateWithText(3, "暂时没有数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
