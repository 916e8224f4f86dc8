/*
 * Shows web search results for the "hotwords" intent extra as a list that can be scrolled through
 * page by page. SetMakeLayout shows a loading view and runs LoadGameListTask, which fetches page 1
 * off the UI thread; its onPostExecute calls reLoad to build the list. Reaching the end of the
 * list starts nextLoad on a daemon thread, which appends the next page and posts to nextHandler.
 * Pull-to-refresh replaces the list with page 1. The shown list is also published as
 * DRemberValue.ShowList, which onItemClick reads to pick the game.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.box.control.BCPullToRefresh;
import main.box.control.adapter.BCGameList;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONObject;

public class AGameResult extends RelativeLayout implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		View.OnClickListener {

	private MainAlone mainActivity;
	private LayoutInflater inflater;
	private String hotWords;
	/**
	 * Total hit count from the latest successful response, shown in the title and compared with
	 * data.size() to detect the end.
	 */
	private int resultCount;
	private ListView list;
	private List<DGameDataRe> data;
	private BCGameList datalist;
	private int index;
	/**
	 * Set once a page request returns null, so later scrolls to the end show a toast instead of
	 * fetching.
	 */
	private boolean isdeep = false;
	/**
	 * True while nextLoad runs, so a second end-of-list scroll does not start another fetch.
	 */
	private boolean runing = false;
	private Thread initload;
	private BCPullToRefresh refresh;
	/**
	 * Last requested page; onScrollStateChanged increments it before nextLoad reads it.
	 */
	private int page = 1;
	private boolean resKey = false;

	public AGameResult(Context context) {
		super(context);
	}
	
	BCPullToRefresh.PullToRefreshListener refreshListener =new BCPullToRefresh.PullToRefreshListener() {
	    @Override
	    public void onRefresh() {
	    	// The list object is cleared and refilled in place, so the adapter holding it sees the
	    	// new rows after the handler message.
	    	if(DRemberValue.HaveWeb && data != null){
	    		List<DGameDataRe> fresh = getData(1);
	    		data.clear();
	    		if (fresh != null)
	    			data.addAll(fresh);
	    		page = 1;
	    		isdeep = false;
	    		handler.sendMessage(handler.obtainMessage());
	    	}
	    }
	};
	
	BCPullToRefresh.EndToRefreshListener endListener =new BCPullToRefresh.EndToRefreshListener() {
		@Override
		public void onRefresh() {
			reLoad();
		}
	};

	/**
	 * Blocks on the network. Status 1 sets resultCount and returns the parsed games; status 2
	 * returns null, which callers treat as no more pages; a null response or any other status
	 * returns an empty list. On an exception, whatever was parsed so far is returned.
	 */
	private List<DGameDataRe> getData(int index) {
		List<DGameDataRe> list = new ArrayList<DGameDataRe>();
		try {
			String JRead = "";
			String UrlStr = DWebConfig.apiBase + "?action=search" + "&word="
					+ URLEncoder.encode(hotWords, "UTF-8") + "&privacy=0"
					+ "&page=" + index + "&token="
					+ DRemberValue.Login.token;
			JRead = OWeb.GetUrl(UrlStr);
			if (JRead != null) {
				JSONObject json = new JSONObject(JRead);
				if (json.getInt("status") == 1) {
					final JSONObject json2 = json.getJSONObject("data");
					resultCount = json2.getInt("count");
					JSONArray jsons = json2.getJSONArray("games");
					for (int i = 0; i < jsons.length(); i++)
						list.add(new DGameDataRe(jsons.getJSONObject(i), true));
				} else if (json.getInt("status") == 2) {
					list = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		// Closes the top activity in ActivityStack, then removes that same last entry from the
		// stack.
		if (v.getId() == R.id.a_gameback) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent();
			intent.setClass(mainActivity, MainAlone.class);
			intent.putExtra("type", 0);
			// The position indexes DRemberValue.ShowList, which reLoad pointed at data.
			intent.putExtra("gindex", DRemberValue.ShowList.get(position)
					.gindex);
			// Clears the shared game-detail state so the next detail page starts fresh.
			DRemberValue.gameVote = null;
			DRemberValue.gameDetailTab = 0;
			DRemberValue.commentCount = -1;
			DRemberValue.commentList = new ArrayList<>();
			DRemberValue.competitiveCount = -1;
			DRemberValue.competitiveList = new ArrayList<>();
			DRemberValue.BoxContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class LoadGameListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The fetch runs only on the first load; data stays set afterwards.
			if (data == null)
				data = getData(page);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			reLoad();
			datalist.notifyDataSetChanged();
		}
	}

	public void Init() {
		resultCount = 0;
	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainActivity) {
		this.mainActivity = mainActivity;
		this.inflater = inflater;
		AGameSearch.searching = false;
		Bundle bundle = mainActivity.getIntent().getExtras();
		if (data == null) {
			hotWords = bundle.getString("hotwords");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.box_loading, null);
			LinearLayout loading = (LinearLayout) layout
					.findViewById(R.id.b_loadinglayout);
			addView(loading, params);
			new LoadGameListTask().execute();
		} else
			reLoad();
	}

	public void reLoad() {
		// Replaces the loading view, or a previous list, with a new layout and a new adapter over
		// the same data list.
		removeAllViews();
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.box_allgame, null);
		LinearLayout l = (LinearLayout) layout.findViewById(R.id.ballgamemain);
		addView(l, params);
		TextView name = (TextView) findViewById(R.id.datalistname);
		name.setText("搜索结果(" + resultCount + ")");
		// The back button is looked up on the activity, not inside this view.
		Button game_back = (Button) mainActivity.findViewById(R.id.a_gameback);
		game_back.setOnClickListener(this);
		list = (ListView) findViewById(R.id.b_allgamelist);
		DRemberValue.ShowList = data;
		datalist = new BCGameList(mainActivity, data);
		if (list != null) {
			list.setAdapter(datalist);
			list.setOnItemClickListener(this);
			list.setOnScrollListener(this);
		}
 
		refresh = (BCPullToRefresh) findViewById(R.id.refreshable_view);
		refresh.setOnRefreshListener(refreshListener,0);   
		refresh.SetOnEndToListener(endListener, 0);
		ImageView search = (ImageView) findViewById(R.id.search_game);
		search.setVisibility(View.GONE);
		Thread LoadBitmap = new Thread(this.LoadBitmap);
		LoadBitmap.setDaemon(true);
		LoadBitmap.start();
	}

	/**
	 * Loads bitmaps for up to the first 10 items and posts a redraw after each one: 25 items load
	 * 10, and 4 items load 4.
	 */
	Runnable LoadBitmap = new Runnable() {
		public void run() {
			try {
				if (data == null)
					return;
				int size = 0;
				if (data.size() >= 10)
					size = 10;
				else if (data.size() >= 0 && data.size() < 10)
					size = data.size();
				for (int i = 0; i < size; i++) {
					data.get(i).LoadBitmap();
					handler.sendMessage(handler.obtainMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created on the thread that builds the view, so notifyDataSetChanged runs on that thread's
	 * Looper even when worker threads send the message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (datalist != null)
				datalist.notifyDataSetChanged();
		}
	};

	Runnable nextLoad = new Runnable() {
		// Reads page after the caller has already incremented it. A null result marks the end
		// through isdeep. For the new items, bitmaps load only where UseBitmap is null or the
		// shared DRemberValue.LoadBitmap placeholder, and each load sends a redraw message.
		public synchronized void run() {
			try {
				runing = true;
				List<DGameDataRe> s = getData(page);
				if (s != null) {
					Thread.sleep(100);
					data.addAll(s);
					nextHandler.sendMessage(nextHandler.obtainMessage());
					Thread.sleep(50);
					for (int i = 0; i < s.size(); i++) {
						if (s.get(i).UseBitmap() == DRemberValue.LoadBitmap
								|| s.get(i).UseBitmap() == null) {
							Thread.sleep(100);
							s.get(i).LoadBitmap();
							handler.sendMessage(handler.obtainMessage());
						}
					}
					runing = false;
				} else
					isdeep = true;
				runing = false;
			} catch (Exception e) {
				e.printStackTrace();
				runing = false;
			}
		}
	};

	final Handler nextHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (datalist != null) {
				if (list != null) {
					// Polls every 10 ms until resKey is false before handing the list to the
					// adapter.
					WaitKey();
					datalist.addAllGameDatas(data);
					index = list.getSelectedItemPosition();
					datalist.notifyDataSetChanged();
					// Restores the selection to one row before the position read before
					// notifyDataSetChanged.
					list.setSelection(index - 1);
				}
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Scroll state 0 is AbsListView.SCROLL_STATE_IDLE; the check runs only when scrolling
		// stops with the last row visible.
		case 0:
			if (list.getLastVisiblePosition() == list.getCount() - 1) {
				if (isdeep)
					Toast.makeText(mainActivity, "已经到底啦", Toast.LENGTH_SHORT)
							.show();
				else {
					if (!runing){
						page++;
						// Stops any earlier loader thread before starting a new one for the
						// incremented page.
						if (initload != null && initload.isAlive())
							initload.interrupt();
						initload = null;
						initload = new Thread(nextLoad);
						initload.setDaemon(true);
						initload.start();
					}else{
						// While a load is running, the end toast shows only once every counted
						// result is already present.
						if(data != null && data.size() == resultCount)
							Toast.makeText(mainActivity, "已经到底啦", Toast.LENGTH_SHORT)
									.show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public void WaitKey() {
		while (resKey) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}

}
