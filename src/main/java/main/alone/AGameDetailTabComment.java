/*
 * Shows a game's comments from the shared DRemberValue.commentList as a list tab, fetching further
 * pages of ten from the web API when the user reaches the bottom. Background threads and a
 * ten-thread pool load avatar bitmaps and wild-flower counts, and report back through Handlers
 * that refresh the adapter. SetMakeLayout must run before Init, since Init and load() use its
 * inflater, mainAlone, scroll and aDetail. count holds the next page number to request. loading
 * keeps a second fetch from starting while one is in flight.
 */
package main.alone;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.box.MainActive;
import main.box.control.MyScrollView;
import main.box.control.adapter.BCListGameCommentTag;
import main.box.data.DGameComment;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.poplayout.AGameFun;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AGameDetailTabComment extends RelativeLayout implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,View.OnTouchListener{

	private LayoutInflater inflater ;
	private MainAlone mainAlone;
	private MyScrollView scroll;
	/**
	 * True while a page fetch is pending. loadNextComment sets it, and loadCommentHandler or
	 * loadCommentFailed clears it. load() also sets it when the list ends in a partial page.
	 */
	private boolean loading;
	private String loadText ;
	private ListView commentListView ; 
	/**
	 * True when the first row sits fully at the top. onTouch reads it to decide when to hand a
	 * downward drag to the outer scroll view.
	 */
	private boolean firstRow  ;
	private boolean isLastRow ;
	private BCListGameCommentTag gameCommentList ;
	private ADetailGindex aDetail;
	/**
	 * Next page number to request. With 20 entries it is 3; with 25 entries it is 4, because the
	 * partial third page counts as taken.
	 */
	private int count ;
	boolean loadingComment = false ;
	boolean isrun = false ;
	private float y= 0.0f ;
	public List<DGameComment>  data ;
	public String wildFlowersByMe = "0";
	private Thread	 loadBitmap ;
	private AGameFun gameFun ;
	public AGameDetailTabComment(Context context) {
		super(context);
	}
	
	/**
	 * Loads only the avatar at index 0, the comment addFirstComment just inserted. If this fails,
	 * for example on an empty list, the error is printed and no refresh is sent.
	 */
	Runnable load1HeadRun = new Runnable() {
		@Override
		public void run() {
			try {
				DRemberValue.commentList.get(0).LoadBitmap();
				head1Header.sendMessage(head1Header.obtainMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} ;
	
	Handler head1Header = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(gameCommentList!=null)
				gameCommentList.notifyDataSetChanged();
		}
	} ;
	
	public void addFirstComment(DGameComment dGameComment){
		// Inserting at the head and then dropping the tail keeps the list at whole pages while
		// more remain. For example, 20 of 35 becomes 21 and is trimmed back to 20, so page math
		// from size stays right.
		DRemberValue.commentList.add(0,dGameComment);
		if(DRemberValue.commentList.size()>=10&&!(DRemberValue.commentList.size()==DRemberValue.commentCount)){
			DRemberValue.commentList.remove(DRemberValue.commentList.size()-1);
		}
		if (DRemberValue.commentList.size() == DRemberValue.commentCount){
			loadText = "加载完毕。";
		}else{
			loadText = "加载下面" + 10 + "条评论";
		}
		// A fresh adapter is built over the shared list so the new footer text shows.
		gameCommentList = new BCListGameCommentTag(mainAlone,
				DRemberValue.commentList, loadText,aDetail,0);
		commentListView.setAdapter(gameCommentList);
		Thread head1 = new Thread(load1HeadRun) ;
		head1.setDaemon(true);
		head1.start();
	}
	
	Runnable loadBitmapRun = new Runnable() {

		@Override
		public void run() {
			// If the list holds fewer than ten entries, get throws at the first missing index. The
			// catch prints it, and because isrun is already true both loops end.
			while (!isrun) {
				try {
					while (!isrun) {
						Thread.sleep(100);
							// isrun is never cleared, so the avatar pass over the first ten
							// entries runs at most once per instance. After that, the thread
							// ends.
							if(!isrun){
								isrun = true ;
							for(int i = 0 ; i<=9 ;i++){
								DRemberValue.commentList.get(i).LoadBitmap();
								Thread.sleep(10);
								updateHandler.sendMessage(updateHandler
										.obtainMessage());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				if(gameCommentList!=null)
					gameCommentList.notifyDataSetChanged();
		}
	};
	
	private Handler updateHeadHandler = new Handler();
	
	private boolean dataListen;

	public void Init() {
		// The view is built at once when the list holds whole pages, holds every comment, or the
		// game has none. Otherwise the list ends in a partial page and dataListener waits for it.
		if (DRemberValue.commentList.size()%10==0&&!(DRemberValue.commentList.size() == 0) ||
				DRemberValue.commentCount == DRemberValue.commentList.size()||DRemberValue.commentCount == 0){
			if(DRemberValue.commentList.size()%10==0){
				count = DRemberValue.commentList.size()/10+1;
			}else{
				count = DRemberValue.commentList.size()/10+2;
			}
			loading = false;
			load();
			loadWildFlower(1);
		}else {
			if(DRemberValue.commentList.size()%10==0){
				count = DRemberValue.commentList.size()/10+1;
			}else{
				count = DRemberValue.commentList.size()/10+2;
			}
			loadingComment = true;
			dataListen = true;
			// Polls every 500 ms in the background. dataListenerHandler then builds the list on
			// the Handler's thread.
			Thread t = new Thread(dataListener);
			t.setDaemon(true);
			t.start();
		}
	}

	public void SetMakeLayout(LayoutInflater inflate, MainAlone mainAlone,
			MyScrollView scrollParent,ADetailGindex aDetail) {
		this.inflater = inflate;
		this.mainAlone = mainAlone;
		this.scroll = scrollParent;
		this.aDetail = aDetail ;
		gameFun = new AGameFun(mainAlone);
		// The same test as in Init picks the real comment layout or a loading placeholder. load()
		// later removes either one with removeAllViews.
		if (DRemberValue.commentList.size()%10==0&&!(DRemberValue.commentList.size() == 0) ||
				DRemberValue.commentCount == DRemberValue.commentList.size()||DRemberValue.commentCount == 0){
			View commentLayout = inflater.inflate(
					R.layout.box_gamedetailed_comment, null);
			RelativeLayout commentFather = (RelativeLayout) commentLayout.findViewById(R.id.game_type_comment_fill);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addView(commentFather, params);
		}else{
			View view1 = this.inflater.inflate(
					R.layout.box_loading_comment, null);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			addView((LinearLayout) view1.findViewById(R.id.b_loadingcommentlayout),
					params);
		}

	}
	
	public synchronized void loadNextComment() {
		// A fetch starts only when none is pending, some comments remain on the server, and the
		// total is known to be nonzero. The footer switches to the waiting text before the thread
		// starts.
		if (!loading
				&& DRemberValue.commentList.size() != DRemberValue.commentCount
				&& DRemberValue.commentCount != 0) {
			loading = true;
			loadText = "加载中，请稍候......";
			gameCommentList.changeView(loadText);
			gameCommentList.notifyDataSetChanged();
			loadCommentThread = new Thread(loadComment);
			loadCommentThread.setDaemon(true);
			loadCommentThread.start();
		} else if (!loading) {
			int nowCount = DRemberValue.commentList.size();
			int countGames = DRemberValue.commentCount;
		}
	}
	
	
	class LoadWildFlowers implements Runnable{
		
		private int pageNum;

		public LoadWildFlowers(int pageNum){
			this.pageNum = pageNum;
		}
		@Override
		public void run() {
			// The para value is the cid-to-uid JSON for page pageNum, built by getGameGindexes.
			String getURL = DWebConfig.newApiBase +
					"?action=wild_flower_by_uids&gindex=" + aDetail.Gindex +
					"&para=" + getGameGindexes(DRemberValue.commentList,pageNum,10)+
							"&token=" + DRemberValue.Login.token;
			String html = OWeb.GetUrl(getURL);
			try {
				if (html != null) {
					JSONObject jsonObject = new JSONObject(html);
					int status = jsonObject.getInt("status");
					if (status == 1){
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for(int i = 0;i<jsonArray.length();i++){
							int cid = jsonArray.getJSONObject(i).getInt("cid");
							// Returned cids not present in the list give -1 and are skipped. A
							// null response or a status other than 1 changes nothing.
							int index = getIndexCommentList(cid);
							if (index != -1){
								DRemberValue.commentList.get(index).giveWildFlowers = jsonArray.getJSONObject(i).getInt("wild_flower_count");
							}
						}
						updateHandler.sendMessage(updateHandler.obtainMessage());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	private ExecutorService executorService = Executors.newFixedThreadPool(10);
	
	public void loadWildFlower(int pageNum){
		// A pool that has been shut down rejects execute, so once the view is detached the request
		// is dropped.
		if (executorService.isShutdown()) {
			return;
		}
		LoadWildFlowers wildFlowers = new LoadWildFlowers(pageNum);
		executorService.execute(wildFlowers);
		
	}
	
	/***
	 * 获得第index页（每页pageSize条）评论的cid与uid，以JSON字符串返回
	 */
	public String getGameGindexes(List <DGameComment> tagLists,int index,int pageSize){
		// An index of 0 or less, or any exception such as an index past the list, yields this
		// empty string.
		String para = "";
		if(index <=0){
			return para ;
		}
		try{
			// size keeps the full page length for the offset, since pageSize may shrink for a
			// short last page. For example, 25 entries at page 3: 25−20=5<10, so pageSize becomes
			// 5 and entries 20–24 are used.
			int size = pageSize;
			if(tagLists.size()-(index-1)*pageSize<pageSize){
				pageSize = tagLists.size() % pageSize ;
			}
			int[] gindexes = new int[pageSize];
			Arrays.fill(gindexes, -1);
			JSONObject jsonObj = new JSONObject();
			for (int i = 0; i < pageSize; i++) {
				int ind = i+(index-1)*size;
				jsonObj.put(String.valueOf(tagLists.get(ind).cid),
						tagLists.get(ind).uid);
			}
			return jsonObj.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return para ;
	}
	
	/**
	 * Linear scan that returns the first matching index, or 0 when no comment has this cid.
	 */
	public int compareCid(int cid){
		for(int i = 0 ; i < DRemberValue.commentList.size() ; i++){
			if(cid==DRemberValue.commentList.get(i).cid){
				return i;
			}
		}
		return 0 ;
	}
	
	/**
	 * Same scan, but returns -1 when no comment matches, which LoadWildFlowers relies on.
	 */
	private int getIndexCommentList(int cid) {
		for (int i = 0 ; i < DRemberValue.commentList.size() ; i++){
			if (DRemberValue.commentList.get(i).cid == cid){
				return i;
			}
		}
		return -1;
	}

	Runnable loadComment = new Runnable() {
		@Override
		public synchronized void run() {
			boolean sent = false;
			try {
				// Requests page count with ten per page. count itself only changes in
				// loadCommentHandler.
				int page = count;
				String getURL = DWebConfig.apiBase + "?action=comments"
						+ "&gindex=" + aDetail.Gindex + "&page=" + page + "&limit="
						+ 10 +"&token="+DRemberValue.Login.token;
				String htmlInfo = OWeb.GetUrl(getURL);
				if (htmlInfo != null) {
					JSONObject jsonObject = new JSONObject(htmlInfo);
					int status = jsonObject.getInt("status");

					if (status == 1) {
						JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("comment");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonGame = jsonArray.getJSONObject(i);
							DGameComment tag = new DGameComment(jsonGame);
							// New comments are appended to the shared list from this worker
							// thread. The adapter is told only through the Handler message that
							// follows.
							DRemberValue.commentList.add(tag);
						}
						loadCommentHandler.sendMessage(loadCommentHandler
								.obtainMessage());
						sent = true;
					} else {
						status = jsonObject.getInt("status");
					}
				}
			} catch (Exception e) {
			}
			// A null response, a status other than 1, or any exception all end here. The footer
			// and loading flag are then reset so the user can retry.
			if (!sent) {
				loadCommentFailed();
			}
		}
	};

	private void loadCommentFailed() {
		// Posted through a Handler so the footer change and the flag reset run on the Handler's
		// thread, not the fetch thread.
		updateHeadHandler.post(new Runnable() {
			@Override
			public void run() {
				loadText = "加载下面" + 10 + "条评论";
				gameCommentList.changeView(loadText);
				gameCommentList.notifyDataSetChanged();
				loading = false;
			}
		});
	}
	
	Handler loadCommentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before count++, so it targets the page just fetched.
			loadWildFlower(count);
			// This local shadows the field and holds the size of the last page. For example, 30
			// entries give 10 and 25 entries give 5, so avatars 20–29 or 20–24 are loaded.
			int loading = DRemberValue.commentList.size()%10 == 0 ? 10:DRemberValue.commentList.size()%10;
			loadImageHead(DRemberValue.commentList.size() - loading,DRemberValue.commentList.size()-1);
			if(DRemberValue.commentCount == DRemberValue.commentList.size()){
				loadText = "加载完毕";
			}else{
				loadText = "加载下面" + 10 + "条评论";
			}
			try{
				gameCommentList.addTag(DRemberValue.commentList);
				gameCommentList.changeView(loadText);
				gameCommentList.notifyDataSetChanged();
				// count advances only when a page has arrived and been shown. A failed fetch
				// clears loading in loadCommentFailed.
				count++;
				AGameDetailTabComment.this.loading = false ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
 	private void loadImageHead(final int startIndex,final int lastIndex){
 		Runnable img = new Runnable() {
			
			@Override
			public void run() {
				try {
					// Refreshes after every avatar so each appears as soon as it is ready. The
					// final post is one more refresh once all are done.
					for (int i = startIndex; i <= lastIndex; i++) {
						DRemberValue.commentList.get(i).LoadBitmap();
						Thread.sleep(10);
						updateHandler.sendMessage(updateHandler.obtainMessage());
					}
					updateHeadHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(gameCommentList!=null)
								gameCommentList.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		if (!executorService.isShutdown()) {
			executorService.submit(img);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A shut-down pool cannot be restarted, so reattaching after a detach needs a new one.
		if (executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(10);
		}
	}

	// The tab is removed when another tab or a refresh replaces it, and with the page.
	@Override
	protected void onDetachedFromWindow() {
		// shutdown lets running and queued tasks finish but refuses new ones. loadWildFlower and
		// loadImageHead check for that.
		executorService.shutdown();
		super.onDetachedFromWindow();
	}

	
	private Thread loadCommentThread;
	
	
	Runnable dataListener = new Runnable() {
		@Override
		public void run() {
			while (dataListen) {
				// This test lacks Init's commentCount==0 case. It fires once, then clears
				// dataListen so the loop ends.
				if (DRemberValue.commentList.size()%10==0&&!(DRemberValue.commentList.size() == 0) ||
				DRemberValue.commentCount == DRemberValue.commentList.size()) {
					dataListenerHandler.sendMessage(dataListenerHandler
							.obtainMessage());
					dataListen = false;
				}
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	Handler dataListenerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The next page follows the pages already in the list.
			if(DRemberValue.commentList.size()%10==0){
				count = DRemberValue.commentList.size()/10+1;
			}else{
				count = DRemberValue.commentList.size()/10+2;
			}
			load();
			loadWildFlower(1);
		}
	};

	public void load() {
		// Drops the placeholder or the earlier layout before adding the comment layout again.
		this.removeAllViews();
		View commentLayout = inflater.inflate(
				R.layout.box_gamedetailed_comment, null);
		RelativeLayout commentFather = (RelativeLayout) commentLayout.findViewById(R.id.game_type_comment_fill);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(commentFather, params);

		// The ListView is looked up through mainAlone, so the layout just added must already be in
		// that view tree.
		commentListView = (ListView) this.mainAlone
				.findViewById(R.id.comment_list_view);
		if (commentListView != null) {
			ViewGroup.LayoutParams paramlay = commentListView.getLayoutParams();
			// The height is the screen minus the detail title and 45 dp, so the list fills the
			// space below them.
			paramlay.height = DRemberValue.device.screenHeight
					- ADetailGindex.heightTitle - MainActive.dpToPx(45f);
			commentListView.setLayoutParams(paramlay);
			commentListView.setOnScrollListener(this);
			//解决listview和scrollview冲突问题
			commentListView.setOnTouchListener(this);

			if (DRemberValue.commentCount == 0) {
				loadText = "没有评论。";
			} else if (DRemberValue.commentCount == DRemberValue.commentList
					.size()) {
				loadText = "加载完毕。";
			} else if (!(DRemberValue.commentList.size()%10==0)) {
				loadText = "加载中，请稍候......";
				loading = true;
			} else if (!(DRemberValue.commentList.size() == 0)) {
				loadText = "加载下面"+10 + "条评论";
			}
			
			gameCommentList = new BCListGameCommentTag(mainAlone,
					DRemberValue.commentList, loadText,aDetail,0);
			commentListView.setAdapter(gameCommentList);
			// Tapping a row passes its position and the shared list to gameFun.
			commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					gameFun.show(position, aDetail.data.gameName, DRemberValue.commentList);
				}
			});
			
			if (scroll != null) {
				scroll.SetOnToBottom(new MyScrollView.OnToBottom() {

					@Override
					public void onload() {
						if (!loading){
							loadNextComment();
						}
					}
				});
			}

		}
		
		// Each load() starts a new avatar thread, but isrun lets only the first one do the pass.
		loadBitmap = new Thread(loadBitmapRun);
		loadBitmap.setDaemon(true);
		loadBitmap.start();

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last position is the footer row that shows loadText.
		if (parent.getCount()-1==position) {
			loadNextComment();					
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Marks that the last item is visible. The flag is acted on and cleared only when
		// scrolling goes idle.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0)) {
			isLastRow = true;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Reaching the bottom asks for the next page once the fling stops, and isLastRow is
			// reset for the next time.
			if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				loadNextComment();
				isLastRow = false;
			}
			View cellView = commentListView.getChildAt(0);
			if (null != cellView) {
				// 当listview是第一个item并且第一个item完全显示了
				if (commentListView.getFirstVisiblePosition() == 0
						&& cellView.getTop() == 0) {
					firstRow = true;
				} else
					firstRow = false;
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// The down position is kept so that move events can measure the drag direction.
			y = event.getY() ;
			if(ADetailGindex.ScrollType == 1){
				// 第一步，调用requestDisallowInterceptTouchEvent方法
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float offsetY = event.getY()- y ;
			// Dragging down more than 10 px while the first row is at the top gives the parent
			// back its events. Dragging up more than 10 px keeps them in the list when ScrollType
			// is 1.
			if (offsetY > 10 && firstRow) {
				// 第二步，调用requestDisallowInterceptTouchEvent方法
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}else if (offsetY < - 10){
				if(ADetailGindex.ScrollType == 1){
					// 第一步，调用requestDisallowInterceptTouchEvent方法
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			// 第二步，调用requestDisallowInterceptTouchEvent方法
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// 处理完内部滚动后，再滚动外层ScrollView
		return false;
	}

	
}
