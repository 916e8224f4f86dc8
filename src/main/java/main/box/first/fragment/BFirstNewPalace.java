/*
 * Shows a left-hand list of tags and a right-hand list of games for the selected tag. On the first
 * visible creation it fetches the tags in a background task, then loads the games of the selected
 * tag. Choosing another tag clears the games and starts a new load. The shared field CurrentTid
 * lets each game task drop results that belong to a tag that is no longer selected. Once a page of
 * games is shown, a plain thread loads the pictures and posts to a handler that redraws the list.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DGamePalace;
import main.box.data.DWebConfig;
import main.box.data.DTagLeftPalace;
import main.box.control.BaseFragment;
import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.firstpagefragment.adapter.PGameListAdapter;
import main.box.firstpagefragment.adapter.PTagListAdapter;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.rbrs.OWeb;
import main.opalyer.Root.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BFirstNewPalace extends BaseFragment implements
		AbsListView.OnScrollListener, XYListViewListener {

	 /**
	  * Page number sent with each game request; it is reset to 1 when the tag changes.
	  */
	 int page = 1;

	 XYListView gameListView;
	 PGameListAdapter pGameListAdapter;
	private ListView tagList;
	PTagListAdapter pTagsAdapter;
	List<DTagLeftPalace> tags;
	List<DGamePalace> games;

	Context mContext;
	private View mMainView;

	/**
	 * Redraws the game list through the main looper. A message is posted from onResume and once a
	 * page of games has loaded its pictures.
	 */
	Handler updateImage = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (pGameListAdapter != null) {
				pGameListAdapter.notifyDataSetChanged();
			}
		}
	};


	/**
	 * Id of the selected tag. LoadGame compares its own tid with this, both in the background and
	 * on the UI thread, to discard results for a tag the user has left.
	 */
	String CurrentTid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}


	private void loadLayout() {

		TCAgent.onEvent(getActivity(), "主界面-首页-殿堂");

		// The adapters wrap these same list objects, which are later filled in place, so they must
		// exist before initLayout builds the adapters.
		tags = new ArrayList<DTagLeftPalace>();
		games = new ArrayList<DGamePalace>();

		initLayout();

	}
	

	private  void initLayout() {
		mHasLoadedOnce = true;
		tagList = (ListView) mMainView.findViewById(R.id.flfpalace_tab_list);
		gameListView = (XYListView) mMainView
				.findViewById(R.id.flfpalace_content_list);

		pTagsAdapter = new PTagListAdapter(tags, mContext);
		pTagsAdapter.SetOnChangeTag(new PTagListAdapter.ChangeTag() {

			@Override
			public void OnChange(int position) {

				// CurrentTid is updated before the new load starts, so a task still running for
				// the previous tag fails its tid check and drops its result.
				games.clear();
				page = 1;
				pGameListAdapter.clearAll();
				pGameListAdapter.notifyDataSetChanged();

				CurrentTid = tags.get(pTagsAdapter.selectPos).id;

				loadGames(tags.get(pTagsAdapter.selectPos).id, pTagsAdapter.selectPos);

			}
		});
		tagList.setAdapter(pTagsAdapter);
		pGameListAdapter = new PGameListAdapter(games, mContext);
		gameListView.setAdapter(pGameListAdapter);
		gameListView.setPullLoadEnable(true);
		gameListView.setXListViewListener(this);
		gameListView.setOnScrollListener(this);
		gameListView.footerView.setState(2);

		loadTags();

	}

	// 从网上获取分类数据
	public void loadTags() {

		LoadTag taget = new LoadTag();
		taget.execute(0);

	}

	 class LoadTag extends AsyncTask<Integer, Integer, Integer> {

		private final int SUCCESS = 1;
		private final int FAILED = 0;
		// parsed off the UI thread, handed to the list's adapter on it
		private final List<DTagLeftPalace> loaded = new ArrayList<DTagLeftPalace>();

		@Override
		protected Integer doInBackground(Integer... params) {
			String url = DWebConfig.apiBase + "?action=get_palace_tags";
			String pUrl = url + "&token=" + DRemberValue.Login.token;

			// A null network result falls back to the text cached under get_palace_tags, and an
			// empty cached string counts as no data.
			String resultStr = OWeb.GetUrl(pUrl, 10000);

			if (resultStr == null) {
				resultStr = OkHttpCache.getCache("get_palace_tags");
				if (resultStr.equals("")) {
					resultStr = null;
				}
			}
			int status = 0;

			if (resultStr != null) {

				// Whatever text was used, from the network or the cache, is written back to the
				// cache.
				OkHttpCache.setCache("get_palace_tags", resultStr);
				JSONObject jst;
				try {

					jst = new JSONObject(resultStr);

					// Any JSON status other than 1, or a parse error, leaves status 0, and
					// onPostExecute then shows the error toast.
					if (jst.getInt("status") == 1) {

						JSONObject data = jst.getJSONObject("data");
						JSONArray tag_list = data.getJSONArray("tag_list");

						for (int i = 0, size = tag_list.length(); i < size; i++) {
							JSONObject temp = tag_list.getJSONObject(i);
							loaded.add(new DTagLeftPalace(temp));
						}

						status = 1;
					}

				} catch (JSONException e) {

					e.printStackTrace();
					status = 0;
				}

			}

			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (result == SUCCESS) {
				// The parsed tags are merged into the shared list only here on the UI thread, and
				// then the selected tag's games are requested.
				tags.addAll(loaded);
				if (pTagsAdapter != null) {

					pTagsAdapter.notifyDataSetChanged(); // 更新页签列表

					CurrentTid = tags.get(pTagsAdapter.selectPos).id;
					loadGames(CurrentTid, pTagsAdapter.selectPos);

				}
			} else {
				try {

					ToastUtil.showToast(mContext, "数据获取异常");
					gameListView.footerView.setStateWithText(3, "");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Re-enables pull loading and resets the footer before each load. position is passed to the
	 * task so it can index the tag in tags.
	 */
	final  void loadGames(String tid, int position) {

		gameListView.setPullLoadEnable(true);
		gameListView.footerView.setState(2);

		LoadGame taget = new LoadGame(tid);
		taget.execute(position);

	}

	 class LoadGame extends AsyncTask<Integer, Integer, Integer> {

		private final int SUCCESS = 1;
		private final int ZERO = 0;
		private final int FAILED = -1;
		public String currentTid = "";
		// parsed off the UI thread, added to games on it
		private final List<DGamePalace> loaded = new ArrayList<DGamePalace>();

		/**
		 * The tid is fixed when the task is built and is later compared with CurrentTid to detect
		 * a tag switch.
		 */
		public LoadGame(String tid) {
			currentTid = tid;
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			String resultStr = null;

			// A tag whose games were already fetched once reads the cache first; otherwise the
			// network is tried first and the cache after. Either way, a still-missing result
			// triggers one more network request below. Example: on a first visit isLoadFromNet is
			// false, so the network is used, and a result sets the flag at the cache write, so the
			// next visit reads the cache.
			if (tags.get(params[0]).isLoadFromNet) {
				resultStr = OkHttpCache.getCache("palace_games" + currentTid);
				if (resultStr.equals(""))
					resultStr = null;
			} else {

				String url = DWebConfig.apiBase + "?action=get_palace_games";
				String pUrl = url + "&tid=" + currentTid + "&page=" + page
						+ "&token=" + DRemberValue.Login.token;

				resultStr = OWeb.GetUrl(pUrl, 10000);

				if (resultStr == null) {

					resultStr = OkHttpCache.getCache("palace_games" + currentTid);
					if (resultStr.equals(""))
						resultStr = null;
				}
			}

			if (resultStr == null) {
				String url = DWebConfig.apiBase + "?action=get_palace_games";
				String pUrl = url + "&tid=" + currentTid + "&page=" + page
						+ "&token=" + DRemberValue.Login.token;
				resultStr = OWeb.GetUrl(pUrl, 10000);
			}
			int status = FAILED;
			// If the tag changed meanwhile, status stays FAILED, and nothing is parsed, cached or
			// flagged.
			if (currentTid.equals(CurrentTid)) {

				if (resultStr != null) {

					tags.get(params[0]).isLoadFromNet = true;
					OkHttpCache.setCache("palace_games" + currentTid, resultStr);

					JSONObject jst;
					try {

						jst = new JSONObject(resultStr);

						if (jst.getInt("status") == 1) {

							JSONObject data = jst.getJSONObject("data");
							JSONArray bars = data.getJSONArray("games");

							int barsLength = bars.length();

							// An empty games array gives ZERO, and a JSON status other than 1
							// gives SUCCESS with nothing parsed. A parse error leaves FAILED, so
							// any items already parsed are discarded.
							if (barsLength == 0) {
								status = ZERO;
							} else {
								for (int i = 0, size = bars.length(); i < size; i++) {
									JSONObject temp = bars.getJSONObject(i);
									loaded.add(new DGamePalace(temp));
								}

								status = SUCCESS;
							}

						} else {
							status = SUCCESS;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);

			// Checked again on the UI thread because the tag can change while the task is running.
			if (currentTid.equals(CurrentTid)) {

				gameListView.stopLoadMore();

				if (result == SUCCESS) {

					games.addAll(loaded);
					if (pGameListAdapter != null) {

						pGameListAdapter.addAll(games);
						pGameListAdapter.notifyDataSetChanged();
						// the rows' pictures load off the main thread, then the list is redrawn
						final List<DGamePalace> shown = new ArrayList<DGamePalace>(games);
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (DGamePalace game : shown) {
									game.LoadBitmap();
								}
								updateList();
							}
						}).start();
						gameListView.footerView.setStateWithText(3, "");
					
					}
				} else if (result == ZERO) {
					gameListView.footerView.setStateWithText(3,
							"暂时还没有收录游戏哦(>_<)");
				}
				// Pull loading is switched off after every result for the current tag, whether it
				// succeeded, was empty or failed.
				gameListView.setPullLoadEnable(false);
			}
		}

	}

	 private void updateList() {
		// The message carries no data. The handler only redraws the list, so this can be called
		// from any thread.
		updateImage.sendMessage(updateImage.obtainMessage());

	}

	@Override
	public void onResume() {
		super.onResume();
		updateList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = (LinearLayout) inflater.inflate(
				R.layout.frag_first_newpalace, null);

		if (mMainView != null) {
			ViewGroup p = (ViewGroup) mMainView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
			isPrepared = true;
			lazyLoad();
		}

		return mMainView;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Only resets the footer. No further page is requested here.
		gameListView.footerView.setStateWithText(3, "");

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

		}
	}

	@Override
	protected void lazyLoad() {
		// Builds the layout only once, and only when the view is prepared and the fragment is
		// visible.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			Log.d("WEB", "n_LOAD");
			return;
		}
		loadLayout();
		Log.d("WEB", "n_NOT_LOAD");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the class name under its own name as the key.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}
}
