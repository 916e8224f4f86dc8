/*
 * Fetches one page of albums for one child tag in the background and appends the parsed albums
 * directly to fragment.albnums. Page 1 of a child already fetched in this run comes from the
 * cache; any other page comes from the server, and each page-1 reply is written to the cache. On
 * the UI thread, onPostExecute refreshes the adapter, starts image loading for page 1 and advances
 * fragment.page, but only if that child is still the current choice.
 */
package main.box.first.fragment;

import android.os.AsyncTask;

import main.box.data.DAlbnums;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadAlbnum extends AsyncTask<Integer, Integer, Integer> {

	final BFirstAlbum fragment;

	/**
	 * Outcome codes passed from doInBackground to onPostExecute; ZERO means the server returned no
	 * albums.
	 */
	private final int SUCCESS = 1;
	private final int FAILED = -1;
	private final int ZERO = 0;
	private int pSelection;
	private int cSelection;
	private String pid = "";

	public LoadAlbnum(BFirstAlbum album, int pSelection, int cSelection) {
		this.fragment = album;
		this.pSelection = pSelection;
		this.cSelection = cSelection;
		// The child's tag id is captured when the task is created and later compared with
		// fragment.currnetTid to detect stale results.
		pid = album.tagLists.get(pSelection).childrenTags.get(cSelection).tagId;
		album.albnumListview.footerView.setState(2);
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			String result = null;
			// The cache is read only for page 1 of a child already flagged isLoadFromNet. Example:
			// the first visit to a child goes to the server and sets the flag, and a later
			// reselection reads page 1 from the cache.
			if (!fragment.tagLists.get(pSelection).childrenTags.get(cSelection).isLoadFromNet
					|| fragment.page != 1) {
				result = OWeb.GetUrl(DWebConfig.apiBase
						+ "?action=get_album_info_by_pid" + "&page="
						+ fragment.page + "&pid=" + pid + "&token="
						+ DRemberValue.Login.token, 10000);

			} else {
				// 第一页优先读取缓存
				String type = OkHttpCache.getCache("get_album_info_by_pid_" + pid + "_" + cSelection);
				// An empty cache entry counts as a miss, which sends the request to the server
				// below.
				if (type.equals("")) {
					type = null;
				}
				result = type;
			}

			if (result == null) {
				result = OWeb.GetUrl(DWebConfig.apiBase
						+ "?action=get_album_info_by_pid" + "&page="
						+ fragment.page + "&pid=" + pid + "&token="
						+ DRemberValue.Login.token, 10000);
			}
			if (result != null) {
				// The cache key joins pid and cSelection, e.g. pid "12" and child 3 give
				// "get_album_info_by_pid_12_3".
				if (fragment.page == 1) {
					OkHttpCache.setCache("get_album_info_by_pid_" + pid + "_" + cSelection, result);
					fragment.tagLists.get(pSelection).childrenTags.get(cSelection).isLoadFromNet = true;
				}

				try {

					String name = fragment.tagLists.get(pSelection).getTagName();
					JSONObject json = new JSONObject(result);
					int status = json.getInt("status");
					// Any status other than 1 returns FAILED, and a JSON error falls through to
					// FAILED as well.
					if (status == 1) {

						JSONObject data = json.getJSONObject("data");
						JSONArray albums = data.getJSONArray("albums");
						int len = albums.length();
						if (len == 0) {
							return ZERO;
						}
						// For the "最近更新" group a fixed "赛事" album is added ahead of the server's
						// albums, on the first page only. BFirstAlbum's click handler routes it specially.
						if (name.equals("最近更新") && fragment.page == 1) {
							JSONObject albumj = new JSONObject("{\"img_url\":\"http:\\/\\/www.portal.example\\/monthly\\/xhzgn\",\"id\":\"563\",\"count\":\"0\",\"describle\":\"新徽章系统功能详解！\",\"box_image\":\"http:\\/\\/pic.media.example\\/upload\\/201606\\/album_cover.jpg\",\"image\":\"http:\\/\\/pic.media.example\\/upload\\/201606\\/album_cover.jpg\",\"tag_name\":\"赛事\",\"album_sort\":\"0\"}");
							DAlbnums album = new DAlbnums(albumj);
							fragment.albnums.add(album);
						}

						for (int i = 0; i < len; i++) {
							DAlbnums album = new DAlbnums(albums.getJSONObject(i));
							fragment.albnums.add(album);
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
			fragment.albnumListview.stopLoadMore();
			// Only results for the child still selected touch the list. FAILED leaves the footer
			// in the state the constructor set.
			if (fragment.currnetTid.equals(pid)) {
				if (result == ZERO) {
					fragment.albnumListview.footerView.setStateWithText(3, "已经加载到底了");
				}
				if (result == SUCCESS) {
					if (fragment.albnumsAdapter != null) {
						fragment.albnumsAdapter.addAll(fragment.albnums);
						fragment.albnumsAdapter.notifyDataSetChanged();
						if (fragment.page == 1) {
							fragment.StartLoadImage(0, 10);
						}
						// page advances only on SUCCESS, so a failed page is requested again on
						// the next load-more.
						fragment.page++;
						fragment.albnumListview.footerView.setState(0);
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
