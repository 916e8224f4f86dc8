/*
 * Lists the games of one catalog page by page. SetMakeLayout picks the catalog, then either shows
 * a loading view and runs LoadGameListTask, whose onPostExecute calls reLoad, or calls reLoad at
 * once when data exists. reLoad builds the list, points DRemberValue.ShowList at data, and starts
 * a thread that loads the first bitmaps, with handler refreshing the adapter. Stopping on the last
 * row starts nextLoad for the next page; nextHandler appends it on the UI thread, while runing and
 * isdeep keep fetches one at a time and end them.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import main.box.control.adapter.BCGameList;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.opalyer.R;

/**
 * 新游
 * 
 * 
 */
public class AGameNew extends RelativeLayout implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener,
		View.OnClickListener {
	private BCGameList datalist;
	private List<DGameDataRe> data;
	private MainAlone mainAlone;
	private ListView list;
	private LayoutInflater inflater;
	private int index;
	private Thread initload;
	/**
	 * The current catalog's maxGame after the last getData, shown in the title; Init resets it to
	 * 0.
	 */
	private int resultCount;

	/**
	 * isdeep is set once a page comes back empty without a failure; runing is true while nextLoad
	 * works.
	 */
	private boolean isdeep = false,runing = false;

	private boolean resKey = false;

	/**
	 * page is the last page requested, starting at 1; type is the catalog index given to
	 * SetMakeLayout.
	 */
	private int page = 1,type;

	/** ReadGameList's result for the last getData: -1 when the request or its reading failed. */
	private int readResult;

	public AGameNew(Context context) {
		super(context);
	}

	public void Init() {
		resultCount = 0;
	}

	// 读取游戏数据
	private List<DGameDataRe> getData(int page) {
		List<DGameDataRe> str = new ArrayList<DGameDataRe>();
		readResult = DRemberValue.ReadGameList(page, "list_all", str, "checked");
		// Reads the entry at CatalInt, so SetMakeLayout must have chosen the catalog first.
		resultCount = DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGame;
		return str;
	}

	class LoadGameListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// When data was filled before, nothing is fetched and onPostExecute only redraws.
			if (data == null) {
				data = getData(page);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			reLoad();
			datalist.notifyDataSetChanged();
		}
	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainAlone,
			int gidx) {
		this.mainAlone = mainAlone;
		this.inflater = inflater;
		this.type = gidx;
	    // Only indexes 0 to CatalIntCount, both ends included, change the shared catalog; others
	    // keep the current one.
	    if(type>=0&&type<=DRemberValue.CatalIntCount)
		DRemberValue.CatalInt = type;
		
		if (data == null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			LinearLayout layoutmain = (LinearLayout) inflater
					.inflate(R.layout.box_loading, null)
					.findViewById(R.id.b_loadinglayout);
			addView(layoutmain, layoutParams);
			new LoadGameListTask().execute();
		} else
			reLoad();

	}


	public void reLoad() {
		removeAllViews();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		LinearLayout liearlayout = (LinearLayout) inflater
				.inflate(R.layout.box_allgame, null)
				.findViewById(R.id.ballgamemain);
		addView(liearlayout, layoutParams);

		((TextView) findViewById(R.id.datalistname)).setText(DRemberValue.Catalog
				.get(DRemberValue.CatalInt).name + "(" + resultCount + ")");
		((Button) mainAlone.findViewById(R.id.a_gameback))
		.setOnClickListener(this);
		list = (ListView) findViewById(R.id.b_allgamelist);
		// ShowList now refers to this same list, so rows added to data later are also in ShowList,
		// which onItemClick reads by position.
		DRemberValue.ShowList = data;
		datalist = new BCGameList(mainAlone, DRemberValue.ShowList);
		if (list != null) {
			list.setAdapter(datalist);
			list.setOnItemClickListener(this);
			list.setOnScrollListener(this);
		}
		((ImageView) findViewById(R.id.search_game)).setVisibility(View.GONE);
		Thread thread = new Thread(LoadBitmap);
		thread.setDaemon(true);
		thread.start();

	}

	public void WaitKey() {
		// Polls every 10 ms while resKey is true; called from nextHandler, it holds the UI thread
		// until the flag clears.
		while (resKey) {
			try {
				Thread.sleep(10);
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_gameback) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		} 
	}

	Runnable LoadBitmap = new Runnable() {
		@Override
		public void run() {
			if (data != null) {
				int size = 0;
				// Bitmaps load only for the first rows, up to 10, e.g. 7 items gives 7, each
				// followed by a refresh message.
				if (data.size() >= 10) {
					size = 10;
				} else if (data.size() >= 0 && data.size() < 10) {
					size = data.size();
				}
				for (int i = 0; i < size; i++) {
					data.get(i).LoadBitmap();
					handler.sendMessage(handler.obtainMessage());
				}
			}
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (datalist != null) {
				datalist.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(mainAlone, MainAlone.class);
		intent.putExtra("type", 0);
		intent.putExtra("gindex", DRemberValue.ShowList.get(arg2).gindex);
		
		// The shared detail state is reset before the detail screen opens: tab 0, comment counts
		// -1, empty lists.
		DRemberValue.gameVote=null;
		DRemberValue.gameDetailTab=0;
		DRemberValue.commentCount=-1;
		DRemberValue.commentList=new ArrayList<>();	
		DRemberValue.competitiveCount=-1;
		DRemberValue.competitiveList=new ArrayList<>();

		DRemberValue.BoxContext.startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	// 滑动状态变化，停在列表底部时加载下一页
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loading starts only when scrolling stops with the last row visible.
			if (list.getLastVisiblePosition() == (list.getCount() - 1)) {
				if (isdeep) {
					Toast.makeText(mainAlone, "已经到底啦", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (!runing) {
						// page advances before the thread starts; nextLoad reads it.
						page++;
						// An earlier thread still running is interrupted, so its sleeps end in the
						// catch.
						if (initload != null && initload.isAlive()) {
							initload.interrupt();
						}
						initload = null;
						initload = new Thread(nextLoad);
						initload.setDaemon(true);
						initload.start();
					} else {
						Toast.makeText(mainAlone, "正在请求数据，请稍候...",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}

	// 加载更多
	Runnable nextLoad = new Runnable() {
		// Synchronized on this one Runnable, so overlapping threads wait; runing lets the scroll
		// handler refuse new requests meanwhile.
		public synchronized void run() {
			try {
				runing = true;
				List<DGameDataRe> st = getData(page);
				if (st != null && !st.isEmpty()) {
					Thread.sleep(100);

					// The page goes to nextHandler before its bitmaps load, so rows appear first
					// and images fill in with each refresh.
					nextHandler.sendMessage(nextHandler.obtainMessage(0, st));
					Thread.sleep(50);
					for (int i = 0; i < st.size(); i++) {
						// Loads only rows still showing the placeholder DRemberValue.LoadBitmap or
						// no bitmap.
						if (st.get(i).UseBitmap() == DRemberValue.LoadBitmap || st.get(i).UseBitmap()==null) {
							Thread.sleep(100);
							st.get(i).LoadBitmap();
							handler.sendMessage((handler.obtainMessage()));
						}
					}
					runing = false;
				} else if (readResult == -1) {
					// A failed request is no end of the list: the next scroll asks for this page again.
					page--;
				} else {
					// An empty page from a good read marks the end; later scrolls only show the
					// end toast.
					isdeep = true;
				}
				runing = false;

			} catch (Exception ex) {
				// Clears the flag on any exception, including an interrupt, so later scrolls can
				// load again.
				runing = false;
			}
		}
	};

	final Handler nextHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Runs on the UI thread; the grown list is then handed to the adapter.
			data.addAll((List<DGameDataRe>) msg.obj);
			if (datalist != null && list != null) {
				WaitKey();
				datalist.addAllGameDatas(DRemberValue.ShowList);
				index = list.getSelectedItemPosition();
				datalist.notifyDataSetChanged();
				list.setSelection(index - 1);
			}
		}
	};

}
