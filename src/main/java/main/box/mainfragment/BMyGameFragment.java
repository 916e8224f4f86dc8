/*
 * Hosts a four-page ViewPager of game lists (downloaded, bought, favorited, self-made) with tab
 * labels, a sliding underline, a sort bar and an update-all button. onCreate inflates the layout
 * once and calls Init, which finds the views, builds the pages, wires listeners, and hooks the
 * updater's finish callback to getAllUpdata. Static fields such as state, prePosition and the sort
 * types outlive the instance, so a new fragment reopens the last page. getAllUpdata scans
 * downloaded games on a background thread, copies the flagged ones into the shared updater list,
 * then posts to updataALLHandler, which shows or hides the button under the same class lock.
 */
package main.box.mainfragment;

import main.opalyer.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.alone.popup.FinishListener;
import main.alone.popup.UpdateGamePopup;
import main.box.MainActive;
import main.box.control.adapter.BCMyGameItem;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DRemberValue;
import main.box.data.GlobalData;
import main.box.mygamefragment.ADownloadFragment;
import main.box.mygamefragment.AFavoriteFragment;
import main.box.mygamefragment.AMadeSelfFragment;
import main.box.mygamefragment.AbuyedFragmentNew;
import main.opalyer.Root.ToastUtil;
import main.opalyer.file.ArgbColor;

public class BMyGameFragment extends Fragment implements View.OnClickListener{
	public static boolean isDeleteStatus = false;
	/**
	 * Index of the current page, 0 to 3; initView and setListener read it to restore the page and
	 * the underline position.
	 */
	public static int state = 0;
	/**
	 * 0 shows sorts[0] and 1 shows sorts[1] on the sort button; any other value leaves the button
	 * text as it was.
	 */
	public static int favSortType = 0;
	public static int buyedSortType = 0;
	MainActive mainActive;
	/** 顶层view */
	View mainView;
	ListView myGameList;
	BCMyGameItem gameItem;
	/** 进度条 */
	ProgressDialog progressDialog;

	/** 升级更新弹出层 */
	private UpdateGamePopup aPopUpdataGame;
	/** 获取填充器 */
	private LayoutInflater inflater;
	private Button b_sort;
	/**
	 * Indexed by favSortType and buyedSortType.
	 */
	private String[] sorts = new String[] { "按编号排序", "按更新排序" };
	/**
	 * Screen width in pixels; each of the four tabs takes a quarter of it.
	 */
	int window_width;
	/** 下载数目查看布局 */
	private ButtonFlat downTaskList;
	/**
	 * Static so the static setDownTaskCount can reach it; it stays null until initView runs.
	 */
	static TextView downTaskCount;
	/**
	 * Page whose label is currently orange; it is turned black when another page is selected.
	 */
	static int prePosition;
	private TextView tv_download;
	private TextView tv_buy;
	private TextView tv_collect;
	private TextView tv_deself;
	private ViewPager vp_download;
	ImageView iv_tab;
	RelativeLayout sortLayout;
	public ButtonFlat updataAllList;
	private ADownloadFragment fragment1;
	private AbuyedFragmentNew fragment2;
	public AFavoriteFragment fragment3;
	private AMadeSelfFragment fragment4;
	List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		mainActive = (MainActive) getActivity();
		// Built here with no parent so the views exist before Init runs, earlier than
		// onCreateView.
		mainView = (LinearLayout) inflater.inflate(R.layout.fragment_mygame, null);
		Init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view built in onCreate and ignores container, so every call gives the same
		// instance.
		return mainView;
	}

	/**
	 * Order matters: initView finds vp_download and the tab views that initFragments and
	 * setListener use.
	 */
	public void Init() {

		initView();
		initFragments();
		setListener();
		// Hooked only if the updater and its task already exist now; otherwise a finished update
		// does not refresh the button by itself.
		if (GlobalData.gameUpdater!=null && GlobalData.gameUpdater.updateTask!=null) {
			GlobalData.gameUpdater.updateTask.setOnFinish(new FinishListener() {
				public void OnFinishDo() {
					getAllUpdata();
				}
			});
		}

	}
	public void updateFavGame(){
		fragment3.refreshAdapter();
	}
	public void reFreshAll(){
		if(fragment1!=null)
			fragment1.refresh();
		if(fragment2!=null)
			fragment2.refreshAdapter();
		if(fragment3!=null)
			fragment3.refreshAdapter();
		if(fragment4!=null)
			fragment4.refreshAdapter();
	}
	/**
	 * pos is 1-based here: 1 refreshes page index 0, up to 4 for page index 3; any other value
	 * does nothing.
	 */
	public void reload(int pos){
		switch (pos) {
			case 1:
				if(fragment1!=null)
					fragment1.refresh();
				break;
			case 2:
				if(fragment2!=null)
					fragment2.refreshAdapter();
				break;
			case 3:
				if(fragment3!=null)
					fragment3.refreshAdapter();
				break;
			case 4:
				if(fragment4!=null)
					fragment4.refreshAdapter();
				break;
	
			default:
				break;
		}
	}

	private void setListener() {
		downTaskList.setRippleSpeed(100);
		downTaskList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 20);
				mainActive.startActivity(intent);
			}
		});

		tv_buy.setOnClickListener(this);
		tv_collect.setOnClickListener(this);
		tv_deself.setOnClickListener(this);
		tv_download.setOnClickListener(this);

		// Keeps one page on each side of the current one alive.
		vp_download.setOffscreenPageLimit(1);
		vp_download.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Only pages 1 and 2 have sorting; Sort hides the bar for pages 0 and 3.
				if (position != 0 && position != 3) {
					sortLayout.setVisibility(View.VISIBLE);
				}
				tabLabel(position).setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
				tabLabel(prePosition).setTextColor(new ArgbColor(0, 0, 0, 255).toArgb());
				prePosition = position;
				state = position;
				Sort(position);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) iv_tab.getLayoutParams();
				// Example: width 1080 gives a quarter of 270; at position 1, offset 0.5, the
				// margin is 270*0.5 + 270*1 = 405. The width is divided by 4 as an int first.
				params.leftMargin = (int) (window_width / 4 * positionOffset + window_width / 4 * position);
				iv_tab.setLayoutParams(params);
			}

			public void onPageScrollStateChanged(int arg0) {
			}

		});
		// Sort is also called directly, because setting the page already shown (such as 0) may not
		// fire onPageSelected, and the label colour and sort bar still need setting.
		vp_download.setCurrentItem(state);
		Sort(state);
	}

	private TextView tabLabel(int position) {
		// position must be 0 to 3, or the array index throws.
		return new TextView[] { tv_download, tv_buy, tv_collect, tv_deself }[position];
	}

	private void initView() {
		downTaskList = (ButtonFlat) mainView.findViewById(R.id.b_d_download);
		downTaskCount = (TextView) mainView.findViewById(R.id.tv_d_download_task_count);
		// Called after downTaskCount is found, so the runnable does not skip the update on a null
		// view.
		setDownTaskCount();

		sortLayout = (RelativeLayout) mainView.findViewById(R.id.rl_d_sort);
		b_sort = (Button) mainView.findViewById(R.id.b_d_sort);
		tv_download = (TextView) mainView.findViewById(R.id.tv_d_download);
		tv_buy = (TextView) mainView.findViewById(R.id.tv_d_buy);
		tv_collect = (TextView) mainView.findViewById(R.id.tv_d_collect);
		tv_deself = (TextView) mainView.findViewById(R.id.tv_d_deself);
		vp_download = (ViewPager) mainView.findViewById(R.id.vp_download);
		WindowManager mWindowManager = (WindowManager) mainActive.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		window_width = mDisplay.getWidth();
		iv_tab = (ImageView) mainView.findViewById(R.id.iv_tab);
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) iv_tab.getLayoutParams();
		params.width = window_width / 4;
		iv_tab.setLayoutParams(params);
		// getLayoutParams returns the same object as params, so the leftMargin set through params
		// is the one applied; e.g. state 2 at width 1080 gives 2*1080/4 = 540.
		LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) iv_tab.getLayoutParams();
		params.leftMargin = state * window_width / 4;
		iv_tab.setLayoutParams(params2);

		// 一键更新
		updataAllList = (ButtonFlat) mainView.findViewById(R.id.b_d_updata);
		// Starts the background scan now so the update button's state is set soon after the view
		// opens.
		getAllUpdata();
	}

	private void initFragments() {
		fragment1 = new ADownloadFragment(this);
		fragment2 = new AbuyedFragmentNew();
		fragment3 = new AFavoriteFragment();
		fragment4 = new AMadeSelfFragment();
		// List order fixes the page index 0 to 3 used by Sort, onClick and tabLabel.
		fragments = new ArrayList<Fragment>();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);
		vp_download.setAdapter(new MyViewPagerAdapter(mainActive.getSupportFragmentManager()));
	}

	/**
	 * Colours the chosen label orange and sets the sort bar, without resetting other labels;
	 * positions outside 0 to 3 do nothing, and any exception is printed and dropped.
	 */
	public void Sort(int position) {
		try {
			switch (position) {
				case 0:
					sortLayout.setVisibility(View.GONE);
					tv_download.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
					break;
				case 1:
					sortLayout.setVisibility(View.VISIBLE);
					tv_buy.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
					if (buyedSortType == 0) {
						b_sort.setText(sorts[0]);
					} else if (buyedSortType == 1) {
						b_sort.setText(sorts[1]);
					}
					break;
				case 2:
					sortLayout.setVisibility(View.VISIBLE);
					tv_collect.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
					if (favSortType == 0) {
						b_sort.setText(sorts[0]);
					} else if (favSortType == 1) {
						b_sort.setText(sorts[1]);
					}
					break;
				case 3:
					sortLayout.setVisibility(View.GONE);
					tv_deself.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tab clicks only change the page; the label colours and the sort bar change in
	 * onPageSelected.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_d_download:
				vp_download.setCurrentItem(0);
				break;
			case R.id.tv_d_buy:
				vp_download.setCurrentItem(1);
				break;
			case R.id.tv_d_collect:
				vp_download.setCurrentItem(2);
				break;
			case R.id.tv_d_deself:
				vp_download.setCurrentItem(3);
				break;

			// This id reaches here only after updataALLHandler sets this fragment as the button's
			// listener.
			case R.id.b_d_updata:
				// The button text doubles as the busy flag: updataALLHandler writes this exact
				// label while an update runs.
				if (updataAllList.getText().toString().equals("更新中..")) {
					ToastUtil.showToast(mainActive, "更新中..");
				} else {
					aPopUpdataGame = new UpdateGamePopup(mainActive, inflater, 0, GlobalData.gameUpdater.updateTask, fragment1, this);
					aPopUpdataGame.show();
				}
				break;

		}
	}

	public void addNewDownOverGame(DDownFileList task) {
		// Builds the record from the task's folder plus "/game.in" and appends it with no
		// duplicate check.
		DDownOverData newOverGame = new DDownOverData(task.BasePath + "/game.in");
		DRemberValue.DownGameList.add(newOverGame);
	}


	/**
	 * Static so callers need no instance; the UI work runs on BoxContext's UI thread and is
	 * skipped if BoxContext or the view is null. Example: 3 tasks show "3", 0 tasks hide the badge
	 * and clear it.
	 */
	public static void setDownTaskCount() {
		if (DRemberValue.BoxContext != null) {
			DRemberValue.BoxContext.runOnUiThread(new Runnable() {

				public void run() {
					if (downTaskCount != null) {
						int count = DRemberValue.dService.DownFileList.size();
						if (count != 0) {
							downTaskCount.setVisibility(View.VISIBLE);
							downTaskCount.setText("" + count);
						} else {
							downTaskCount.setVisibility(View.GONE);
							downTaskCount.setText("");
						}
					}
				}
			});
		}
	}

	/**
	 * Closes the progress dialog if it is showing; the message contents are ignored.
	 */
	Handler readOver = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	};
	final Handler inithandler = new Handler() {
		public void handleMessage(Message msg) {
			if (myGameList != null && gameItem != null && myGameList.getAdapter() != null) {
				gameItem.notifyDataSetChanged();
			}
		}
	};
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (myGameList != null && gameItem != null && myGameList.getAdapter() != null) {
				gameItem.notifyDataSetChanged();
			}
		}
	};

	//获取需要更新的游戏列表
	public void getAllUpdata() {
		Runnable run = new Runnable() {
			// Holds the same class lock as updataALLHandler, so the shared list is never read
			// while it is being refilled.
			public void run() { synchronized (BMyGameFragment.class) {
				if (DRemberValue.DownGameList != null) {
					// Flagged games are gathered first; with none flagged, updatableGames keeps
					// its old contents. Example: 5 games with 2 flagged replace the list with
					// those 2.
					List<DDownOverData> updateGames = new ArrayList<DDownOverData>();
					for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {
						if (DRemberValue.DownGameList.get(i).isNeedUpdate) {
							updateGames.add(DRemberValue.DownGameList.get(i));
						}
					}
					if (GlobalData.gameUpdater!=null&&GlobalData.gameUpdater.updateTask != null) {
						if (updateGames.size() > 0) {
							if (GlobalData.gameUpdater.updatableGames == null) {
								GlobalData.gameUpdater.updatableGames = new ArrayList<DDownOverData>();
							}
							GlobalData.gameUpdater.updatableGames.clear();
							GlobalData.gameUpdater.updatableGames.addAll(updateGames);
						}
						// Sent whenever the updater task exists, even with no newly flagged games,
						// so the button is rechecked.
						updataALLHandler.sendMessage(updataALLHandler.obtainMessage());
					}
				}
			}
			}
		};
		Thread thread = new Thread(run);
		// A daemon thread does not keep the VM alive when the app's other threads end.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Built while the fragment is constructed, so it is bound to that thread's looper (the UI
	 * thread) and may touch views.
	 */
	Handler updataALLHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (BMyGameFragment.class) {
			if (GlobalData.gameUpdater.updatableGames != null) {
				if (GlobalData.gameUpdater.updatableGames.size() > 0) {
					updataAllList.setVisibility(View.VISIBLE);
					// Only the first game's updateState decides the label: 0 shows the busy text
					// and any other value shows "update all".
					if (GlobalData.gameUpdater.updatableGames.get(0).updateState == 0) {
						updataAllList.setText("更新中..");
					} else
						updataAllList.setText("全部更新");
					updataAllList.setOnClickListener(BMyGameFragment.this);
				} else {
					updataAllList.setVisibility(View.GONE);
				}
			}
			}
		}
	};

	/**
	 * Serves the fixed list built in initFragments; the page count stays four, and getItem hands
	 * back the same instances if pages are rebuilt.
	 */
	public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
		// Adds a fixed marker entry to the saved state before the superclass saves its own.
		outState.putString("66rpg", "gamebox");
		super.onSaveInstanceState(outState);
	}
}
