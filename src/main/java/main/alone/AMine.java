/*
 * A RelativeLayout panel that lists the signed-in user's own games held in
 * DRemberValue.Login.MyGame, and pages more in as the list is scrolled to its end. SetMakeLayout
 * must run first: it stores the inflater and host activity and shows either a loading view or the
 * list layout. Init then wires the list, or, when no games are held, leaves wiring to ReLoad.
 * Background runnables fill the shared MyGame list and load thumbnails, then post to handlers that
 * push the list into the BCGameList adapter. The runing flag allows only one scroll-started page
 * load at a time, and isdeep stops further loads once ReadGameList returns 2.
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
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.root.RCache;
import main.opalyer.R;

/**
 * 个人中心->我制作的游戏
 */
public class AMine extends RelativeLayout implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,View.OnClickListener  {

	/**
	 * Row position saved by nextHandler before a page is appended; reset to 0 by SetMakeLayout.
	 */
	public int index;
	private BCGameList gameList;
    private LayoutInflater inflater;
    private MainAlone mainAlone;
    private ListView list;
    private BCPullToRefresh refresh;
    /**
     * isNoData is set by Init when no games are held and tells newLoad to read page 1 and rebuild
     * the view; isdeep blocks more page loads until a pull-to-refresh clears it.
     */
    private boolean isNoData,isdeep;
    /**
     * True while a load thread runs; an idle scroll that finds it set shows a toast instead of
     * starting a second thread.
     */
    private boolean runing;
	private ImageView searchButton;
    /**
     * Action name passed to every DRemberValue list read here, for the first page and for later
     * pages.
     */
    private String action = "mine_min";

	public AMine(Context context) {
		super(context);
	}

    public void Init(){
    	 // An empty list or a zero count both count as no data; the views are then wired later by
    	 // ReLoad, once newLoad has read page 1.
    	 if(DRemberValue.Login.MyGame.size()==0||DRemberValue.Login.countMyGame==0){
             isNoData=true;
         }
         else{
        	 ((TextView) mainAlone.findViewById(R.id.datalistname)).setText("我制作的游戏");
             isNoData=false;
             searchButton=(ImageView)findViewById(R.id.search_game);
             searchButton.setVisibility(View.GONE);
             ((Button)mainAlone.findViewById(R.id.a_gameback)).setOnClickListener(this);
             gameList=new BCGameList(mainAlone, DRemberValue.Login.MyGame);
             list=(ListView)mainAlone.findViewById(R.id.b_allgamelist);
             if(list!=null){
	             list.setAdapter(gameList);
	             list.setOnItemClickListener(this);
	             list.setOnScrollListener(this);
             }
             refresh=(BCPullToRefresh)findViewById(R.id.refreshable_view);
    		 refresh.setOnRefreshListener(refreshListener, 0);
    		 refresh.SetOnEndToListener(endListener, 0);
         }
    	 // The thread runs in both branches: with no data it reads page 1, otherwise it only fills
    	 // missing thumbnails. runing is set before start so an early scroll cannot start a
    	 // parallel load.
    	 Thread thread=new Thread(newLoad);
    	 thread.setDaemon(true);
         runing=true;
         thread.start();
    }

	/**
	 * Replaces the loading view with the list layout and wires title, back button, adapter and
	 * refresh listeners; it touches views, so it is reached through newLoadHandler rather than
	 * called from the load thread.
	 */
	public void ReLoad(){
        	 removeAllViews();
        	 RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
             // Inflated with no parent, so the layout fills this view through viewParam rather
             // than its own root params.
             View root = this.inflater.inflate(R.layout.box_allgame, null);
             LinearLayout layout=(LinearLayout) root.findViewById(R.id.ballgamemain);
             this.addView(layout,viewParam);
             ((TextView) mainAlone.findViewById(R.id.datalistname)).setText("我制作的游戏");
             searchButton=(ImageView)findViewById(R.id.search_game);
             searchButton.setVisibility(View.GONE);
             ((Button)mainAlone.findViewById(R.id.a_gameback)).setOnClickListener(this);
             gameList=new BCGameList(mainAlone, DRemberValue.Login.MyGame);
             list=(ListView)mainAlone.findViewById(R.id.b_allgamelist);
             if(list!=null){
	             list.setAdapter(gameList);
	             list.setOnItemClickListener(this);
	             list.setOnScrollListener(this);
             }
             refresh=(BCPullToRefresh)findViewById(R.id.refreshable_view);
    		 refresh.setOnRefreshListener(refreshListener, 0);
    		 refresh.SetOnEndToListener(endListener, 0);
	}

    /**
     * 刷新事件
     */
    BCPullToRefresh.PullToRefreshListener refreshListener= new BCPullToRefresh.PullToRefreshListener() {
		@Override
		public void onRefresh() {
			// Replaces the game list and restarts paging at page 1, so the next bottom-scroll load
			// asks for page 2. The new list is filled before it replaces the old one, so a page
			// load still running never meets a missing list.
			isdeep=false;
			ArrayList<DGameDataRe> fresh=new ArrayList<>();
			DRemberValue.MinePage=1;
			DRemberValue.ReadGameListFirstPage(DRemberValue.MinePage, action, fresh);
			DRemberValue.Login.MyGame=fresh;
			refresh.finishRefreshing();
		}
	};

    /**
     * 到底刷新事件
     */
    BCPullToRefresh.EndToRefreshListener endListener= new BCPullToRefresh.EndToRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull at the bottom only re-pushes the current list into the adapter; new pages are
			// fetched from onScrollStateChanged.
			updateHandler.sendMessage(updateHandler.obtainMessage());
		}
	};

	/**
     * listview滚动监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

    }

    /**
     * listview状态改变监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view,int scrollState) {
    	switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Acts only when scrolling stops with the last row showing, e.g. 20 rows and a
                    // last visible position of 19.
                    if (list.getLastVisiblePosition() == (list.getCount() - 1)) {
                    	if(isdeep){
                    		Toast.makeText(mainAlone,"已经到底啦",Toast.LENGTH_SHORT).show();
                    	}
                    	else{
                    		if(!runing){
                    			runing=true;
	                    		// The page is bumped before the thread starts; nextLoad steps it
	                    		// back if the read throws, so the same page is asked for on the
	                    		// next scroll.
	                    		DRemberValue.MinePage++;
	                    		Thread thread= new Thread(nextLoad);
	                            thread.setDaemon(true);
	                            thread.start();
                    		}
                    		else{
                    			Toast.makeText(mainAlone,"正在请求数据，请稍候...",Toast.LENGTH_SHORT).show();
                    		}
                    	}
                    }
                    break;
        }
    }

    /**
     * listview状态点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    	try{
    		if(DRemberValue.Login.MyGame.size()>position){
	    		Intent intent=new Intent();
	    		intent.setClass(mainAlone, MainAlone.class);
	    		// Opens another MainAlone with type 0 and the tapped game's gindex, after
	    		// resetting the cached vote, tab, comment and competitive state (counts to -1,
	    		// lists emptied).
	    		intent.putExtra("type", 0);
	    		intent.putExtra("gindex", DRemberValue.Login.MyGame.get(position).gindex);
                DRemberValue.gameVote = null;
                DRemberValue.gameDetailTab = 0;
                DRemberValue.commentCount = -1;
                DRemberValue.commentList = new ArrayList<>();
                DRemberValue.competitiveCount = -1;
                DRemberValue.competitiveList = new ArrayList<>();
	    		DRemberValue.BoxContext.startActivity(intent);
    		}
        }
        catch(Exception e){
	         e.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.a_gameback){
			// Finishes the last activity in ActivityStack.activities and removes it, so the list
			// and the open activities stay in step.
			ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size()-1);
		}
	}

	/**
	 * 加载下一页线程
	 */
	Runnable nextLoad=new Runnable() {
		// synchronized locks on this Runnable, so two nextLoad threads run one after the other.
		@Override
        synchronized public void run(){
			boolean read=false;
			try{
				runing=true;
				// Appends the page at MinePage into MyGame. Result 1 means rows came back; result
				// 2 sets isdeep, so later bottom scrolls only show a toast.
				int result= DRemberValue.ReadGameList(DRemberValue.MinePage, action, DRemberValue.Login.MyGame);
				read=true;
				if(result==1){
					// The adapter is refreshed once before thumbnails load; then each item still
					// using DRemberValue.LoadBitmap gets its bitmap and one update post, with
					// short pauses between posts.
					Thread.sleep(100);
					nextHandler.sendMessage(nextHandler.obtainMessage());
					Thread.sleep(100);
					for(int i=0;i<DRemberValue.Login.MyGame.size();i++){
						if(DRemberValue.Login.MyGame.get(i).UseBitmap()==DRemberValue.LoadBitmap){
							DRemberValue.Login.MyGame.get(i).LoadBitmap();
							Thread.sleep(100);
							updateHandler.sendMessage(updateHandler.obtainMessage());
						}
					}
					runing=false;
				}
				else if(result==2){
					isdeep=true;
				}
				runing=false;
			}
			catch(Exception e){
				e.printStackTrace();
				// The page is rolled back only if ReadGameList itself threw; an error while
				// loading thumbnails keeps the count, since the page was already appended.
				if(!read){
					DRemberValue.MinePage--;
				}
			}
			finally{
				// Cleared on every path so the next bottom scroll can start a load.
				runing=false;
			}
		}

	};

	/**
     * 新加载线程
     */
    Runnable newLoad=new Runnable() {
		// Locks on this Runnable like nextLoad, so overlapping newLoad runs are serialised.
		@Override
        synchronized public void run(){
			try{
				runing=true;
				// Only when Init found no data is page 1 read and the layout rebuilt; otherwise
				// the list is already showing and only thumbnails are filled.
				if(isNoData){
					if(DRemberValue.Login.MyGame==null){
						DRemberValue.Login.MyGame=new ArrayList<>();
					}
					DRemberValue.MinePage=1;
					DRemberValue.ReadGameListFirstPage(DRemberValue.MinePage, action, DRemberValue.Login.MyGame);
					Thread.sleep(50);
					newLoadHandler.sendMessage(newLoadHandler.obtainMessage());
					Thread.sleep(50);
				}

				for(int i=0;i<DRemberValue.Login.MyGame.size();i++){
					// Unlike nextLoad, an item with a null bitmap is loaded too.
					if(DRemberValue.Login.MyGame.get(i).UseBitmap()==DRemberValue.LoadBitmap||DRemberValue.Login.MyGame.get(i).UseBitmap()==null){
						DRemberValue.Login.MyGame.get(i).LoadBitmap();
						Thread.sleep(50);
						updateHandler.sendMessage(updateHandler.obtainMessage());
					}
				}
				runing=false;
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				runing=false;
			}
		}

	};

	 /**
	  * Handlers are bound to the looper of the thread that creates this view, so the load threads
	  * post here to touch views.
	  */
	 final Handler newLoadHandler = new Handler() {

		  public void handleMessage(Message msg) {
			  ReLoad();
		  }

	};

	final Handler nextHandler=new Handler(){
		public void handleMessage(Message msg){
			if(gameList!=null&&list!=null){
				// Saves the selected row before the adapter is refilled, then selects the row
				// before it.
				index=list.getSelectedItemPosition();
				gameList.addAllGameDatas(DRemberValue.Login.MyGame);
			    gameList.notifyDataSetChanged();
			    list.setSelection(index-1);
			}
		}
	};

	final Handler updateHandler=new Handler(){
		public void handleMessage(Message msg){
			if(gameList!=null&&list!=null){
				// Re-pushes the whole MyGame list so newly loaded thumbnails appear.
				gameList.addAllGameDatas(DRemberValue.Login.MyGame);
			    gameList.notifyDataSetChanged();

			}
		}
	};

    /**
     * 初始化Layout
     * @param inflater
     * @param mainAlone
     */
    public void SetMakeLayout(LayoutInflater inflater,  MainAlone mainAlone) {
         this.inflater = inflater;
         this.mainAlone = mainAlone;
         index=0;
   	 	 // Records an analytics event for opening this page.
   	 	 TCAgent.onEvent(mainAlone,"主界面-个人中心-制作足迹");
   	 	 RCache.RemoveCache();
         // With no games held, a loading view stays until newLoad reads page 1; otherwise the list
         // layout is shown at once for Init to wire.
         if(DRemberValue.Login.MyGame.size()==0){
        	 RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
             View root = this.inflater.inflate(R.layout.box_loading, null);
             LinearLayout layout=(LinearLayout) root.findViewById(R.id.b_loadinglayout);
             this.addView(layout,viewParam);
         }
         else{
      	 	 RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
             View root = this.inflater.inflate(R.layout.box_allgame, null);
             LinearLayout layout=(LinearLayout) root.findViewById(R.id.ballgamemain);
             this.addView(layout,viewParam);
         }
    }

}
