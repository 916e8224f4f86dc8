/*
 * Shows search results in a staggered XListView with pull-to-refresh and load-more, plus a link to
 * a matching author. Each fetch runs LoadGame on a daemon thread. LoadGame calls getData, posts a
 * Runnable to updateHandler that merges the results into data, then sends a message whose what is
 * the load type or FAILED. Because the post and the message go through the same Handler queue, the
 * merge always runs before the message is handled. isLoad keeps loads from overlapping, and page
 * advances in updateHandler after each successful load.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.box.control.adapter.BCStaggeredAdapter;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.rbrs.OWeb;

import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.pla.lib.PLA_AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;

public class AGameResultNew extends RelativeLayout implements
		View.OnClickListener,XListView.IXListViewListener,PLA_AdapterView.OnItemClickListener {
	private MainAlone mainActivity;
	private LayoutInflater inflater;

	private BCStaggeredAdapter mAdapter;
	private XListView listView;
	private Thread loadThread;
	private List<DGameDataRe> data;
	private String hotWords;
	private final int REFRESH = 0;
	private final int INIT = 1;
	private final int LOADMORE = 2;
	private final int FAILED = -1;
	private int  page = 1;
	/**
	 * Total hit count from the last successful response; 0 and data.size() decide what onLoadMore
	 * does.
	 */
	public int resultCount = 0;
	/**
	 * True from when a load is scheduled until LoadGame finishes, even if it failed.
	 */
	private boolean isLoad = false;
	private ImageFetcher mImageFetcher;
	/**
	 * authorName and ahthorUid are set only when the author request returns status 1; reLoad shows
	 * the author link only when both are filled in.
	 */
	private String authorName;
	private int ahthorUid;
	
	public AGameResultNew(Context context) {
		super(context);
	}
	
	/**
	 * Makes two blocking requests and must run off the UI thread. It returns null on failure
	 * and for status 2, which LoadGame reports as FAILED.
	 */
	private List<DGameDataRe> getData(int index,int limit){
		List<DGameDataRe> list = new ArrayList<DGameDataRe>();
		try{
			String apiStr = DWebConfig.apiBase + "?action=search_min" + "&word="
							+ URLEncoder.encode(hotWords, "UTF-8") + "&privacy=0"
							+ "&page=" + index+"&limit="+limit+"&token="+DRemberValue.Login.token;
			// Same query against the author endpoint. Its result is parsed in its own try, so a
			// bad author response does not stop the game results.
			String authorApi =  DWebConfig.apiBase + "?action=search_author" + "&word="
					+ URLEncoder.encode(hotWords, "UTF-8") + "&privacy=0"
					+ "&page=" + index+"&limit="+limit+"&token="+DRemberValue.Login.token;
			String JRead = "";
			String authorJson = "";
			JRead = OWeb.GetUrl(apiStr);
			authorJson = OWeb.GetUrl(authorApi);
			if(JRead != null){
				JSONObject json = new JSONObject(JRead);
				try{
					JSONObject authorObj = new JSONObject(authorJson);
					if(authorObj.getInt("status") == 1){
						authorName = authorObj.getJSONObject("data").getJSONObject("author").getString("uname");
						ahthorUid = Integer.valueOf(authorObj.getJSONObject("data").getJSONObject("author").getString("uid"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				if(json.getInt("status") == 1){
					JSONObject json2 = json.getJSONObject("data");
					resultCount = json2.getInt("count");
					JSONArray jsons = json2.getJSONArray("games");
					for(int i =0; i < jsons.length();i++)
						list.add(new DGameDataRe(jsons.getJSONObject(i),true));
				}
				else if(json.getInt("status") == 2){
					list = null;
				}
			}else
				list = null;
		}catch(Exception e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public void Init(){
		resultCount = 0;
	}
	
	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainActivity) {
		this.mainActivity = mainActivity;
		this.inflater = inflater;
		TCAgent.onEvent(mainActivity, "主界面-搜索界面-搜索结果","loading");
		AGameSearch.searching = false;
		Bundle bundle = mainActivity.getIntent().getExtras();
		if (data == null) {
			// Starts as an empty list so the Runnable posted by LoadGame can add to it.
			data = new ArrayList<DGameDataRe>();
			hotWords = bundle.getString("hotwords");
			// The regex drops each backslash from the search word, and only in the analytics
			// label.
			TCAgent.onEvent(mainActivity, "主界面-搜索界面-搜索结果", hotWords.replaceAll("\\\\", ""));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.box_loading, null);
			LinearLayout loading = (LinearLayout) layout.findViewById(R.id.b_loadinglayout);
			addView(loading, params);
			loadThread = new Thread(new LoadGame(page,10, INIT));
			loadThread.setDaemon(true);
			loadThread.start();
		}
		else
			reLoad();
	}
	
	Handler updateHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try{
				// After a refresh, data is reassigned to the adapter's own list. reLoad then
				// rebuilds the view, and page++ makes the next load-more ask for page 2.
				if(msg.what == REFRESH){
					mAdapter.addItemLast(data);
					data =  mAdapter.getDatas();
					listView.stopRefresh();
					listView.stopLoadMore();
					reLoad();
					page++;
				}else if(msg.what == INIT){
					reLoad();
					page++;
				}else if(msg.what == LOADMORE){
					if(listView != null){
						mAdapter.addItemLast(data);
						listView.stopRefresh();
						listView.stopLoadMore();
						listView.setOnItemClickListener(AGameResultNew.this);
						mAdapter.notifyDataSetChanged();
					}
					page++;
				}else if(msg.what == FAILED){
					if(listView != null){
						listView.stopRefresh();
						listView.stopLoadMore();
					}else
						reLoad();
					Toast.makeText(mainActivity, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_gameback) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}
	
	/**
	 * Used when there is no network: onLoadMore and onRefresh send it after a 2-second delay to
	 * stop the spinners and show the toast.
	 */
	Handler tiHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(mainActivity, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of data indices. Position 0 gives index -1, whose get
		// throws and is caught.
		int index = position-1;
		try {
			if (index<data.size()) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", data.get(position-1).gindex);
				DRemberValue.gameVote = null;
				DRemberValue.gameDetailTab = 0;
				DRemberValue.commentCount = -1;
				DRemberValue.commentList = new ArrayList<>();
				DRemberValue.competitiveCount = -1;
				DRemberValue.competitiveList = new ArrayList<>();
				mainActivity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		if(!isLoad){
			if(!DRemberValue.HaveWeb){
				tiHandler.sendMessageDelayed(tiHandler.obtainMessage(), 2*1000);
			}
			else{
				// With no results, or with every result already loaded, only the footer state
				// changes and nothing is fetched.
				if(resultCount == 0){
					listView.GetFootView().setState(4);
				}
				else if(resultCount == data.size()){
					listView.GetFootView().setState(3);
				}
				else{
					if(!isLoad){
						loadThread = new Thread(new LoadGame(page, 10, LOADMORE));
						loadThread.setDaemon(true);
						// isLoad is set here, before the thread starts, so a repeated callback
						// cannot schedule a second load.
						isLoad = true;
						loadThread.start();
					}
				}
			}
		}
	}


	@Override
	public void onRefresh() {
		if(!isLoad){ 
			if(!DRemberValue.HaveWeb){
				tiHandler.sendMessageDelayed(tiHandler.obtainMessage(), 2*1000);
			}else{
				// A refresh always asks for page 1; updateHandler then leaves page at 2.
				page = 1;
				loadThread = new Thread(new LoadGame(page, 10, REFRESH));
				loadThread.setDaemon(true);
				isLoad = true;
				loadThread.start();
			}
		}
	}
	
	class LoadGame implements Runnable{
		/**
		 * A copy of the page number taken when the task is built, so later changes to the outer
		 * field do not affect this request.
		 */
		int page;
		int limit;
		int type;//0刷新  1  init  2 loadmore
		public LoadGame(int page,int limit,int type){
			this.page = page;
			this.limit = limit;
			this.type = type;
		}
		
		public void run() {
			isLoad = true;
			try{
				Message msg = updateHandler.obtainMessage();
				List<DGameDataRe> datas = new ArrayList<DGameDataRe>();
				datas = getData(page, limit);
				if(datas != null){
					msg.what = type;
					final List<DGameDataRe> result = datas;
					// The merge runs on the handler's thread rather than this worker, and it is
					// queued before msg below.
					updateHandler.post(new Runnable() {
						public void run() {
							if(type == REFRESH){
								data.clear();
								data.addAll(result);
							}else if(type == INIT){
								data.addAll(result);
							}else if(type == LOADMORE){
								data.addAll(result);
							}
						}
					});
				}else
					msg.what = FAILED;
				updateHandler.sendMessage(msg);
			}catch(Exception e){
				e.printStackTrace();
			}
			// Cleared after the message is queued, so a new load can start even after a failure or
			// exception.
			isLoad = false;
		}
	}
	
	public void reLoad(){
		removeAllViews();
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alone_search_result, null);
		addView(layout, params);
		Button game_back = (Button)layout.findViewById(R.id.a_gameback);
		game_back.setOnClickListener(this);
		TextView name = (TextView)layout.findViewById(R.id.datalistname);
		name.setText("搜索结果("+ resultCount+")");
		listView = (XListView) layout.findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// A new ImageFetcher and adapter are built on every reLoad, and the adapter is refilled
		// from data.
		mImageFetcher = new ImageFetcher(mainActivity, 0);
		mImageFetcher.setLoadingImage(R.drawable.default_game);
		mImageFetcher.setImageFadeIn(true);
		mAdapter = new BCStaggeredAdapter(mainActivity, listView, mImageFetcher, false, true);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		if(data != null){
			mAdapter.addItemLast(data);
		}
		if(resultCount == 0)
			listView.GetFootView().setState(4);
		// The author view is looked up on the activity, not in this layout.
		TextView authorTv = (TextView)mainActivity.findViewById(R.id.author_infor);
		if(authorName != null && !authorName.equals("") && ahthorUid > 0){
			authorTv.setVisibility(View.VISIBLE);
			authorTv.setText("相关用户："+authorName);
			authorTv.setOnClickListener(new OnClickListener() {//查看用户主页
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(mainActivity, MainAlone.class);
					// Opens MainAlone with type 28 for the author's name and uid.
					intent.putExtra("type", 28);
					intent.putExtra("gname", authorName);
					intent.putExtra("uid", ahthorUid);
					mainActivity.startActivity(intent);
				}
			});
		}else {
			authorTv.setVisibility(View.GONE);
		}
	}
}
