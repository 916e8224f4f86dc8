/*
 * Lists the games the user has bought, held in DRemberValue.Login.gameBuyedList, inside a
 * container that onCreate sets up through initView and onCreateView returns on each call. With
 * DRemberValue.HaveWeb true, a non-null list and the static viewAdded still false, initView shows
 * a loading layout and loadInitialData runs initTask on a daemon thread; otherwise it calls
 * renderList at once. renderList clears the container, then adds the placeholder or the list with
 * a new adapter, wires the pull-to-refresh and load-more listeners, and starts loadTask. Stopping
 * a scroll on the last row advances AppState.boughtPage and starts moreTask, unless the end was
 * reached or a load is running.
 */
package main.box.mygamefragment;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.control.BCPullToRefresh;
import main.box.control.LoadMoreListener;
import main.box.control.PullRefreshListener;
import main.box.control.adapter.BCGameList;

/**
 * Bought-games tab backed by DRemberValue.Login.gameBuyedList. The list and empty layouts are
 * inflated once and re-added by renderList.
 */
public class AbuyedFragmentNew extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private View rootView;// 根视图
	private LayoutInflater inflater;// view加载器
	private Context context;// 上下文环境
	private LinearLayout container;// 变换容器
	/**
	 * The same view object is re-added on each renderList call. A view with a parent cannot be
	 * added twice, so renderList empties the container first.
	 */
	private View listLayout;// listView页面
	/**
	 * Placeholder layout, inflated once and re-added whenever the bought list is empty.
	 */
	private View emptyLayout;// 空白页面
	/**
	 * Static, so it is shared by all instances: only the first instance with a network flag and a
	 * non-null list shows the loading layout.
	 */
	public static boolean viewAdded = false;// 是否已进行首次加载的标志
	/**
	 * Public and static, so it outlives this instance and other code can read or change the
	 * restored row.
	 */
	public static int scrollPosition = 0;// 滚动的标志位置
	BCPullToRefresh pullToRefresh;// 下拉刷新控件
	ListView listView;// 展示的ListView控件
	BCGameList adapter;// 适配器
	String tabKey = "get_paid_game";// key值
	public int mode;
	private final int paidType = 1, unpaidType = 0;
	/**
	 * While true, reaching the bottom starts no new page request.
	 */
	boolean loading;// 正在加载的标志

	// 下拉刷新监听器
	PullRefreshListener refreshListener = new BuyedRefreshListener(this);
	Runnable refreshTask = new BuyedRefreshTask(this);
	Handler refreshHandler = new BuyedRefreshHandler(this);
	/**
	 * Passed to the pull-to-refresh control together with refreshListener in renderList.
	 */
	LoadMoreListener scrollListener = new BuyedScrollListener(this);
	Runnable loadTask = new BuyedLoadTask(this);
	// 首次加载任务
	Runnable initTask = new BuyedInitTask(this);
	Handler handler = new BuyedInitHandler(this);
	Handler messageHandler = new BuyedMessageHandler(this);
	final Handler updateHandler = new BuyedUpdateHandler(this);
	// 上滑加载任务
	Runnable moreTask = new BuyedMoreTask(this);
	final Handler moreHandler = new BuyedMoreHandler(this);

	/**
	 * 
	 * 方法：对象创建 方法描述：对象创建
	 * 
	 * @param savedInstanceState
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TCAgent.onEvent(getActivity(), "主界面-我的游戏-购买记录");

		mode = 0;
		initView();
	}

	/**
	 * 
	 * 方法：加载View 方法:加载View
	 * void
	 */
	private void initView() {
		// All views are built here, during onCreate, before onCreateView returns rootView.
		inflater = getActivity().getLayoutInflater();
		context = getActivity();
		rootView = inflater.inflate(R.layout.amygame_buy_base, null);
		listLayout = inflater.inflate(R.layout.amygame_list, null);
		emptyLayout = inflater.inflate(R.layout.amygame_empty,
				null);
		container = (LinearLayout) rootView
				.findViewById(R.id.amygame_buy_content);
		// When HaveWeb is true but gameBuyedList is null, neither inner branch runs and the
		// container stays empty.
		if (DRemberValue.HaveWeb) {
			if (DRemberValue.Login.gameBuyedList != null) {
				if (!viewAdded) {
					viewAdded = true;
					View startView = inflater.inflate(R.layout.amygame_loading,
							null);
					container.addView(startView);
					container.setGravity(Gravity.CENTER);
					loadInitialData();
				} else {
					// 显示列表
					renderList();
				}
			}
		} else {
			// 显示列表
			renderList();
			if (listView != null) {
				listView.setSelection(scrollPosition);
			}
		}
	}

	/**
	 * 
	 * 方法：展示列表 方法描述：显示列表
	 */
	public void renderList() {
		// This call sits outside the try, so it always detaches the reused layouts before either
		// is added again.
		container.removeAllViews();
		try {
			// The placeholder needs an empty local list and a zero countBuyedGames; for example,
			// size 0 with countBuyedGames 3 still shows the list layout.
			if (DRemberValue.Login.gameBuyedList.size() == 0 && DRemberValue.Login.countBuyedGames == 0) {
				container.setGravity(Gravity.CENTER);
				container.addView(emptyLayout);
				((TextView) emptyLayout.findViewById(R.id.amygame_empty_text))
						.setText("您还没有购买游戏哦。(ˇˍˇ）");
			} else {
				container.setGravity(Gravity.TOP);
				container.addView(listLayout);
				listView = (ListView) listLayout.findViewById(R.id.refresh_list);
				// A new adapter is bound on each call, wrapping the current gameBuyedList.
				adapter = new BCGameList(context, DRemberValue.Login.gameBuyedList);
				if (listView != null) {
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(this);
					listView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), true,
							true, this));
					// Restores the static row saved by onScrollStateChanged.
					listView.setSelection(scrollPosition);
				}
				pullToRefresh = (BCPullToRefresh) listLayout
						.findViewById(R.id.amygame_refresh);
				pullToRefresh.setPullListener(refreshListener, 0);
				pullToRefresh.setStateListener(scrollListener, 0);
				// No field guards this thread, so loadTask starts again each time the list branch
				// runs.
				Thread initThread = new Thread(loadTask);
				initThread.setDaemon(true);
				initThread.start();
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the container may stay empty after
			// removeAllViews.
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 方法：加载数据
	 * void
	 */
	private void loadInitialData() {
		// Runs initTask off the main thread. The daemon flag keeps the thread from holding the
		// process open.
		Thread initThread = new Thread(initTask);
		initThread.setDaemon(true);
		initThread.start();
	}

	/**
	 * 
	 * 标题：AbuyedFragmentNew.java
	 * 方法：刷新Adapter
	 * 说明：方法描述：刷新Adapter
	 */
	public void refreshAdapter() {
		// Only redraws; it does not pass gameBuyedList to the adapter again.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Read by onScrollStateChanged. When true, reaching the bottom shows a toast instead of
	 * loading more.
	 */
	boolean reachedEnd = false;// 滚动到底的标志

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			// Saved before the bottom check, from the fragment's listView rather than the
			// callback's view argument.
			scrollPosition = listView.getFirstVisiblePosition();
			// The bottom is reached when the last visible position equals getCount minus one; for
			// example, 19 when getCount is 20.
			if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
				if (reachedEnd == true) {
					Toast.makeText(context, "已经到底啦", Toast.LENGTH_SHORT).show();
				} else if (loading == false) {
					// Static page counter, raised before moreTask starts so the task fetches the
					// following page.
					AppState.boughtPage++;
					Thread addNewsThread = new Thread(moreTask);
					addNewsThread.setDaemon(true);
					addNewsThread.start();
				}
			}
			break;
		}
		}
	}

	/**
	 * 
	 * 标题：AbuyedFragmentNew.java
	 * 方法：item点击跳转
	 * 说明：方法描述：item点击跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// A position at or beyond the list size starts nothing.
			if ((DRemberValue.Login.gameBuyedList.size() > position)) {
				Intent i = new Intent();
				i.setClass(context, MainAlone.class);
				// This tab also sends the "from" and "all" extras, which the other two tabs do not
				// send.
				i.putExtra("from", 8);
				i.putExtra("type", 0);
				i.putExtra("all", true);
				i.putExtra("gindex", DRemberValue.Login.gameBuyedList.get(position).gindex);
				// 清除相关数据对象
				AppState.currentGame = null;
				AppState.currentTab = 0;
				AppState.firstSelection = -1;
				AppState.firstItems = new ArrayList<>();
				AppState.secondSelection = -1;
				AppState.secondItems = new ArrayList<>();
				// 启动intent
				DRemberValue.BoxContext.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 方法：创建View 方法:创建View
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("lanlan", "ABuyFragment-->onCreateView()");
		// rootView is reused across view re-creation. An attached rootView is first removed from
		// its parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
			Log.v("lanlan", "ABuyFragment-->移除已存在的View");
		}
		return rootView;
	}

	/**
	 * 
	 * 方法：对象销毁 方法描述：对象销毁
	 * 
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("lanlan", "ABuyFragment-->onDestroy()");
	}

	/**
	 * 
	 * 方法：对象暂停 方法描述：对象暂停
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause here is paired with the resume call in onResume.
		TCAgent.onPause(getActivity());
		Log.v("lanlan", "ABuyFragment-->onPause()");

	}

	/**
	 * 
	 * 方法：对象重启 方法描述：对象重启
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(getActivity());
		Log.v("lanlan", "ABuyFragment-->onResume()");
	}

	/**
	 * 
	 * 方法：对象启动 方法描述：对象启动
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.v("lanlan", "ABuyFragment-->onStart()");
	}

	/**
	 * 
	 * 方法：停止对象 方法描述：停止对象
	 * 
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.v("lanlan", "ABuyFragment-->onStop()");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the class name under its own name as the key before the framework saves the rest.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}

}
