/*
 * Loads catalog, sort, channel-tag, hot-word, user and local-game data into static fields of
 * DRemberValue. Each load runs on a background thread or an AsyncTask and reports completion
 * through static flags and the optional listeners set by the Set* methods. A listener registered
 * after a load finishes is never called, so callers may need to check the matching flag as well.
 * LoadCatalong's network branch depends on HaveWeb and DWebConfig.apiBase, which
 * LoadOrgConfigFromNet sets after fetching the config.
 */
package main.box.root;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import main.box.data.DCatalog;
import main.box.data.DNewCatalog;
import main.box.data.DRemberValue;
import main.box.data.DSortData;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInforRead {
	/**
	 * Called from onPostExecute, so on the UI thread, and only when the tag load returns SUCCESS.
	 */
	static LoadTagOver tagOverEvent;

	public interface LoadTagOver {
		void OnLocalTagOver();
	}

	/**
	 * LoadCatalong calls both methods back to back, up to three times per run: after a catalog
	 * cache hit, after a sort cache hit, and after the network branch.
	 */
	public interface loadOver {
		void OnFirstOver();

		void OnAllGame();
	}

	public interface UserInforOEnent {
		void UserOverEvent();
	}

	public interface localGameOverEvent {
		void OnLocalGame();
	}

	static UserInforOEnent userInforListener;
	static localGameOverEvent localGameListener;
	public static loadOver lOver;

	/**
	 * Set true on a catalog cache hit or at the end of the network branch, even if both requests
	 * there failed.
	 */
	public static boolean TypeIsloadOver = false;

	// 用户数据
	public static boolean isUserInforOver = false;
	public static boolean localGameOver = false;
	/**
	 * Set true at the end of every LoadOrgConfigFromNet run, including runs with no connection or
	 * an exception, so it means the attempt ended, not that the config loaded.
	 */
	public static boolean IsOrgConLOadOver = false;
	public static boolean IsTagLoadOver = false;

	public static void SetUserInforEvent(UserInforOEnent userInforOEnent) {
		userInforListener = userInforOEnent;
	}

	public static void SetLocalGameEvent(localGameOverEvent lgEvent) {
		localGameListener = lgEvent;
	}

	public static void SetOnOverEvent(loadOver lOver) {
		AppInforRead.lOver = lOver;
	}

	public static void SetLoadTagOverEvent(LoadTagOver tagOver) {
		tagOverEvent = tagOver;
	}

	// 加载所有的推荐和分类数据并缓存
	public static void LoadCatalong() {
		// Runs on a daemon thread, so it does not keep the process alive.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					// Cleared before the cache read so cached sort entries are not appended to an
					// earlier run's list.
					DRemberValue.dSortDatas.clear();
					// The caches are read first so listeners can show stored data before the
					// network answers.
					if (GameRache.ReadCatalogCacahe()) {
						TypeIsloadOver = true;
						if (lOver != null) {
							lOver.OnFirstOver();
							lOver.OnAllGame();
						}
					}
					if (GameRache.ReadSortCache()) {
						if (lOver != null) {
							lOver.OnFirstOver();
							lOver.OnAllGame();
						}
					}
					// With HaveWeb false, listeners fire only from cache hits, and TypeIsloadOver
					// stays false if the catalog cache also missed.
					if (DRemberValue.HaveWeb) {
						String url = DWebConfig.apiBase
								+ "?action=catalog&low=1&token="
								+ DRemberValue.Login.token;
						// GetUrl's result replaces the URL string with the response body; null is
						// treated as a failed request.
						url = OWeb.GetUrl(url);
						if (url != null) {
							JSONObject jsonObject = new JSONObject(url);
							if (jsonObject.getInt("status") == 1) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								// A new list replaces the old catalog instead of appending to it,
								// and CatalIntCount is kept equal to its size.
								DRemberValue.Catalog = new ArrayList<DCatalog>();
								for (int i = 0; i < jsonArray.length(); i++) {
									DRemberValue.Catalog.add(new DCatalog(
											jsonArray.getJSONObject(i)));
								}
								DRemberValue.CatalIntCount = jsonArray.length();
								GameRache.WriteCatalogCache();
							} else {
								// HaveWeb is cleared here, but the sort request below still runs
								// because the flag is not checked again.
								DRemberValue.HaveWeb = false;
							}
						} else {
							DRemberValue.HaveWeb = false;
						}
						url = DWebConfig.apiBase
								+ "?action=get_sort_all&token="
								+ DRemberValue.Login.token;
						url = OWeb.GetUrl(url);

						if (url != null) {
							JSONObject jsonObject = new JSONObject(url);
							if (jsonObject.getInt("status") == 1) {
								// Cleared again because the sort cache read above may already have
								// filled the list.
								DRemberValue.dSortDatas.clear();
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									DRemberValue.dSortDatas
											.add(new DSortData(jsonArray
													.getJSONObject(i)));
								}
								GameRache.WriteSortCache();
							}
						}
						// Reached even when both requests failed, so listeners get a third call
						// with whatever data is present.
						TypeIsloadOver = true;
						if(lOver!=null){
							lOver.OnFirstOver();
							lOver.OnAllGame();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, such as a missing JSON key or a null Login, ends the run with
					// HaveWeb cleared and no further callback.
					DRemberValue.HaveWeb = false;
				}
			}
		};
		Thread iLoad = new Thread(run);
		iLoad.setDaemon(true);
		iLoad.start();
	}

	// 加载频道标签数据
	public static void LoadOrgTag() {
		LoadDataTag tag = new LoadDataTag();
		// AsyncTask.execute must be called from the main thread.
		tag.execute("init");
	}

	private static class LoadDataTag extends AsyncTask<String, Integer, String> {

		public static final String SUCCESS = "success";
		public static final String FAILED = "falied";

		public static final String INIT = "init";

		public static final String REFRESH = "refresh";

		@Override
		protected String doInBackground(String... params) {
			String Url = DWebConfig.newApiBase + "?action=get_channel_summary";
			Url += "&token=" + DRemberValue.Login.token;
			String reString = null;
			// The mode is taken from params[0]. REFRESH clears both lists and uses only the
			// network. INIT keeps the lists and falls back to the cached response when the request
			// fails. Any other value leaves reString null, which returns FAILED.
			String tag = params[0];
			if (tag.equals(REFRESH)) {
				DRemberValue.xBigWorldData.clear();
				DRemberValue.tagData.clear();
				reString = OWeb.GetUrl(Url);
			} else if (tag.equals(INIT)) {
				reString = OWeb.GetUrl(Url);
				if (reString == null) {
					reString = GameRache.ReadOrgChanel();
				}
			}
			if (reString != null) {
				try {
					JSONObject object = new JSONObject(reString);
					// The response, or the cached copy, is written back to the cache before the
					// status is checked, so a non-1 status also overwrites the cache.
					GameRache.WriteOrgChanel(object.toString());
					if (object != null) {
						if (object.getInt("status") == 1) {
							// "left" is required: a missing key throws JSONException and returns
							// FAILED. Entries already added stay in the lists.
							JSONArray lColum = object
									.getJSONObject("data")
									.getJSONObject("list")
									.getJSONArray("left");
							for (int i = 0; i < lColum.length(); i++) {
								DRemberValue.xBigWorldData
										.add(new DNewCatalog(lColum
												.getJSONObject(i)));
							}
							// "right" and "other" are optional. Each has its own try block, so a
							// missing key still ends in SUCCESS.
							try {
								JSONArray arrayRight = object
										.getJSONObject("data")
										.getJSONObject("list")
										.getJSONArray("right");
								for (int i = 0; i < arrayRight.length(); i++) {
									DRemberValue.tagData
											.add(new DNewCatalog(arrayRight
													.getJSONObject(i)));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// other
							try {
								JSONArray arrayOther = object
										.getJSONObject("data")
										.getJSONObject("list")
										.getJSONArray("other");
								for (int i = 0; i < arrayOther.length(); i++) {
									// Each entry is inserted at index 0, so "other" entries end up
									// before the "right" entries and in reverse order. For
									// example, other [a, b] with right [r] gives tagData [b, a,
									// r].
									DRemberValue.tagData.add(0,
											new DNewCatalog(arrayOther
													.getJSONObject(i)));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							return SUCCESS;
						} else {
							return FAILED;
						}
					} else {
						return FAILED;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return FAILED;
				}
			} else {
				return FAILED;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// doInBackground returns only SUCCESS or FAILED, so result is never null here. Nothing
			// happens on FAILED.
			if (result.equals(SUCCESS)) {
				IsTagLoadOver = true;
				if (tagOverEvent != null) {
					tagOverEvent.OnLocalTagOver();
				}
			} else if (result.equals(FAILED)) {

			}

		}
	}

	// 加载热词
	public static void LoadHotWord() {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				// A new empty list is assigned before the request, so readers see an empty list on
				// failure. No flag or listener reports completion.
				DRemberValue.hotWorld = new ArrayList<String>();
				try {
					String url = DWebConfig.apiBase
							+ "?action=hot_words&token="
							+ DRemberValue.Login.token;
					url = OWeb.GetUrl(url);
					if (url == null) {
						return;
					}
					JSONObject jsonObject = new JSONObject(url);
					if (jsonObject.getInt("status") == 1) {
						JSONArray data = jsonObject.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							DRemberValue.hotWorld.add(data.getString(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		Thread lThread = new Thread(run);
		lThread.start();
	}

	// 加载用户数据
	public static void LoadUserInfor() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// With no Login, the thread returns without setting isUserInforOver or calling the
				// listener.
				if (DRemberValue.Login != null) {
					// tokenInit's result is stored as AddHp. The three calls run one after another
					// on this thread before the flag is set.
					DRemberValue.AddHp = DRemberValue.Login.tokenInit();
					DRemberValue.Login.GetUserInfo();
					DRemberValue.Login.GetBuyList();
					isUserInforOver = true;
				} else {
					return;
				}
				if (userInforListener != null) {
					userInforListener.UserOverEvent();
				}
			}
		};
		Thread uThread = new Thread(run);
		uThread.setDaemon(true);
		uThread.start();
	}

	// 本地加载游戏数据
	public static void LoadLocalGame() {
		// 本地加载游戏
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Loads the game list and both download lists before building the download pool
				// and starting tasks. DRemberValue.dService must already be set: a null would end
				// the thread before localGameOver is set or the listener runs.
				DRemberValue.MakerGameList();
				DRemberValue.ReadNewDownOverList();
				DRemberValue.ReadNewDownList();
				DRemberValue.dService.dwonMulControl.MakeDownPool();
				DRemberValue.dService.dwonMulControl.StartDownTask();
				localGameOver = true;
				if (localGameListener != null) {
					localGameListener.OnLocalGame();
				}
			}
		}).start();
	}

	public static void LoadOrgConfigFromNet(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// With no connection, HaveWeb is left at its previous value.
					if (DRemberValue.BoxContext.isMobileConnected()
							|| DRemberValue.BoxContext.isWifiConnected()) {
						String content = OWeb
								.GetUrl(DRemberValue.orgBaseUrl);
						if (content != null) {
							// DWebConfig is initialised from the response before HaveWeb is
							// raised, so readers that see HaveWeb true also see the new endpoints.
							DWebConfig.Init(content);
							DRemberValue.HaveWeb = true;
						} else {
							DRemberValue.HaveWeb = false;

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				IsOrgConLOadOver = true;
			}
		}).start();
	}

}
