/*
 * Fetches one page of ten ranked games for the current RankScreen filters. doInBackground parses
 * rows into fragment.dataCache and maps the server status to a result code. onPostExecute, on the
 * UI thread, stops the indicators, closes the dialog, merges rows into AppState.rankItems and the
 * adapter, and sets the footer. type 0 replaces the rows and type 1 appends them.
 */
package main.box.first.fragment;

import android.os.AsyncTask;
import android.util.Log;

import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.b.RankItem;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;
import main.poplayout.RankScreen;
import main.opalyer.Root.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadData extends AsyncTask<Integer, Integer, Integer> {
    final BFirstRank fragment;

	public int type = 0;
	/**
	 * Status 1, 0 and 3 map to SUCCESS_CODE, FINISH_CODE and NO_MORE_GAME; a null body, bad JSON,
	 * any other exception or any other status gives FAILES_CODE.
	 */
	public final int SUCCESS_CODE = 1;
	public final int FINISH_CODE = 0;
	public final int NO_MORE_GAME = 3;
	public final int FAILES_CODE = -1;

	public LoadData(BFirstRank rank, int type) {
        super();
        fragment = rank;
        this.type = type;
    }

	@Override
	protected Integer doInBackground(Integer... params) {

		try {
		StringBuffer rankUrl = new StringBuffer();
		rankUrl.append(DWebConfig.newApiBase+"?action=get_rank_info");
		rankUrl.append("&rankType="+RankScreen.rankType+"&tid="+RankScreen.tid+"&days="+RankScreen.days);
		// page is read when the request is built and advanced only on success, so a failed page is
		// requested again next time.
		rankUrl.append("&page="+fragment.page);
		rankUrl.append("&limit="+10);
		rankUrl.append("&token="+DRemberValue.Login.token);
		// Only rank type 5 sends the chosen week, as the year followed by the week.
		if(RankScreen.rankType==5){
			rankUrl.append("&yearWeek="+fragment.year+fragment.week);
		}
		String json = OWeb.GetUrl(rankUrl.toString());
		// 日志中隐去登录令牌
		Log.i("url\t\t\t",rankUrl.toString().replaceAll("&token=[^&]*", "&token=***"));
		if (json == null) {
			return FAILES_CODE;
		}
		JSONObject jobj;
		try {
			jobj = new JSONObject(json);
			if (jobj.getInt("status") == 1) {
					JSONArray ja = jobj.getJSONObject("data").getJSONArray(
							"games");
					
					// The page is gathered in dataCache here; the shared list, which a tap on a row
					// reads, changes only in onPostExecute, on the UI thread.
					for (int i = 0; i < ja.length(); i++) {
						RankItem rankItem = new RankItem(ja.getJSONObject(i),RankScreen.rankType);
						fragment.dataCache.add(rankItem);
					}
				return SUCCESS_CODE;
			} else if (jobj.getInt("status") == 0) {
				return FINISH_CODE;
			} else if (jobj.getInt("status") == 3) {
				return NO_MORE_GAME;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return FAILES_CODE;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FAILES_CODE;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		try {
			// Indicators and the dialog are reset for every result, so the list never stays in
			// refresh or load-more state.
			fragment.refreshLayout.setRefreshing(false);
			fragment.bFListView.stopLoadMore();
			fragment.bFListView.stopRefresh();
			fragment.bFListView.footerView.setState( 0);
			if (fragment.loadDialog != null) {
				fragment.loadDialog.cancel();
			}
			if (result == SUCCESS_CODE) {
				// On refresh the old rows are cleared only once the new page has arrived, so a
				// failed refresh keeps them.
				if (type == 0) {
					AppState.rankItems.clear();
				}
				AppState.rankItems.addAll(fragment.dataCache);
				if (fragment.rankAdapter != null) {
					// The adapter keeps its own list, so it is refilled from the merged
					// AppState.rankItems.
					fragment.rankAdapter.addAll(AppState.rankItems);
					if(RankScreen.rankType== 5){
						// Gathers this page's gindex strings for the play-count request.
						for(int i= 0 ; i< fragment.dataCache.size() ; i++){
							fragment.gindexList.add(fragment.dataCache.get(i).gindex);
						}
						fragment.mPresenter.getRankingPeakPlayTimes(fragment.gindexList);
					}
					Log.i("gindexList",fragment.gindexList.toString());
					fragment.dataCache.clear();
					fragment.rankAdapter.setCurrentItem(-1);
					fragment.rankAdapter.notifyDataSetChanged();
				}
				// Covers load here for the first page, and for a later page from the first row on
				// screen on: the new rows show up where the footer was, under the rows on screen.
				fragment.StartLoadImage(fragment.page == 1 ? 0 : fragment.startPos, AppState.rankItems.size());
				fragment.page++;
			} else if (result == FINISH_CODE) {
				if (fragment.rankAdapter != null) {
					if (type == 0) {
						fragment.rankAdapter.ranks.clear();
					}
					fragment.rankAdapter.notifyDataSetChanged();
				}
			} else if (result == NO_MORE_GAME) {
				if (AppState.rankItems.size() == 0) {

						fragment.bFListView.footerView.setStateWithText(3,"暂无游戏QAQ");

				} else {
					if (type == 0) {
						// 清空当前list游戏，然后显示暂无游戏
						fragment.rankAdapter.ranks.clear();
						fragment.rankAdapter.notifyDataSetChanged();
						fragment.bFListView.footerView.setStateWithText(3,"暂无游戏QAQ");
					} else {
						fragment.bFListView.footerView.setStateWithText(3, "已经加载到底了");
					}
				}
			} else {

				ToastUtil.showToast(fragment.mContext, "网络异常");

			}
			fragment.isLoading = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
