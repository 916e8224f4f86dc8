/*
 * Shows the user's favorite games, held in DRemberValue.Login.Favorites, inside a container that
 * onCreate builds once and onCreateView returns on each call. onCreate logs an analytics event and
 * calls loadContent. When DRemberValue.HaveWeb is true, Favorites is non-null and the static
 * viewAdded is still false, loadContent shows a loading layout and runs loadDataTask on a daemon
 * thread; otherwise it calls renderList at once. renderList fills the emptied container with
 * either a placeholder or a list bound to Favorites, wires the pull-to-refresh and load-more
 * listeners, and starts background tasks. Stopping a scroll on the last row advances
 * AppState.favoritePage and starts emptyTask, unless the end was reached or a load is running.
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
import main.box.BDMyGame;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.control.BCPullToRefresh;
import main.box.control.LoadMoreListener;
import main.box.control.PullRefreshListener;
import main.box.control.adapter.BCGameList;

/**
 * Favorites tab of the my-games screen, backed by DRemberValue.Login.Favorites. Its views are
 * built once in onCreate, and loading runs on daemon threads.
 */
public class AFavoriteFragment extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private Context context;// 上下文环境
	private View rootView;// 根视图
	private LayoutInflater inflater;// view加载器
	private LinearLayout container;// 变换容器
	ListView listView;// 展示的ListView控件
	BCGameList adapter;// 适配器
	/**
	 * Static, so it is shared by all instances: once any instance sets it, later instances skip
	 * the loading layout and go straight to renderList.
	 */
	public static boolean viewAdded = false;// 是否已进行首次加载的标志
	public int listType;
	BCPullToRefresh pullToRefresh;// 下拉刷新控件
	String tabKey = "favorite_min";// key值
	/**
	 * Read by onScrollStateChanged: when true, reaching the bottom shows a toast instead of
	 * requesting another page.
	 */
	boolean reachedEnd = false;// 滚动到底的标志
	/**
	 * While true, reaching the bottom starts no new page request; it defaults to false.
	 */
	boolean loading;// 正在加载的标志
	private Thread initThread;// 一次性加载线程
	private Thread refreshThread;// 刷新线程
	private View emptyView;// 空白提示控件
	/**
	 * Static first visible row, saved each time scrolling stops. renderList restores it with
	 * setSelection and onItemClick sends it as the "pos" extra, so it outlives the fragment
	 * instance.
	 */
	private static int scrollPosition = 0;// 滚动的标志位置

	/**
	 * Each helper below is built with this fragment during instance construction, before onCreate
	 * has set context, inflater or any view.
	 */
	Handler messageHandler = new FavoriteMessageHandler(this);
	Runnable refreshTask = new FavoriteRefreshTask(this);
	// 下拉刷新监听器
	PullRefreshListener refreshListener = new FavoriteRefreshListener(this);
	Runnable loadTask = new FavoriteLoadTask(this);
	final Handler syncHandler = new FavoriteSyncHandler(this);
	Handler handler1 = new FavoriteDataHandler(this);
	LoadMoreListener scrollListener = new FavoriteScrollListener(this);
	// 首次加载任务
	Runnable loadDataTask = new FavoriteFirstLoadTask(this);
	final Handler viewHandler = new FavoriteViewHandler(this);
	// 加载更多任务
	Runnable emptyTask = new FavoriteMoreTask(this);
	final Handler moreHandler = new FavoriteMoreHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TCAgent.onEvent(getActivity(), "主界面-我的游戏-收藏历史");

		Log.v("lanlan", "AFavoriteFragment-->onCreate");
		listType = 0;
		inflater = getActivity().getLayoutInflater();
		context = getActivity();
		// rootView is inflated with no parent, and the container that renderList swaps content in
		// is looked up inside it.
		rootView = inflater.inflate(R.layout.amygame_base, null);
		emptyView = inflater.inflate(R.layout.amygame_empty, null);
		container = (LinearLayout) rootView.findViewById(R.id.amygame_content);
		// Content is chosen here rather than in onCreateView, so it is decided once per instance
		// and view re-creation reuses the result.
		loadContent();
	}

	/**
	 * 方法：加载内容 方法描述：加载内容
	 */
	private void loadContent() {
		try {
			// When HaveWeb is true but Favorites is null, neither inner branch runs and the
			// container stays empty.
			if (DRemberValue.HaveWeb) {
				if (DRemberValue.Login.Favorites != null) {
					if (!viewAdded) {
						viewAdded = true;
						View startView = inflater.inflate(R.layout.amygame_loading,
								null);
						container.addView(startView);
						container.setGravity(Gravity.CENTER);
						// Prevents a second init thread from starting while one is still alive.
						if (initThread == null || !initThread.isAlive()) {
							initThread = new Thread(loadDataTask);
							initThread.setDaemon(true);
							initThread.start();
						}
					} else {
						// 显示列表
						renderList();
					}
				}
			} else {
				// 显示列表
				renderList();
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so a failure leaves whatever views were
			// already added.
			e.printStackTrace();
		}
	}

	public void quickSort(int pos) {
	}

	/**
	 * 方法：展示列表 方法描述：显示列表
	 */
	final void renderList() {
		// Clears the loading layout or an earlier list first, so the new content replaces it
		// instead of stacking below it.
		container.removeAllViews();
		// The placeholder needs both an empty local list and a zero countFavGames; for example,
		// size 0 with countFavGames 5 still takes the list branch.
		if (DRemberValue.Login.Favorites.size() == 0&& DRemberValue.Login.countFavGames == 0) {
			container.setGravity(Gravity.CENTER);
			container.addView(emptyView);
			((TextView) emptyView.findViewById(R.id.amygame_empty_text))
					.setText("您还没有收藏游戏哦。(ˇˍˇ）");
		} else {
			container.setGravity(Gravity.TOP);
			rootView = inflater.inflate(R.layout.amygame_list, null);
			container.addView(rootView);

			listView = (ListView) rootView.findViewById(R.id.refresh_list);
			quickSort(BDMyGame.sortType);
			adapter = new BCGameList(context, DRemberValue.Login.Favorites);
			// The field is set only here, so loadTask starts at most once per instance, even when
			// renderList runs again.
			if (refreshThread == null) {
				refreshThread = new Thread(loadTask);
				refreshThread.setDaemon(true);
				refreshThread.start();
			}
			if (listView != null) {
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
				// Universal Image Loader pauses image loading during scroll and fling (the two
				// true flags) and forwards scroll events to this fragment, which is how
				// onScrollStateChanged is reached.
				listView.setOnScrollListener(new PauseOnScrollListener(
						ImageLoader.getInstance(), true, true,
						this));
				listView.setSelection(scrollPosition);
			}
			pullToRefresh = (BCPullToRefresh) rootView
					.findViewById(R.id.amygame_refresh);
			pullToRefresh.setPullListener(refreshListener, 0);
			pullToRefresh.setStateListener(scrollListener, 0);
			// Unlike loadTask, refreshTask starts each time the list branch runs.
			Thread refreshThread = new Thread(refreshTask);
			refreshThread.setDaemon(true);
			refreshThread.start();
		}
	}

	/**
	 * 方法：刷新Adapter 方法描述：刷新Adapter
	 */
	public void refreshAdapter() {
		try {
			if (adapter != null) {
				// Hands the whole Favorites list to the adapter again before asking the list to
				// redraw.
				adapter.addAllGameDatas(DRemberValue.Login.Favorites);
				adapter.notifyDataSetChanged();
			}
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
			// The bottom is detected when the last visible row is the last row; for example, with
			// getCount 20 that is position 19.
			if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
				if (reachedEnd == true) {
					Toast.makeText(context, "已经到底啦", Toast.LENGTH_SHORT).show();
				} else if (loading == false) {
					// The page counter is static and is raised before the thread starts, so the
					// task sees the next page number.
					AppState.favoritePage++;
					// 创建线程，获取更多数据
					Thread addNewsThread = new Thread(emptyTask);
					addNewsThread.setDaemon(true);
					addNewsThread.start();
				}
			}
			scrollPosition = view.getFirstVisiblePosition();
			break;
		}
		}

	}

	/**
	 * 页面CreateView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused across view re-creation. A view that has a parent cannot be added
		// again, so it is first removed from its old parent.
		Log.v("lanlan", "ACollectFragment-->onCreateView()");
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
			Log.v("lanlan", "ACollectFragment-->移除已存在的View");
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("lanlan", "ACollectFragment-->onDestroy()");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPause(getActivity());
		Log.v("lanlan", "ACollectFragment-->onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(getActivity());
		quickSort(BDMyGame.sortType);
		Log.v("lanlan", "ACollectFragment-->onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("lanlan", "ACollectFragment-->onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("lanlan", "ACollectFragment-->onStop()");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// A position at or beyond the list size starts nothing.
			if (DRemberValue.Login.Favorites.size() > position) {
				Intent i = new Intent();
				i.setClass(context, MainAlone.class);
				i.putExtra("type", 0);
				i.putExtra("gindex", DRemberValue.Login.Favorites.get(position).gindex);
				i.putExtra("pos", scrollPosition);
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
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Stores the class name under its own name as the key before the framework saves its
	    // state.
	    outState.putString(this.getClass().getName(), this.getClass().getName());
	    super.onSaveInstanceState(outState);
	}

}
