/*
 * Shows one game's comment tab as a paged list backed by the shared static
 * DRemberValue.competitiveList, where each page holds 10 comments and count is the next page to
 * request. SetMakeLayout must run before Init, since Init and load() use the inflater, main view
 * and detail object it stores. Init either builds the list at once or starts a polling thread that
 * waits for the shared list to reach a page boundary or the total. Scrolling to the bottom starts
 * a background fetch that appends to the shared list. Avatar bitmaps and flower counts then load
 * on pool or daemon threads, and Handlers made on the creating thread refresh the adapter.
 */
package main.alone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

/**
 * Silences the lint warning about the anonymous Handler subclasses below, each of which keeps a
 * reference to this view.
 */
@SuppressLint("HandlerLeak")
public class AGameDetailTabCompetitiveComment extends RelativeLayout implements OnScrollListener,
		OnItemClickListener, OnTouchListener {

	/**
	 * Supplies the game name for the item menu and Gindex for flower requests, and is passed on to
	 * the adapter.
	 */
	private ADetailGindex aDetail;

	private LayoutInflater inflater;// 装配器
	private MainAlone mainAlone;// 主视图
	private Thread loadBitmap;// 装载位图线程，用于优化内存
	private MyScrollView scroll;// 滑动视图
	private ListView commentListView;// 评论列表
	/**
	 * isLastRow is set by onScroll and cleared once a fetch is requested on idle; firstRow records
	 * whether the list sits at its very top and steers onTouch.
	 */
	private boolean isLastRow, firstRow;// 是否是最后一行、是否在顶部

	public List<DGameComment> data;// 评论数据数组
	public BCListGameCommentTag gameCommentList;// 评论适配器

	private Thread loadCommentThread;// 加载评论线程
	private AGameFun gameFun;// 选项菜单功能
	private String loadText;// 加载文本

	/**
	 * Guards against overlapping page fetches: it is set before a fetch starts and cleared by
	 * loadCommentHandler on success or by loadCommentFailed.
	 */
	private boolean loading;// 是否正在加载
	boolean loadingComment = false;// 加载评论数据声明
	/**
	 * Only ever set to true here, so the first-page avatar pass in loadBitmapRun runs once per
	 * instance even though its thread keeps waking.
	 */
	boolean isrun = false;// 是否装入位图，用于优化
	/**
	 * Next 1-based page to request, derived from list size: 20 items give 20/10+1 = 3, and 23
	 * items give 23/10+2 = 4.
	 */
	private int count;// 当前页
	private float lastTouchY = 0;// 最后触摸位置

	/**
	 * Keeps the dataListener loop running; the loop clears it once the data is ready.
	 */
	private boolean dataListen;

	/**
	 * Built on the creating thread, so runnables posted from pool threads run there and may touch
	 * the adapter.
	 */
	private Handler updateHeadHandler = new Handler();

	/**
	 * 限制同时执行的线程数
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(100);

	/**
	 * Builds nothing; SetMakeLayout and then Init must be called before the view is usable.
	 */
	public AGameDetailTabCompetitiveComment(Context context) {
		super(context);
		
	}

	/**
	 * 加载头像，采用多线程方式
	 * 
	 * @param beginPos
	 * @param endPos
	 */
	private void loadImageHead(final int beginPos, final int endPos) {
		if (executorService.isShutdown()) {
			return;
		}
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				try {
					for (int i = beginPos; i <= endPos; i++) {
						DRemberValue.competitiveList.get(i).LoadBitmap();
						Thread.sleep(10);
						updateHandler.sendMessage(updateHandler.obtainMessage());
					}
					updateHeadHandler.post(new Runnable() {

						@Override
						public void run() {
							if (gameCommentList != null) {
								gameCommentList.notifyDataSetChanged();
							}
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * 得到评论的列表位置
	 * 
	 * @param cid
	 * @return
	 */
	private int getIndexCommentList(int cid) {
		int index = -1;
		for (int i = 0; i < DRemberValue.competitiveList.size(); i++) {
			if (DRemberValue.competitiveList.get(i).cid == cid)
				return i;
		}
		return index;
	}

	/**
	 * 初始化
	 */
	public void Init() {
		// The list counts as ready when its size is a nonzero multiple of 10, equals the total, or
		// the total is zero. For example, 20 of 35 is ready, but 13 of 35 is not and goes to the
		// polling branch.
		if ((DRemberValue.competitiveList.size() % 10 == 0 && DRemberValue.competitiveList
				.size() != 0)
				|| DRemberValue.competitiveCount == DRemberValue.competitiveList
						.size() || DRemberValue.competitiveCount == 0) {
			if (DRemberValue.competitiveList.size() % 10 == 0) {
				count = (DRemberValue.competitiveList.size() / 10) + 1;
			} else {
				count = (DRemberValue.competitiveList.size() / 10) + 2;
			}
			loading = false;
			// 加载评论
			load();
			// 加载花朵
			loadWildFlower(1);
		} else {
			if (DRemberValue.competitiveList.size() % 10 == 0) {
				count = (DRemberValue.competitiveList.size() / 10) + 1;
			} else {
				count = (DRemberValue.competitiveList.size() / 10) + 2;
			}
			// The loading layout chosen by SetMakeLayout stays on screen until dataListenerHandler
			// calls load().
			loadingComment = true;
			// 启动数据监听线程
			dataListen = true;
			Thread dataListenThread = new Thread(dataListener);
			dataListenThread.setDaemon(true);
			dataListenThread.start();
		}
	}

	/**
	 * Stores the collaborators and applies the same readiness test as Init, so the two agree on
	 * whether the comment layout or the loading placeholder is shown first.
	 */
	public void SetMakeLayout(LayoutInflater layoutInflater,
			MainAlone mainalone, MyScrollView inscroll,
			ADetailGindex inaDetail) {
		inflater = layoutInflater;
		mainAlone = mainalone;
		scroll = inscroll;
		aDetail = inaDetail;
		gameFun = new AGameFun(mainAlone);
		if ((DRemberValue.competitiveList.size() % 10 == 0 && DRemberValue.competitiveList
				.size() != 0)
				|| DRemberValue.competitiveCount == DRemberValue.competitiveList
						.size() || DRemberValue.competitiveCount == 0) {
			LayoutParams plbody = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			View vv = inflater.inflate(R.layout.box_gamedetailed_comment, null);
			RelativeLayout userlayout = (RelativeLayout) vv
					.findViewById(R.id.game_type_comment_fill);
			this.addView(userlayout, plbody);
		} else {
			LayoutParams plbody = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			View vv = inflater.inflate(R.layout.box_loading_comment, null);
			LinearLayout userlayout = (LinearLayout) vv
					.findViewById(R.id.b_loadingcommentlayout);
			this.addView(userlayout, plbody);
		}
	}

	/**
	 * Waits until the comment data is ready.
	 */
	Runnable dataListener = new Runnable() {

		@Override
		public void run() {
			// Checks every 500 ms. It signals once the size is a nonzero multiple of 10 or equals
			// the total, then clears dataListen so the loop ends after its last sleep.
			while (dataListen) {
				if ((DRemberValue.competitiveList.size() % 10 == 0 && DRemberValue.competitiveList
						.size() != 0)||DRemberValue.competitiveCount == DRemberValue.competitiveList.size()) {
					// The result is handed to the UI thread, because load() rebuilds views.
					dataListenerHandler.sendMessage(dataListenerHandler.obtainMessage());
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
			if (DRemberValue.competitiveList.size() % 10 == 0) {
				count = (DRemberValue.competitiveList.size() / 10) + 1;
			} else {
				count = (DRemberValue.competitiveList.size() / 10) + 2;
			}
			load();
			loadWildFlower(1);
		}
	};

	/*
	 * 添加第一条评论后刷新列表
	 */
	public void addFirstComment() {
		// Drops the last entry when at least 10 are held and the list is not complete. It then
		// rebuilds the adapter in mode 0 and loads only entry 0's avatar. commentListView must
		// already be set by an earlier load().
		if (DRemberValue.competitiveList.size() >= 10
				&& DRemberValue.competitiveList.size() != DRemberValue.competitiveCount) {
			DRemberValue.competitiveList.remove(DRemberValue.competitiveList.size() - 1);
		}
		// 判断是否加载完毕
		if (DRemberValue.competitiveList.size() == DRemberValue.competitiveCount) {
			loadText = "加载完毕。";
		} else {
			loadText = "加载下面10条评论";
		}

		// 初始化评论列表
		gameCommentList = new BCListGameCommentTag(mainAlone,
				DRemberValue.competitiveList, loadText, aDetail,0);
		// 设置适配器
		commentListView.setAdapter(gameCommentList);
		Thread loadHeadT = new Thread(load1HeadRun);
		loadHeadT.setDaemon(true);
		loadHeadT.start();
	}

	/**
	 * 更新handler。
	 */
	Handler updateHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// Background loaders send empty messages here so the adapter refreshes on the thread
			// that created this handler.
			if (gameCommentList != null) {
				gameCommentList.notifyDataSetChanged();
			}
		}
	};

	/*
	 * 加载头像的runnable
	 */
	Runnable load1HeadRun = new Runnable() {

		@Override
		public void run() {
			// 加载位图
			try {
				DRemberValue.competitiveList.get(0).LoadBitmap();
				head1Header.sendMessage(head1Header.obtainMessage());
			} catch (Exception excr) {
				excr.printStackTrace();
			}
		}
	};

	/*
	 * 加载头像的handler
	 */
	Handler head1Header = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			if (gameCommentList != null) {
				gameCommentList.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 比较cid
	 * 
	 * @param cid
	 * @return 索引
	 */
	public int compareCid(int cid) {
		// Unlike getIndexCommentList, a missing cid yields 0, which cannot be told apart from a
		// match on the first entry.
		int Index = 0;
		for (int i = 0; i < DRemberValue.competitiveList.size(); i++) {
			if (cid == DRemberValue.competitiveList.get(i).cid)
				return i;
		}
		return Index;
	}

	/**
	 * Builds a JSON object mapping cid to uid for the comments of the given
	 * page, please ensure that page number is correct
	 * 
	 * @param gameInfoList
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public String getGameGindexes(List<DGameComment> gameInfoList,
			int pageNumber, int pageSize) {
		// Builds a cid-to-uid JSON object for one page. With 23 items, page 3 and size 10, 23-20 =
		// 3 < 10 gives 3 entries, items 20 to 22. With 30 items the last page stays at 10, and
		// with 20 items page 3 gives 20%10 = 0 entries, so the result is "{}".
		if (pageNumber <= 0) {
			return "";
		}
		try {
			int actualPageSize = pageSize;
			if (gameInfoList.size() - (pageNumber - 1) * pageSize < pageSize)
				actualPageSize = gameInfoList.size() % pageSize;
			final int[] retArray = new int[actualPageSize];
			for (int i = 0; i < retArray.length; i++) {
				retArray[i] = -1;
			}
			// 装入Josn数据
			JSONObject retJsons = new JSONObject();
			for (int i = 0; i < actualPageSize; i++) {
				retJsons.put(String.valueOf(gameInfoList.get(i
						+ (pageNumber - 1) * pageSize).cid),
						Integer.valueOf(gameInfoList.get(i + (pageNumber - 1) * pageSize).uid));
			}
			return retJsons.toString();
		} catch (Exception ex) {
			// An index past the list end lands here; for example, 5 items with page 3 reads item
			// 20, and the method returns "".
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 加载评论的旧数据（即已经缓存到手机）
	 */
	public void load() {
		// Replaces whatever layout is showing, such as the loading placeholder, with the comment
		// layout. The list view is then found through mainAlone's view tree.
		removeAllViews();
		LayoutParams plbody = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		View vv = inflater.inflate(R.layout.box_gamedetailed_comment, null);
		RelativeLayout userlayout = (RelativeLayout) vv
				.findViewById(R.id.game_type_comment_fill);
		this.addView(userlayout, plbody);
		commentListView = (ListView) mainAlone
				.findViewById(R.id.comment_list_view);
		if (commentListView != null) {
			ViewGroup.LayoutParams p = commentListView.getLayoutParams();
			// The list is sized to the screen height minus the detail title height and 45 dp.
			p.height = DRemberValue.device.screenHeight
					- ADetailGindex.heightTitle
					- MainActive.dpToPx(45.0F);
			commentListView.setLayoutParams(p);

			commentListView.setOnScrollListener(this);
			commentListView.setOnTouchListener(this);
			// The footer text is checked in this order: no comments, complete, partial page (which
			// also sets loading to block fetches until a later load), then full pages. A list that
			// is empty while the total is nonzero matches no branch and keeps the previous
			// loadText.
			if (DRemberValue.competitiveCount == 0) {
				loadText = "没有评论。";
			} else if (DRemberValue.competitiveCount == DRemberValue.competitiveList
					.size()) {
				loadText = "加载完毕。";
			} else if (DRemberValue.competitiveList.size() % 10 != 0) {
				loadText = "加载中，请稍候......";
				loading = true;
			} else if (DRemberValue.competitiveList.size() != 0) {
				loadText = "加载下面10条评论";
			}
			// 初始化评论列表
			gameCommentList = new BCListGameCommentTag(mainAlone,
					DRemberValue.competitiveList, loadText, aDetail,1);

			commentListView.setAdapter(gameCommentList);
			commentListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
							gameFun.show(pos, aDetail.data.gameName,DRemberValue.competitiveList);
						}
					});
			// A scroll view reaching its bottom also triggers a fetch, but only while no load is
			// running.
			if (scroll != null) {
				scroll.SetOnToBottom(new MyScrollView.OnToBottom() {
					@Override
					public void onload() {
						if (!loading) {
							loadNextComment();
						}
					}
				});
			}
		}
		// Each call to load() starts another avatar thread; they share the isrun flag.
		loadBitmap = new Thread(loadBitmapRun);
		loadBitmap.setDaemon(true);
		loadBitmap.start();
	}

	/*
	 * 加载评论新数据的。
	 */
	public synchronized void loadNextComment() {
		// Fetches only when idle, incomplete and with a nonzero total. The footer changes on the
		// calling thread before the daemon thread starts, so callers are expected to be on the UI
		// thread.
		if (!loading && DRemberValue.competitiveList.size() != DRemberValue.competitiveCount
				&& DRemberValue.competitiveCount != 0) {
			loading = true;
			loadText = "加载中，请稍候......";
			gameCommentList.changeView(loadText);
			gameCommentList.notifyDataSetChanged();
			loadCommentThread = new Thread(loadComment);
			loadCommentThread.setDaemon(true);
			loadCommentThread.start();
		} else if (!loading) {
			int dataCount = DRemberValue.competitiveList.size();
			int dataMaxC = DRemberValue.competitiveCount;
		}
	}

	/**
	 * 加载评论的线程实现。
	 */
	Runnable loadComment = new Runnable() {

		@Override
		public synchronized void run() {
			try {
				// Page number is count, and gindex comes from the first cached comment. An empty
				// list makes get(0) throw, which ends in loadCommentFailed.
				String u = DWebConfig.apiBase + "?action=fine_comments_game"
						+ "&gindex="+ DRemberValue.competitiveList.get(0).gindex + "&page=" + count + "&limit=10"
						+ "&token=" + DRemberValue.Login.token;
				String temps = OWeb.GetUrl(u);
				if (temps != null) {
					JSONObject jsonObject = new JSONObject(temps);
					if (jsonObject.getInt("status") == 1) {
						JSONObject jsonData = jsonObject.getJSONObject("data");
						JSONArray jsonArray = jsonData.getJSONArray("comment");
						for (int i = 0; i < jsonArray.length(); i++) {
							DGameComment temp = new DGameComment(
									jsonArray.getJSONObject(i));
							// Appends to the shared list from this background thread; count is not
							// advanced here but in the handler.
							DRemberValue.competitiveList.add(temp);
						}
						loadCommentHandler.sendMessage(loadCommentHandler
								.obtainMessage());
					} else {
						int status = jsonObject.getInt("status");
						// Any status other than 1, a null response, or an exception leaves count
						// unchanged, so the next attempt repeats the same page.
						loadCommentFailed();
					}
				} else {
					loadCommentFailed();
				}
			} catch (Exception ex) {
				loadCommentFailed();
			}
		}
	};

	/*
	 * 加载评论的handler
	 */
	Handler loadCommentHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// Uses count before the increment below, so flowers are requested for the page that
			// just arrived.
			loadWildFlower(count);
			int addCount;
			// Works out how many items just arrived. With 27 items addCount is 7 and avatars 20 to
			// 26 are loaded, while with 30 items it is 10, covering items 20 to 29.
			if (DRemberValue.competitiveList.size() % 10 == 0) {
				addCount = 10;
			} else {
				addCount = DRemberValue.competitiveList.size() % 10;
			}
			// 取头像
			loadImageHead(DRemberValue.competitiveList.size() - addCount,
					DRemberValue.competitiveList.size() - 1);
			// 判断是否加载完毕
			if (DRemberValue.competitiveCount == DRemberValue.competitiveList.size()) {
				loadText = "加载完毕";
			} else {
				loadText = "加载下面10条评论";
			}
			// 添加评论
			try {
				gameCommentList.addTag(DRemberValue.competitiveList);
				gameCommentList.changeView(loadText);
				gameCommentList.notifyDataSetChanged();// 通知数据变更
				// count changes only after a successful fetch. A failed fetch clears loading in
				// loadCommentFailed.
				count++;
				loading = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * 到底翻新，回调方法。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Treats a tap on the final position as a request for the next page.
		if (parent.getCount() - 1 == pos) {
			loadNextComment();
		}
	}

	/**
	 * 滑动方法。
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Set when the last row is visible; it is cleared only after an idle-state fetch request.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		}
	}

	/**
	 * 滑动状态改变时调用
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// A fetch starts only when scrolling comes to rest with the last row shown, not on
				// every scroll frame.
				if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					loadNextComment();
					isLastRow = false;
				}
				// The list is at the top only when position 0 is first and its top edge is at 0;
				// onTouch uses this.
				View childView = commentListView.getChildAt(0);
				// 从顶上滑下来，
				if (childView != null) {
					int firstItemPosition = commentListView.getFirstVisiblePosition();
					int top = childView.getTop();
					if (firstItemPosition == 0 && top == 0) {
						firstRow = true;
					} else {
						firstRow = false;
					}
				}
		}
	}

	/**
	 * 触摸过程中调用
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Shares drags between the list and its parent. Under ScrollType 1, a touch down or an
		// upward drag of over 10 px keeps the parent from intercepting. A downward drag of over 10
		// px while at the top lets the parent take over, and cancel always releases it. Offsets
		// are measured from the touch-down point: a down at 200 and a move to 215 give 15.
		// Returning false leaves normal list handling in place.
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float moveY = event.getY();
				float offsetY = moveY - lastTouchY;
				if (offsetY > 10 && firstRow) {
					view.getParent().requestDisallowInterceptTouchEvent(false);
				} else if (offsetY < -10) {
					if (ADetailGindex.ScrollType == 1) {
						view.getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				if (ADetailGindex.ScrollType == 1) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}

		return false;
	}

	/**
	 * 装入位图线程的实现，用于优化内存。
	 */
	Runnable loadBitmapRun = new Runnable() {

		@Override
		public void run() {
			// Wakes every 100 ms for as long as the process lives, doing work only on its first
			// pass.
			while (true) {
				try {
					Thread.sleep(100);
					if (!isrun) {
						isrun = true;
						// yy is always 9, so entries 0 to 9 are loaded. With fewer than 10
						// entries, get throws partway; isrun is already true, so there is no
						// retry.
						int yy = 10 - 1;
						yy = yy > 9 ? 9 : yy;
						for (int i = 0; i <= yy; i++) {
							DRemberValue.competitiveList.get(i).LoadBitmap();
							Thread.sleep(10);
							updateHandler.sendMessage(updateHandler.obtainMessage());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/***
	 * 增加花
	 */
	class LoadWildFlowers implements Runnable {
		/**
		 * Page whose cid-to-uid map is sent as the para argument.
		 */
		private int pageNum;

		public LoadWildFlowers(int pageNumber) {
			pageNum = pageNumber;
		}

		@Override
		public void run() {
			String retStr = OWeb.GetUrl(DWebConfig.newApiBase
					+ "?action=wild_flower_by_uids&gindex="
					+ aDetail.Gindex + "&para="
					+ getGameGindexes(DRemberValue.competitiveList, pageNum, 10)+ "&token=" + DRemberValue.Login.token);
			try {
				if (retStr != null) {
					JSONObject retJson = new JSONObject(retStr);
					// On status 1, each returned cid's wild_flower_count is written into the
					// matching cached comment, and the list is then refreshed once.
					if (retJson.getInt("status") == 1) {
						JSONArray retJsArray = retJson.getJSONArray("data");
						for (int i = 0; i < retJsArray.length(); i++) {
							int cid = retJsArray.getJSONObject(i).getInt("cid");
							int index = getIndexCommentList(cid);
							if (index != -1) {
								DRemberValue.competitiveList.get(index).giveWildFlowers = retJsArray
										.getJSONObject(i).getInt(
												"wild_flower_count");
								Log.d("WEB", "INDEX:" + index);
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

	/**
	 * Requests flower counts for one page on the pool; the request is dropped if the pool was shut
	 * down on detach.
	 */
	public void loadWildFlower(int pageNumber) {
		if (executorService.isShutdown()) {
			return;
		}
		executorService.execute(new LoadWildFlowers(pageNumber));
	}

	/**
	 * Runs on the UI thread. It restores the footer to the retry text and clears loading, so the
	 * same page can be requested again.
	 */
	private void loadCommentFailed() {
		updateHeadHandler.post(new Runnable() {

			@Override
			public void run() {
				loadText = "加载下面10条评论";
				if (gameCommentList != null) {
					gameCommentList.changeView(loadText);
					gameCommentList.notifyDataSetChanged();
				}
				loading = false;
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Recreates the pool shut down on detach, so a reattached view can load again.
		if (executorService.isShutdown()) {
			executorService = Executors.newFixedThreadPool(100);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// shutdown lets running tasks finish but rejects new ones; the loaders check isShutdown
		// before submitting.
		executorService.shutdown();
		super.onDetachedFromWindow();
	}

}
