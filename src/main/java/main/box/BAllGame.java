/*
 * Shows the shared game list from DRemberValue as a scrolling page with pull-down refresh,
 * next-page loading at the end of the list, and cover bitmaps loaded on a background thread for
 * the rows on screen. SetMakeLayout must run before Init: it stores the inflater and activity, and
 * it shows either a loading layout or the list layout depending on whether DRemberValue.GameList
 * is null. Init then either starts newLoad to fetch page one, whose handler rebuilds the page
 * through ReLoad, or binds the adapter straight away. Scroll callbacks record the visible range,
 * and loadImage hands that range to loadBitmapRun. The resKey lock taken by WaitKey keeps page
 * fetches and bitmap loads from running at the same time, and the flags runing, endNext and
 * nextLoading stop page fetches from overlapping.
 */
package main.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.control.adapter.BCGameList;
import main.box.control.BCPullToRefresh;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.root.RCache;
import main.opalyer.R;

public class BAllGame extends RelativeLayout implements
		AdapterView.OnItemClickListener,AbsListView.OnScrollListener,View.OnClickListener {
	/**
	 * Message code that mHandler acts on; onScrollStateChanged posts it 100 ms after each scroll
	 * state change.
	 */
	private final int UPDATE_IMAGE = 0;
	private MainActive main;
	private LayoutInflater inflater;
	private BCGameList gameList;
	private ListView list;
	public int index;
	private BCPullToRefresh refresh;
	private Thread initload;
	private Thread initload1;
	/**
	 * True when Init found no list; newLoad fetches page one only while this is set.
	 */
	private boolean isNoData;
	/**
	 * Lets onScroll start bitmap loading once, the first time the list has rows.
	 */
	private boolean isFirstShow=true;
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;
	boolean isRun;
	boolean endNext;
	/**
	 * Volatile because it is read and written on the UI thread, the fetch threads and the bitmap
	 * thread; true while one of them holds the lock claimed through WaitKey.
	 */
	private volatile boolean resKey;
	private Thread loadBitmapT;
	private boolean nextLoading=false;
	/**
	 * Set when ReadGameList returns 2 for a next page; reaching the end then shows a toast instead
	 * of fetching. onClick clears it.
	 */
	private boolean isdeep;
	/**
	 * Set when a list has fewer than 12 entries; loadImage then covers the rest of the list
	 * instead of only the visible rows.
	 */
	private boolean firstPDeep=false;
	private AlertDialog sDialog;
	private String action="list_all";
	private ImageView searchButton;
	/**绘图重置*/
	private boolean isScrollDone;
	/**循环取图截止位*/
	int lastIndex;
	/**循环取图起始位*/
	int startIndex;
	/**线程运行中*/
	private boolean runing;
	public BAllGame(Context context) {
		super(context);
	}
	/**
	 * Stores the inflater and host activity that Init and ReLoad use later. A null GameList shows
	 * the loading layout until ReLoad replaces it; otherwise the list layout is added and Init
	 * wires it.
	 */
	public void SetMakeLayout(LayoutInflater li,MainActive main1){
		this.inflater=li;
		this.main=main1;
		index=0;
		this.removeAllViews();
		if(DRemberValue.GameList==null){
			RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			LinearLayout rl=(LinearLayout) (inflater.inflate(R.layout.box_loading,null)).findViewById(R.id.b_loadinglayout);
			this.addView(rl,rlp); 
		}else{
			RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			LinearLayout rl=(LinearLayout) (inflater.inflate(R.layout.box_allgame,null)).findViewById(R.id.ballgamemain);
			this.addView(rl,rlp);
		}
	}
	public void Init(){
		// ShowList and GameList become the same list object, so rows that ReadGameList appends to
		// GameList also show in ShowList.
		DRemberValue.ShowList=DRemberValue.GameList;//显示列表为所有列表
		RCache.RemoveCache();
		// With no list yet, page one is fetched on a daemon thread; newLoad then posts to
		// newLoadHandler, whose ReLoad builds the list views.
		if(DRemberValue.ShowList==null){
			isNoData=true;						
			initload=new Thread(newLoad);
			initload.setDaemon(true);
			initload.start();
		}else{
			// A short list, for example 8 entries, sets firstPDeep, so loadImage covers rows from
			// the first visible row up to 8.
			if(DRemberValue.ShowList.size()<12)firstPDeep=true;
			isNoData=false;
			gameList=new BCGameList(main, DRemberValue.ShowList);
			list=(ListView) main.findViewById(R.id.b_allgamelist);
			// The title shows the catalog name, its maxGame count and a ▼ marker; tapping it runs
			// onClick, which opens the category chooser.
			if(DRemberValue.Catalog!=null){
				((TextView)main.findViewById(R.id.datalistname)).setText(DRemberValue.Catalog.get(DRemberValue.CatalInt).name+"("+DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGame+")"+" ▼");
				((TextView)main.findViewById(R.id.datalistname)).setOnClickListener(this);
			}			
			(((Button)main.findViewById(R.id.a_gameback))).setVisibility(GONE);
			//游戏搜索
	        searchButton=(ImageView)findViewById(R.id.search_game);
			searchButton.setOnClickListener(oClickListener);	
			if(list!=null){
				list.setAdapter(gameList);
				list.setOnItemClickListener(this);
				list.setOnScrollListener(this);
			}
			// Pull-down reloads page one; pull-up posts a rebuild and requests bitmaps.
			refresh=(BCPullToRefresh)findViewById(R.id.refreshable_view);
			refresh.setOnRefreshListener(refreshListener,0);
			refresh.SetOnEndToListener(endListener,0);
		}
		Log.d("WEB","loadBitmapRun START");
		// A new bitmap thread starts only if none exists or the previous one has ended;
		// loadBitmapRun loops forever, so one thread normally serves every later call.
		if(loadBitmapT==null||!loadBitmapT.isAlive()){
			loadBitmapT=new Thread(loadBitmapRun);
			loadBitmapT.setDaemon(true);
			loadBitmapT.start();
		}
		if(DRemberValue.ShowList!=null)isNoData=false;
	}
	/**加载锁*/
	public synchronized void WaitKey(){
		// Spins in 10 ms steps until resKey clears, then sets resKey before returning. Callers
		// clear it when they are done.
		while(resKey){
			try {			
					Thread.sleep(10);
			} catch (Exception e) {}
		}
		// The method is synchronized on this view, so while one caller spins here, other callers
		// wait on the monitor; only the caller that leaves the loop sets resKey.
		resKey=true;
	}
	/**搜索按钮开启搜索*/
	 View.OnClickListener oClickListener = new View.OnClickListener() {	
	        @Override
	        public void onClick(View v) {
	        	// Opens MainAlone with type 9, the search screen.
	        	Intent intent=new Intent();
	    		intent.setClass(main, MainAlone.class);
	    		intent.putExtra("type", 9);//搜索
	    		main.startActivity(intent); 	
	        }
	    };
	/**下拉刷新*/
	BCPullToRefresh.PullToRefreshListener refreshListener=new BCPullToRefresh.PullToRefreshListener(){
		@Override
		public void onRefresh() {
			// Replaces GameList with a new empty list and resets to page 1; page one is fetched
			// again only when HaveWeb is set, and finishRefreshing runs in either case.
			DRemberValue.GameList=null;
			DRemberValue.GameList=new ArrayList<DGameDataRe>();
			DRemberValue.GamePage=1;
			if(DRemberValue.HaveWeb){
				DRemberValue.ReadGameList(DRemberValue.GamePage,action,DRemberValue.GameList, DRemberValue.Catalog.get(DRemberValue.CatalInt).type);			
				DRemberValue.ShowList=DRemberValue.GameList;			
			}
			refresh.finishRefreshing();		
		}
	};
	
	/**上拉刷新*/
	BCPullToRefresh.EndToRefreshListener endListener=new BCPullToRefresh.EndToRefreshListener(){
		@Override
		public void onRefresh() {
			// Posts to newLoadHandler so ReLoad rebuilds the views, then asks for bitmaps for the
			// current range.
			newLoadHandler.sendMessage(newLoadHandler.obtainMessage());
			loadImage();
		}
	};
	
	/**初始化加载*/
	Runnable newLoad=new Runnable(){

		@Override
		public synchronized void run() {
			try{
				runing=true;
				WaitKey();
				resKey=true;
				if(isNoData){
					// An existing GameList, for example the empty one made by the pull-down
					// refresh, is reused instead of being replaced.
					if(DRemberValue.GameList==null)DRemberValue.GameList=new ArrayList<DGameDataRe>();
					DRemberValue.GamePage=1;
					DRemberValue.ReadGameList(DRemberValue.GamePage,action,DRemberValue.GameList, DRemberValue.Catalog.get(DRemberValue.CatalInt).type);				
					DRemberValue.ShowList=DRemberValue.GameList;
					if(DRemberValue.ShowList.size()<12){
						firstPDeep=true;
					}
					Thread.sleep(50);
					newLoadHandler.sendMessage(newLoadHandler.obtainMessage());
					Thread.sleep(50);
				}
			}catch(Exception e){	
			}finally{
				resKey=false;
				runing=false;
			}				
		}
	};
	/**下一页加载*/
	Runnable nextLoad=new Runnable(){
		@Override
		public synchronized void run() {
			try{	
				runing=true;
				// The flags are set before waiting on the lock so that onScrollStateChanged does
				// not start a second fetch in the meantime.
				endNext=true;
				nextLoading=true;
				WaitKey();
				resKey=true;
				int rs=DRemberValue.ReadGameList(DRemberValue.GamePage,action, DRemberValue.GameList, DRemberValue.Catalog.get(DRemberValue.CatalInt).type);	
				if(rs==1){
					Thread.sleep(100);
					nextHandler.sendMessage(nextHandler.obtainMessage());
					runing=false;
				}else if(rs==2){
					isdeep=true;
				}
				if(rs!=1){
					endNext=false;
					nextLoading=false;
				}
			}catch(Exception e){
				endNext=false;
				nextLoading=false;
			}finally{
				resKey=false;
				runing=false;
			}					
		}		
	};
	/**
	 * Runs ReLoad on the thread that owns this handler; exceptions are dropped.
	 */
	final Handler newLoadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				ReLoad();
			}catch(Exception e){}
		}
	};
	public void sleep(long time){//休眠并忽略中断
		try{
			Thread.sleep(time);
		}catch(Exception e){}
	}				
	/**
	 * Tells the adapter about the appended rows and moves the selection one row before the
	 * previous selected position, then clears the fetch flags so the next page can be requested.
	 */
	final Handler nextHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				
				if(gameList!=null&&list!=null){
					index=list.getSelectedItemPosition();
					gameList.notifyDataSetChanged();
					list.setSelection(index-1);
				}
				endNext=false;
				nextLoading=false;
			}catch(Exception e){
				Log.e("WEB","(BALLGame.java:261):"+e.toString());
				e.printStackTrace();
			}
		}
	};	
	/**刷新列表显示*/
	final Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				if(gameList!=null&&list!=null&&!resKey){
					gameList.notifyDataSetChanged();
				}
			}catch(Exception e){
				Log.e("WEB","(BALLGame.java:285):"+e.toString());
				e.printStackTrace();
			}
		}
	};
	Handler mHandler = new Handler(){
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case UPDATE_IMAGE:
			{
				// onScroll clears isScrollDone, so a scroll within the 100 ms delay skips this
				// update. Otherwise bitmaps outside the visible rows are released and the visible
				// range is requested again.
				if(isScrollDone){//滚动已停止
					endNext=true;
					releseImage();
					loadImage();
					endNext=false;
				}
				break;
			}
		}
	}
    };	
	/**
	 * Rebuilds the list layout from scratch, creates a new adapter over the current ShowList,
	 * rewires every listener and requests bitmaps. It touches views, so it is reached through
	 * newLoadHandler, and it expects ShowList and Catalog to be non-null.
	 */
	public void ReLoad(){
		this.removeAllViews();
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LinearLayout rl=(LinearLayout) (inflater.inflate(R.layout.box_allgame,null)).findViewById(R.id.ballgamemain);
		this.addView(rl,rlp);
		Log.d("WEB","COUNT:"+DRemberValue.ShowList.size());
		((TextView)main.findViewById(R.id.datalistname)).setText(DRemberValue.Catalog.get(DRemberValue.CatalInt).name+"("+DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGame+")"+" ▼");
		((TextView)main.findViewById(R.id.datalistname)).setOnClickListener(this);
		(((Button)main.findViewById(R.id.a_gameback))).setVisibility(GONE);
		if(DRemberValue.ShowList.size()<12)firstPDeep=true;
		gameList=new BCGameList(main, DRemberValue.ShowList);	
		(((Button)main.findViewById(R.id.a_gameback))).setVisibility(GONE);
		searchButton=(ImageView)findViewById(R.id.search_game);
		//游戏搜索
		searchButton.setOnClickListener(oClickListener);
		list=(ListView) main.findViewById(R.id.b_allgamelist);
		if(list!=null){
			list.setAdapter(gameList);
			list.setOnItemClickListener(this);		
			list.setOnScrollListener(this);			
		}
		refresh=(BCPullToRefresh)findViewById(R.id.refreshable_view);
		refresh.setOnRefreshListener(refreshListener,0);
		refresh.SetOnEndToListener(endListener,0);	
		loadImage();
	}
	/**
	 * 滚动后检测动作
	 * */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem=firstVisibleItem;
		this.totalItemCount=totalItemCount;
		// lastVisibleItem is exclusive: with first row 5 and 7 rows visible it is 12, meaning rows
		// 5 to 11.
		lastVisibleItem=firstVisibleItem + visibleItemCount;
		isScrollDone=false;
		// The first time the list has rows, bitmap loading starts without waiting for a scroll to
		// stop.
		if(isFirstShow&&DRemberValue.ShowList!=null&&DRemberValue.ShowList.size()>0&&totalItemCount>0){
			isFirstShow=false;
			loadImage();
		}
	}
	/**
	 * 游戏列表点击事件
	 * */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.d("WEB","NO:"+arg2);
		// Opens the detail screen with the clicked position as its index into the all-games list,
		// and resets the detail tab and comment state first.
		Intent intent=new Intent();
		intent.setClass(main, MainAlone.class);
		intent.putExtra("type", 0);//跳转到游戏详细信息
		intent.putExtra("all", true);
		intent.putExtra("index", arg2);		
		DRemberValue.gameDetailTab=0;
		DRemberValue.commentCount=-1;
		DRemberValue.commentList=new ArrayList<>();
		DRemberValue.BoxContext.startActivity(intent); 
	}
	/**
	 * 滚动停止后动作
	 * */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d("WEB","COUNT:"+DRemberValue.ShowList.size());
		switch(scrollState){   			
   		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:    			
   			// Acts only when scrolling stops with the last row visible: after the final page it
   			// shows a toast; if no fetch is running it moves to the next page and starts nextLoad;
   			// otherwise it shows a wait toast.
   			if(list.getLastVisiblePosition()==list.getCount()-1){    				
   				if(isdeep){
   					Toast.makeText(main, "已经到底啦:>", Toast.LENGTH_SHORT).show();
   				}else{
   					if(!runing&&!this.endNext&&!nextLoading){
   						DRemberValue.GamePage++;
   						if(initload1!=null&&initload1.isAlive())initload1.interrupt();
   						initload1=null;
   						initload1=new Thread(nextLoad);
   						initload1.setDaemon(true);
   						initload1.start();		    				
   					}else{
   						Toast.makeText(main, "正在请求数据，请稍候:>", Toast.LENGTH_SHORT).show();
   					}
   				}
   				
   			}
   		   		
		}
		// This runs for every state change, not only idle; mHandler checks isScrollDone again
		// after 100 ms.
		isScrollDone=true;
		mHandler.sendEmptyMessageDelayed(UPDATE_IMAGE, 100);
	}
	
	@Override
	public void onClick(View v) {
		// Clears the shared list so the next Init fetches again, stops both fetch threads, resets
		// isdeep and opens the category chooser, MainAlone type 12.
		if(DRemberValue.GameList!=null){
			DRemberValue.GameList.clear();
			DRemberValue.GameList=null;
		}
		TCAgent.onEvent(main, "选择分类列表", DRemberValue.Catalog.get(DRemberValue.CatalInt).name);
		if(initload!=null&&initload.isAlive())initload.interrupt();
		initload=null;
		isdeep=false;
		if(initload1!=null&&initload1.isAlive())initload1.interrupt();
		initload1=null;
		Intent commentIntent=null;	
		commentIntent=new Intent();
		commentIntent.setClass(main, MainAlone.class);
		commentIntent.putExtra("type", 12);//跳转到分类
		main.startActivity(commentIntent);
	}
	/**
	 * 释放图片
	 * */
	public void releseImage(){
		// Disposes bitmaps from firstVisibleItem down to 0, then from lastVisibleItem up to
		// totalItemCount - 1. With first 5, last 12 and total 30 that is rows 5 to 0 and 12 to 29;
		// loadImage then requests rows 5 to 11. Each row's error is logged so the loop goes on.
		for(int i=firstVisibleItem;i>=0;i--){
			try{
				DGameDataRe bean=DRemberValue.ShowList.get(i);
				bean.DisposeBitmap();
			}catch(Exception e){
				Log.e("WEB","(BAllGame.java:430):"+e.toString());
				e.printStackTrace();
			}
		}
		System.gc();
		for(int i=lastVisibleItem;i<totalItemCount;i++){
			try{
				DGameDataRe bean=DRemberValue.ShowList.get(i);
				bean.DisposeBitmap();
			}catch(Exception e){
				Log.e("WEB","(BAllGame.java:437):"+e.toString());
				e.printStackTrace();
			}
		}
		System.gc();
	}
	
	/**
	 * Checks every 10 ms; when a range is requested and no page fetch is running, it loads bitmaps
	 * for rows startIndex to lastIndex - 1, one at a time under the load lock, and posts
	 * updateHandler after each row. Then it clears isRun; an exception ends the current pass.
	 */
	Runnable loadBitmapRun=new Runnable(){
	  
		@Override
		public void run() {
			while(true)
			{
				try{
					Thread.sleep(10);
					while(isRun&&!runing){
						endNext=true;
						for(int i=startIndex;i<lastIndex;i++){
							DGameDataRe bean=DRemberValue.ShowList.get(i);							
							WaitKey();
							resKey=true;
							try{
								bean.LoadBitmap();//加载图片
							}finally{
								resKey=false;
							}
							Thread.sleep(10);
							updateHandler.sendMessage(updateHandler.obtainMessage());
						}
						endNext=false;	
						isRun=false;					
					}
				}catch(Exception e){
					isRun=false;
					endNext=false;
					Log.e("WEB","LOADBITMAP:"+e.toString());
				}			
			}
		}	
	};
	/**
	 * Before any onScroll lastVisibleItem is 0 and becomes 12, so the first pass covers rows 0 to
	 * 11. A request made while a pass is running is dropped, because isRun is still true.
	 */
	public void loadImage(){		
		if(lastVisibleItem<=0)
			lastVisibleItem=12;
		if(!isRun){
			startIndex=firstVisibleItem;
			if(!firstPDeep)lastIndex=lastVisibleItem;
			else lastIndex=DRemberValue.ShowList.size();
			isRun=true;
		}
	}
}
