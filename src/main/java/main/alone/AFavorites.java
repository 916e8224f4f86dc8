/*
 * Shows the signed-in user's favorite games as a pull-to-refresh list that grows page by page.
 * SetMakeLayout must run first to store the inflater and activity and add either a loading layout
 * or the list layout; Init then wires the list and starts a background load. Worker threads fill
 * the shared DRemberValue.Login.Favorites list and the FavoritesPage counter, then post to the
 * three handlers so views and adapter change on the handlers' thread. The volatile runing flag
 * stops bottom-of-list scrolling from starting a second page load while one is in progress.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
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

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import main.box.control.BCPullToRefresh;
import main.box.control.adapter.BCGameList;
import main.box.data.DRemberValue;
import main.box.root.RCache;
import main.opalyer.R;

public class AFavorites extends RelativeLayout implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener,View.OnClickListener{
	private LayoutInflater inflater;
	private BCPullToRefresh refresh;
	private BCGameList gameList;
	private ImageView searchButton;
	private MainAlone mainAlone;
	private ListView list;
	/**
	 * Set when the server reports no further pages; bottom scrolling then only shows a toast, and
	 * a pull-to-refresh clears it again.
	 */
	private boolean isdeep;
	/**
	 * Decided in Init; when true the first background load fetches page one and rebuilds the
	 * layout through ReLoad.
	 */
	private boolean isNoData;
	private String action="favorite_min";
	/**
	 * Reset in SetMakeLayout and reused by nextHandler to hold the selected row before new items
	 * are appended.
	 */
	public int index;
	/**
	 * Read on the UI thread and written by the load threads, hence volatile; true while a load
	 * Runnable is working.
	 */
	private volatile boolean runing;
	public AFavorites(Context context) {
		super(context);
	}

	public void Init(){
		// An empty local list or a zero server count both mean there is nothing to show yet, so
		// the views stay unwired until the first page arrives.
		if(DRemberValue.Login.Favorites.size()==0||DRemberValue.Login.countFavGames==0){
			isNoData=true;
		}else{
			isNoData=false;
			((TextView)mainAlone.findViewById(R.id.datalistname)).setText("云收藏夹");
			searchButton=(ImageView)findViewById(R.id.search_game);
			searchButton.setVisibility(View.GONE);
			((Button)mainAlone.findViewById(R.id.a_gameback)).setOnClickListener(AFavorites.this);
			gameList=new BCGameList(mainAlone,DRemberValue.Login.Favorites);
			list=(ListView)mainAlone.findViewById(R.id.b_allgamelist);
			if(list!=null){
				list.setAdapter(gameList);
				list.setOnItemClickListener(AFavorites.this);
				list.setOnScrollListener(AFavorites.this);
			}
			refresh=(BCPullToRefresh)findViewById(R.id.refreshable_view);
			refresh.setOnRefreshListener(refreshListener, 0);
			refresh.SetOnEndToListener(endListener, 0);
		}
		// The thread runs in both cases; with data already present it only fills in missing cover
		// images.
		Thread thread=new Thread(newLoad);
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * Replaces whatever SetMakeLayout added, possibly the loading layout, with the list layout and
	 * wires it as Init does, with a new adapter over the current Favorites list.
	 */
	public void ReLoad(){
		removeAllViews();
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView((LinearLayout)inflater.inflate(R.layout.box_allgame, null).findViewById(R.id.ballgamemain),params);
		((TextView)mainAlone.findViewById(R.id.datalistname)).setText("云收藏夹");
		searchButton=(ImageView)findViewById(R.id.search_game);
		searchButton.setVisibility(View.GONE);
		((Button)mainAlone.findViewById(R.id.a_gameback)).setOnClickListener(AFavorites.this);
		gameList=new BCGameList(mainAlone,DRemberValue.Login.Favorites);
		list=(ListView)mainAlone.findViewById(R.id.b_allgamelist);
		if(list!=null){
			list.setAdapter(gameList);
			list.setOnItemClickListener(AFavorites.this);
			list.setOnScrollListener(AFavorites.this);
		}
		refresh=(BCPullToRefresh)findViewById(R.id.refreshable_view);
		refresh.setOnRefreshListener(refreshListener, 0);
		refresh.SetOnEndToListener(endListener, 0);
	}
	
	
	public void SetMakeLayout(LayoutInflater inflater,MainAlone a){
		this.inflater=inflater;
		this.mainAlone=a;
		TCAgent.onEvent(mainAlone, "主界面-个人中心-收藏历史");

		index=0;
    	RCache.RemoveCache();
		// Only an empty list gets the loading layout; any held favorites get the list layout, even
		// if Init later sees a zero count.
		if(DRemberValue.Login.Favorites.size()==0){
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addView((LinearLayout)this.inflater.inflate(R.layout.box_loading, null).findViewById(R.id.b_loadinglayout),params);
		}else{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addView((LinearLayout)this.inflater.inflate(R.layout.box_allgame, null).findViewById(R.id.ballgamemain),params);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.a_gameback){
			// Finishes the topmost activity recorded in ActivityStack and pops it, so the stack
			// must hold at least one entry.
			ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size()-1);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		 try {
			 // Taps on positions the list no longer holds, for example after a refresh cleared it,
			 // open nothing.
			 if(DRemberValue.Login.Favorites.size()>pos){
				 	Intent Intent=new Intent();
					Intent.setClass(mainAlone,MainAlone.class);					
					Intent.putExtra("type", 0);
					Intent.putExtra("gindex", DRemberValue.Login.Favorites.get(pos).gindex);
					// Resets the shared detail state (vote, tab, comment and competitive lists,
					// counts at -1) so the opened screen starts fresh for the new gindex.
					DRemberValue.gameVote=null;
					DRemberValue.gameDetailTab=0;
					DRemberValue.commentCount=-1;
					DRemberValue.commentList=new ArrayList<>();
					DRemberValue.competitiveCount=-1;
					DRemberValue.competitiveList=new ArrayList<>();
					DRemberValue.BoxContext.startActivity(Intent);
			 }
		} catch (Exception ex) {
	        ex.printStackTrace();
	    }
	
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 switch (scrollState) {    
		    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
		    	// Paging starts only when the list is idle with its last row visible; for 20 rows
		    	// getLastVisiblePosition() must return 19.
		    	if(list.getLastVisiblePosition() == list.getCount() - 1) {  
		    		if(isdeep){
		    			Toast.makeText(mainAlone, "已经到底啦。", Toast.LENGTH_SHORT).show();
		    		}else{
			    		if(!runing){
				    		// The page advances before the thread starts and runing is set here
				    		// too, so a second scroll sees it at once; a failed read makes
				    		// nextLoad turn page 4 back into 3.
				    		DRemberValue.FavoritesPage++;
				    		runing=true;
				    		Thread thread=new Thread(nextLoad);
				    		thread.setDaemon(true);
				    		thread.start();
				    	}else{
							Toast.makeText(mainAlone, "正在请求数据，请稍候", Toast.LENGTH_SHORT).show();
				    	}
		    		}
		    	}
		    	break;    
		    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: 
		    	break;    
		    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:     
		    	break;    
		 }    
	}

	BCPullToRefresh.PullToRefreshListener refreshListener=new BCPullToRefresh.PullToRefreshListener() {
		@Override
		public void onRefresh() {
			// The read runs directly in this callback, restarting at page one and clearing the end
			// flag so scrolling can page again.
			DRemberValue.Login.Favorites.clear();
			DRemberValue.FavoritesPage=1;
			isdeep=false;
			DRemberValue.ReadGameList(DRemberValue.FavoritesPage, action, DRemberValue.Login.Favorites);
			refresh.finishRefreshing();
		}
	};
	
	BCPullToRefresh.EndToRefreshListener endListener=new BCPullToRefresh.EndToRefreshListener() {
		@Override
		public void onRefresh() {
			// Only asks the adapter to redraw; nothing is fetched here.
			updateHandler.sendMessage(updateHandler.obtainMessage());
		}
	};
	
	Runnable newLoad=new Runnable() {
		@Override
		public synchronized void run() {
			try {
				runing=true;
				if(isNoData){
					DRemberValue.Login.Favorites.clear();
					DRemberValue.FavoritesPage=1;
					DRemberValue.ReadGameListFirstPage(DRemberValue.FavoritesPage, action, DRemberValue.Login.Favorites);
					// Short pauses space the rebuild message apart from the image updates that
					// follow.
					Thread.sleep(50);
					newLoadHandler.sendMessage(newLoadHandler.obtainMessage());
					Thread.sleep(50);
				}
				for(int i=0;i<DRemberValue.Login.Favorites.size();i++){
					// Loads a cover only where the item holds the shared placeholder bitmap or
					// none, posting one redraw per loaded image.
					if((DRemberValue.Login.Favorites.get(i).UseBitmap()==DRemberValue.LoadBitmap)||DRemberValue.Login.Favorites.get(i).UseBitmap()==null){
						DRemberValue.Login.Favorites.get(i).LoadBitmap();
						Thread.sleep(50);
						updateHandler.sendMessage(updateHandler.obtainMessage());
					}
				}
				runing=false;
			}catch (Exception e) {
				runing=false;
			}
		}
	};
	
	Runnable nextLoad=new Runnable() {
		@Override
		public synchronized void run() {
			try {
				runing=true;
				int result=DRemberValue.ReadGameList(DRemberValue.FavoritesPage, action,DRemberValue.Login.Favorites);
				// Result 1 means a page was appended and result 2 means there are no more pages.
				// Any other result lowers the page number again, so the next scroll asks for it anew.
				if(result==1){
					Thread.sleep(100);
					nextHandler.sendMessage(nextHandler.obtainMessage());
					Thread.sleep(100);
					for(int j=0;j<DRemberValue.Login.Favorites.size();j++){
						// Unlike newLoad, only placeholder bitmaps are reloaded here, not null
						// ones.
						if(DRemberValue.Login.Favorites.get(j).UseBitmap()==DRemberValue.LoadBitmap){
							DRemberValue.Login.Favorites.get(j).LoadBitmap();
							Thread.sleep(100);
							updateHandler.sendMessage(updateHandler.obtainMessage());
						}
					}
					runing=false;
				}else if(result==2){
					isdeep=true;
				}else{
					DRemberValue.FavoritesPage--;
				}
				runing=false;
			}catch (Exception e) {
				runing=false;
			}
		}
	};
	
	//首页数据加载后重建列表
	final Handler newLoadHandler = new Handler() {
		// Built without a Looper argument, this Handler runs on the thread that created the view;
		// ReLoad touches views and must run there.
		@Override
		public void handleMessage(Message msg) {
			ReLoad();
		}
	};
	
	
	//下一页数据加载后追加到列表
	final Handler nextHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(gameList!=null&&list!=null){
				// The row selected before the append is stored so the list can be placed back one
				// row above it afterwards.
				index=list.getSelectedItemPosition();
				gameList.addAllGameDatas(DRemberValue.Login.Favorites);
				gameList.notifyDataSetChanged();
				list.setSelection(index-1);
			}
		}
	};
	//更新UI处理函数
	final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if(gameList!=null&&list!=null){
        		gameList.notifyDataSetChanged();
			}
        } 
	};
	
	/**
	 * The redraw is posted through updateHandler, while addAllGameDatas runs on the calling
	 * thread.
	 */
	public void refresh(){
		if(gameList!=null){
			gameList.addAllGameDatas(DRemberValue.Login.Favorites);
			
		}
		updateHandler.sendMessage(updateHandler.obtainMessage());
	}
}
