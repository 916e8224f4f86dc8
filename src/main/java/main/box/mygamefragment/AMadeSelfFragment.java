/*
 * Lists the games the user has made, held in DRemberValue.Login.MyGame, inside a container that
 * onCreate builds once and onCreateView returns on each call. When DRemberValue.HaveWeb is true
 * and the static viewAdded is still false, onCreate shows a loading layout and runs firstLoadTask
 * on a daemon thread; otherwise it calls renderList directly. renderList clears the container and
 * adds either a placeholder or a newly inflated list bound to MyGame, wires the pull-to-refresh
 * and load-more listeners, and starts background tasks. Stopping a scroll on the last row advances
 * AppState.madePage and starts moreTask, unless the end was reached or a load is running.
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
 * Tab for games the user made, backed by DRemberValue.Login.MyGame. onCreate chooses between
 * the placeholder and the list.
 */
public class AMadeSelfFragment extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private Context context;// 上下文环境
	private View rootView;// 根视图
	private LayoutInflater inflater;// view加载器
	private LinearLayout container;// 变换容器
	ListView listView;// 展示的ListView控件
	BCGameList adapter;// 适配器
	/**
	 * Static, so it is shared by all instances: after the first instance sets it, later instances
	 * render the list directly.
	 */
	public static boolean viewAdded = false;// 是否已进行首次加载的标志
	public int mode;
	BCPullToRefresh pullToRefresh;// 下拉刷新控件
	String tabKey = "mine_min";// key值
	/**
	 * Defaults to false. When true, reaching the bottom shows a toast instead of loading more.
	 */
	boolean reachedEnd;// 滚动触底标志
	/**
	 * While true, reaching the bottom starts no new page request.
	 */
	boolean loading;// 是否正在加载的标志
	private Thread initThread;// 一次性加载线程
	private Thread refreshThread;// 刷新线程
	private View emptyView;// 空白提示控件
	/**
	 * Static first visible row, saved when scrolling stops and restored by renderList, so it
	 * survives re-creation of the fragment.
	 */
	private static int scrollPosition = 0;// 滚动的标志位置

	/**
	 * Each helper is built with this fragment at construction time, before onCreate has set the
	 * context, inflater or views.
	 */
	Runnable initTask = new MadeSelfInitTask(this);
	// 下拉刷新监听器
	PullRefreshListener refreshListener = new MadeSelfRefreshListener(this);
	LoadMoreListener scrollListener = new MadeSelfScrollListener(this);
	Runnable loadTask = new MadeSelfLoadTask(this);
	final Handler syncHandler = new MadeSelfSyncHandler(this);
	Handler messageHandler = new MadeSelfMessageHandler(this);
	// 首次加载任务
	Runnable firstLoadTask = new MadeSelfFirstLoadTask(this);
	// 上滑加载任务
	Runnable moreTask = new MadeSelfMoreTask(this);
	final Handler moreHandler = new MadeSelfMoreHandler(this);
	final Handler viewHandler = new MadeSelfViewHandler(this);
	final Handler refreshHandler = new MadeSelfRefreshHandler(this);
	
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

		TCAgent.onEvent(getActivity(), "主界面-我的游戏-制作足迹");

		Log.v("lanlan", "ADeselfFragment-->onCreate");
		mode = 0;
		inflater = getActivity().getLayoutInflater();
		context = getActivity();
		rootView = inflater.inflate(R.layout.amygame_base, null);
		emptyView = inflater.inflate(R.layout.amygame_empty, null);
		container = (LinearLayout) rootView.findViewById(R.id.amygame_content);
		// MyGame is not null-checked here. renderList reads its size inside a try, so a failure
		// there is only printed.
		if (DRemberValue.HaveWeb) {
			if (!viewAdded) {
				viewAdded = true;
				View startView = inflater.inflate(R.layout.amygame_loading, null);
				container.addView(startView);
				container.setGravity(Gravity.CENTER);
				// Nothing checks for a running thread here. Because viewAdded gates this branch,
				// the first-load task starts once per process.
				initThread = new Thread(firstLoadTask);
				initThread.setDaemon(true);
				initThread.start();
			} else {
				// 显示列表
				renderList();
			}
		} else {
			// 显示列表
			renderList();
		}
	}

	/**
	 * 
	 * 方法：展示列表 方法描述：显示列表
	 */
	final void renderList() {
		try {
			// Clears the loading layout or an earlier list so the new content replaces it.
			container.removeAllViews();
			// Only the local list size decides the branch: size 0 gives the placeholder, and any
			// other size gives the list.
			if (DRemberValue.Login.MyGame.size() != 0) {
				// A new list layout is inflated on each call. The previous one was detached by
				// removeAllViews.
				View listLayout = inflater.inflate(R.layout.amygame_list,
						null);
				container.addView(listLayout);

				container.setGravity(Gravity.TOP);
				listView = (ListView) listLayout.findViewById(R.id.refresh_list);
				adapter = new BCGameList(context, DRemberValue.Login.MyGame);
				// The field is assigned only here, so loadTask runs at most once per instance.
				if (refreshThread == null) {
					refreshThread = new Thread(loadTask);
					refreshThread.setDaemon(true);
					refreshThread.start();
				}
				if (listView != null) {
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(this);
					listView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), true,true,this));
						listView.setSelection(scrollPosition);
				} 
				pullToRefresh = (BCPullToRefresh) listLayout
						.findViewById(R.id.amygame_refresh);
				pullToRefresh.setPullListener(refreshListener,0);
				pullToRefresh.setStateListener(scrollListener,0);
				// initTask starts on each pass through the list branch, unlike loadTask.
				Thread refreshThread = new Thread(initTask);
				refreshThread.setDaemon(true);
				refreshThread.start();
			} else {
				container.addView(emptyView);
				container.setGravity(Gravity.CENTER);
				((TextView) emptyView.findViewById(R.id.amygame_empty_text))
						.setText("您还没有自己制作的游戏哦。(ˇˍˇ）");
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the container may be left cleared or partly
			// filled.
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 方法：刷新Adapter 方法:刷新Adapter
	 * void
	 */
	public void refreshAdapter() {
		// Only tells the adapter to redraw; it does not pass MyGame to the adapter again.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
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
		Log.v("lanlan", "ADeselfFragment-->onCreateView()");
		// rootView is reused. If it is still attached, it is removed from its old parent so
		// the view can be returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
			Log.v("lanlan", "ADeselfFragment-->移除已存在的View");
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
		Log.v("lanlan", "ADeselfFragment-->onDestroy()");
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
		// Analytics pause and resume are paired across onPause and onResume.
		TCAgent.onPause(getActivity());
		Log.v("lanlan", "ADeselfFragment-->onPause()");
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
		Log.v("lanlan", "ADeselfFragment-->onResume()");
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
		Log.v("lanlan", "ADeselfFragment-->onStart()");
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
		Log.v("lanlan", "ADeselfFragment-->onStop()");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent i = new Intent();
			i.setClass(context, MainAlone.class);
				i.putExtra("type", 0);
				// MyGame.get throws for a position outside the list. The catch below then prints
				// the error and no activity starts.
				i.putExtra("gindex", DRemberValue.Login.MyGame.get(position).gindex);
			// 清除相关数据对象
			AppState.currentGame = null;
			AppState.currentTab = 0;
			AppState.firstSelection = -1;
			AppState.firstItems = new ArrayList<>();
			AppState.secondSelection = -1;
			AppState.secondItems = new ArrayList<>();
			// 启动intent
			DRemberValue.BoxContext.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			// True when the last row is visible; for example, with getCount 12 the last visible
			// position must be 11.
			if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
				if (reachedEnd == true) {
					Toast.makeText(context, "已经到底啦", Toast.LENGTH_SHORT).show();
				} else if (loading == false) {
					// Static page counter, incremented before moreTask starts so the task requests
					// the following page.
					AppState.madePage++;
					// 创建线程，获取更多数据
					Thread addNewsThread = new Thread(moreTask);
					addNewsThread.setDaemon(true);
					addNewsThread.start();
				}
			}
			// Saved on every idle state, whether or not the bottom was reached.
			scrollPosition = view.getFirstVisiblePosition();
			break;
		}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Puts the class name under its own name as the key, then lets the framework save the
	    // rest.
	    outState.putString(this.getClass().getName(), this.getClass().getName());
	    super.onSaveInstanceState(outState);
	}

}
