/*
 * Sets up shared state in DRemberValue and AppState, then chooses between a welcome guide, a
 * splash image and a five-tab main screen. onCreate fills in the device info, the image loader,
 * analytics and a connectivity receiver. onStart binds and starts DownService and runs run() on a
 * new thread. That thread loads the server configuration, starts two daemon tasks and signals
 * loadHandler. InitActive picks the first screen from a small marker file, and showMainLayout
 * builds the tabs, clears startupPending and launches any linked game. Static helpers cover
 * notifications, dp conversion and storage sizes.
 */
package main.box;

import main.opalyer.R;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import main.alone.MainAlone;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.model.GameEntry;
import main.box.data.DDeviceInfor;
import main.box.data.DWebConfig;
import main.box.base.BaseActivity;
import main.box.control.BCMyViewPager;
import main.box.mainfragment.BChanelGuideFragment;
import main.box.mainfragment.BFirstPageFragment;
import main.box.mainfragment.BFirstPageFragment$OnGuideLoadFinish;
import main.box.mainfragment.BMakerGameFragment;
import main.box.mainfragment.BMyGameFragment;
import main.box.mainfragment.BSelfInfoFragmetNew;
import main.box.root.AutoUpdate;
import main.box.root.GameRache;
import main.box.root.GameLocalInfor;
import main.box.root.DownService;
import main.box.root.AppInforRead;
import main.box.root.RCache;
import main.box.root.StatTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import main.box.task.async.LoadDataTask;
import main.tools.ActivityStack;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;
import main.poplayout.GameOverDialog;
import main.poplayout.PopTipManager;
import main.poplayout.PopupManager;
import main.poplayout.WelPager;
import main.web.WebACFOne;
import main.flower.SendFlower;

public class MainActive extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, Runnable ,
		BFirstPageFragment$OnGuideLoadFinish {
	/**
	 * Shared static view holder: showMainLayout resets it to null, and StartGame(true) removes all
	 * of its child views.
	 */
	public static RelativeLayout container;
	/** Height of the window above the bottom tab bar, kept by TabPreDrawListener. */
	public static int mianLayoutHeight;
	private RelativeLayout tabContainer;
	private ViewPager guidePager;
	public RadioButton tabFirstPage;
	public RadioButton tabChannel;
	public RadioButton tabMyGame;
	public RadioButton tabMakerGame;
	public RadioButton tabSelfInfo;

	public BFirstPageFragment firstPageFragment;
	private BChanelGuideFragment channelGuideFragment;
	private BMyGameFragment myGameFragment;
	private BMakerGameFragment makerGameFragment;
	private BSelfInfoFragmetNew selfInfoFragment;

	private BCMyViewPager mainPager;
	/**
	 * Sent as the market parameter in the first-run log request built in InitActive.
	 */
	private int marketId = 11;
	private LayoutInflater inflater;
	/**
	 * Set in onStart from the launching intent's back extra. When it is true, onStart skips
	 * binding the service and onDestroy skips unbinding it.
	 */
	private boolean backFlag = false;
	ImageView badgeView;

	List<Fragment> fragments;

	/**
	 * Set in onCreate; showNotification posts through it, so it must run after onCreate.
	 */
	public static NotificationManager notificationManager;
	GameEntry startInfo;
	public static int pendingTab = 0;
	private MainActive$MyNetStatusReceiver netStatusReceiver;
	private Intent serviceIntent;
	DownService downService;
	/**
	 * True from construction until the end of showMainLayout. While it is true, the network
	 * receiver ignores broadcasts and onStart binds the download service and starts the config
	 * loader.
	 */
	boolean startupPending = true;
	private PopupManager popupManager;
	/**
	 * Set when InitActive shows the popup for a new version; onFnish dismisses that popup once and
	 * clears the flag.
	 */
	private boolean guideShown = false;
	/**
	 * Game index taken from a VIEW intent's gindex query parameter or from an activity result.
	 * startSavedGame launches it only when it is above 0 and a login token exists.
	 */
	private int gameIndex = 0;
	private String logTag = "MainActive";
	/**
	 * Set in InitActive when the marker file is first written or its first stored flag is false,
	 * then handed to BFirstPageFragment.
	 */
	boolean firstLaunch = false;
	int pageLimit = 3;
	/**
	 * Filled by initWelcomePagers and read by MainActive$MyfragmentAdapter for both getItem and
	 * getCount.
	 */
	List<Fragment> welcomePagers;

	/**
	 * Runs when the activity comes back to the front. myGameFragment is created only in
	 * showMainLayout, and both calls share one try, so a failure in the refresh also skips
	 * resuming the image loader.
	 */
	@Override
	protected void onRestart() {
		Log.d(logTag, "onRestart0");
		super.onRestart();
		Log.d(logTag, "onRestart1");
		try {
			myGameFragment.reFreshAll();
			ImageLoader.getInstance().resume();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts or replaces a progress notification keyed by gindex, so each game keeps a single
	 * notification. Type 1 makes it ongoing. Type 2 sets defaults 3 (DEFAULT_SOUND |
	 * DEFAULT_VIBRATE), cancels it on tap and sets AppState.hasFinishedDownload. Tapping opens
	 * MainAlone for that game. gindex is also the PendingIntent request code, so under
	 * FLAG_UPDATE_CURRENT the intents for different games do not overwrite each other.
	 */
	public static void showNotification(int gindex, String title, int current,
			String desc, int type) {

		Notification notification = new Notification(
				R.drawable.icon_small_launch, "橙光游戏中心",
				System.currentTimeMillis());
		NotificationCompat.Builder bui = new NotificationCompat.Builder(
				DRemberValue.BoxContext);
		bui.setSmallIcon(R.drawable.icon_small_launch);
		bui.setContentTitle(title);
		bui.setContentText(desc);
		bui.setWhen(System.currentTimeMillis());
		if (type == 2)
			bui.setDefaults(3);
		if (type == 1)
			bui.setOngoing(true);// 点击后不会自动消除
		else if (type == 2)

			bui.setAutoCancel(true);// 自动消除，即单击后自动消除
		// The maximum is 100, so current is read as a percentage; 45 shows the bar at 45%.
		bui.setProgress(100, current, false);

		Intent intent = new Intent();
		intent.setClass(DRemberValue.BoxContext, MainAlone.class);
		intent.putExtra("type", 0);
		intent.putExtra("gindex", gindex);

		// 点击该通知后要跳转的Activity
		PendingIntent pintent = PendingIntent.getActivity(DRemberValue.BoxContext, gindex,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bui.setContentIntent(pintent);
		Notification nc = bui.build();
		notificationManager.notify(gindex, nc);
		if (type == 2) {
			AppState.hasFinishedDownload = true;
			if (AppState.notifyMode == 2) {
			}
		}
	}

	public MainActive() {
		startupPending = true;
	}

	/**
	 * Used to bind DownService in onStart and to unbind it in onDestroy.
	 */
	private ServiceConnection serviceConnection = new HeaderView(this);

	/**
	 * With use true, drops the cache and clears container's views. It then recycles each
	 * downloaded game's bitmap and empties DRemberValue.DownGameList. With use false it does
	 * nothing.
	 */
	public void StartGame(boolean use) {
		if (use) {
			RCache.RemoveCache();
			container.removeAllViews();

			if (DRemberValue.DownGameList != null) {
				for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {
					if (DRemberValue.DownGameList.get(i).image != null) {
						if (!DRemberValue.DownGameList.get(i).image.isRecycled()) {
							// The shared DRemberValue.LoadBitmap is never recycled so it stays
							// usable. Every image reference is still nulled below, whether or not
							// it was recycled.
							if (DRemberValue.DownGameList.get(i).image != DRemberValue.LoadBitmap) {
								DRemberValue.DownGameList.get(i).image.recycle();
							}

						}
					}
					DRemberValue.DownGameList.get(i).image = null;
				}
				DRemberValue.DownGameList.clear();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An instance that is not the root of its task closes at once, so only the root instance
		// sets up the globals, the receiver and the service intent.
		if (!isTaskRoot()) {
			finish();
		} else {

			Log.d(logTag, "onCreate");
			// Must be set before AppState.init and initDisplay, which read density through
			// DRemberValue.BoxContext. dpToPx returns 0 until then.
			DRemberValue.BoxContext = MainActive.this;
			AppState.init();
			// 初始化OsImageLoader
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			initDisplay();
			ActivityStack.activities.add(this);
			TCAgent.init(this);
			StatTracker.getInstance().init(this, AutoUpdate.GetNowVer(),
					DRemberValue.device);
			TCAgent.setReportUncaughtExceptions(true);
			// Registered here and unregistered in onDestroy; its broadcasts are ignored until
			// showMainLayout clears startupPending.
			netStatusReceiver = new MainActive$MyNetStatusReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			MainActive.this.registerReceiver(netStatusReceiver, intentFilter);
			serviceIntent = new Intent(MainActive.this, DownService.class);
			setContentView(R.layout.barrierbox_main);
			setStatusBarColor(getResources().getColor(R.color.status_color));
			// Network calls on the main thread are only logged under this policy, not blocked.
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectNetwork().penaltyLog()
							.build());

			MainActive.notificationManager = (NotificationManager) DRemberValue.BoxContext
					.getSystemService(NOTIFICATION_SERVICE);

			GameRache.MakerDir();
			SendFlower.MakerDir();

			// A VIEW intent can carry gindex as a query parameter; for example gindex=123 gives
			// gameIndex 123. A missing parameter gives 0. A non-numeric value throws, is caught,
			// and leaves gameIndex unchanged.
			try {
				if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

					String gameid = "";
					gameid = getIntent().getData().getQueryParameter("gindex");
					if (gameid != null) {
						gameIndex = Integer.valueOf(gameid);
					} else {
						gameIndex = 0;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds an 8dp badge image to the tab bar, hidden at first, then gives selfInfoFragment a
	 * load-over callback and asks for its comment count. It needs tabContainer and
	 * selfInfoFragment, which showMainLayout builds before calling it.
	 */
	public void initBadge() {
		try {
			LinearLayout.LayoutParams e = null;
			badgeView = (ImageView) this.getLayoutInflater().inflate(
					R.layout.game_profile_logo, null);
			e = new LinearLayout.LayoutParams(dpToPixels(8.0F),
					dpToPixels(8.0F));
			// The badge sits at 92% of the screen width; a 1080 px wide screen gives x = 993.6 px.
			badgeView.setX((float) ((double) DRemberValue.device.width * 0.92D));
			badgeView.setY((float) dpToPixels(5.0F));
			badgeView.setLayoutParams(e);
			tabContainer.addView(badgeView);
			badgeView.setVisibility(View.GONE);
			selfInfoFragment.setOnLoadOver(new KeyHandler(this));
			selfInfoFragment.getCommCount(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With back=true in the launching intent, InitActive(false) runs directly. Otherwise, while
	 * startup is pending, the download service is bound and started and run() loads the config on
	 * a new thread. Once showMainLayout clears startupPending, later calls on the non-back path do
	 * neither.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.d(logTag, "onStart");

		Bundle bListState = this.getIntent().getExtras();
		backFlag = false;

		if (bListState != null)
			backFlag = bListState.getBoolean("back");
		if (backFlag) {
			InitActive(false);
		}

		else {
			if (startupPending) {
				bindService(this.serviceIntent, serviceConnection,
						Context.BIND_AUTO_CREATE);

				startService(this.serviceIntent);
				new Thread(this).start();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		Log.d(logTag, "onResume");
	}

	// 页面停留
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		Log.d(logTag, "onPause");
	}

	// 加载服务器配置
	@Override
	public void run() {

		try {
			if (GameRache.ReadOrgConfig()) {
				// An empty cached string leaves DWebConfig as it was but still marks the server as
				// reachable.
				if (!DWebConfig.orgConfigJonsString.equals("")) {
					DWebConfig.Init(DWebConfig.orgConfigJonsString);
				}
				AppState.applyConfig();
				DRemberValue.HaveWeb = true;
				AppInforRead.LoadOrgConfigFromNet(this);
			} else {
				if (isMobileConnected() || isWifiConnected()) {

					String json = "";
					json = OWeb.GetUrl(DRemberValue.orgBaseUrl);

					if (json != null) {
						DWebConfig.Init(json);
						DRemberValue.HaveWeb = true;
					}
				} else {
					DRemberValue.HaveWeb = false;
				}
				AppState.applyConfig();
			}

			try {
				Thread cacheThread = new Thread(this.cacheTask);
				cacheThread.setDaemon(true);
				cacheThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread backgroundThread = new Thread(this.backgroundTask);
				backgroundThread.setDaemon(true);
				backgroundThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Backslashes are stripped from the value sent; the device string is used when no user
			// name is set.
			if(!DRemberValue.Login.userName.equals(""))
			TCAgent.onEvent(this, "主界面-初始化", DRemberValue.Login.userName.replaceAll("\\\\", ""));
			else
				TCAgent.onEvent(this, "主界面-初始化", DRemberValue.device.BeString().replaceAll("\\\\", ""));


		} catch (Exception e) {
			e.printStackTrace();

		}

		// Sent outside the try, so loadHandler is told that loading ended whether or not the steps
		// above threw.
		Message msg = loadHandler.obtainMessage();
		loadHandler.sendMessage(msg);
	}

	/**
	 * With no active network, info is null, and the
	 * exception is caught and yields false.
	 */
	public boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		try {
			if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected() && info.isAvailable()) {
				return true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return false;
	}

	/**
	 * Only the network type is checked, not whether it is connected.
	 */
	public boolean isMobileConnected() {
		@SuppressWarnings("static-access")
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		boolean yes = false;

		try {
			yes = info.getType() == ConnectivityManager.TYPE_MOBILE;
		} catch (Exception e) {
			yes = false;
		}
		return yes;
	}

	/**
	 * Available system memory in bytes from ActivityManager; the first-run log request sends a
	 * quarter of it.
	 */
	public long getAvailableMemory() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;

	}

	/**
	 * Builds a fresh list of two WelPager pages flagged 1 and 2, since the loop stops before 3.
	 */
	private void initWelcomePagers() {
		welcomePagers = new ArrayList<Fragment>();

		for (int i = 1; i < 3; i++) {
			WelPager pager = new WelPager();
			pager.setmFlag(i);
			welcomePagers.add(pager);

		}
	}

	/**
	 * Chooses the first screen from the marker file ufrist.oge under PathBase, which holds a
	 * version string and two booleans. With no file and a network, it logs the first run, shows
	 * the welcome guide and writes the file with both flags false; with no file and no network it
	 * does nothing. When AutoUpdate.VerBettleNow(s) is true, it shows the popup and the guide and
	 * rewrites the version, keeping the flags. Otherwise it rewrites the file and opens the splash
	 * or the main layout.
	 */
	public void InitActive(boolean bFact) {
		File ufrist = new File(DRemberValue.PathBase + "ufrist.oge");
		if (!ufrist.exists()) {
			if (DRemberValue.HaveWeb) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs on its own thread because InitActive is also called from onClick on
						// the UI thread. Division binds first, so vm is available memory over 4;
						// 2,000,000,000 bytes gives 500000000.
						OWeb.GetUrl(DWebConfig.apiBase
								+ "?action=log&device="
								+ DRemberValue.Login.device
								+ "&os="
								+ android.os.Build.VERSION.SDK_INT
								+ "&version="
								+ AutoUpdate.GetNowVer()
								+ "&vm="
								+ getAvailableMemory()
								/ 4
								+ "&market="
								+ marketId
								+ "&note="
								+ "&token="
								+ DRemberValue.Login.token);
					}
				}).start();
				setContentView(R.layout.welcome);
				Button enter = (Button) findViewById(R.id.enter);
				enter.setOnClickListener(this);
				guidePager = (ViewPager) findViewById(R.id.gide_page);

				initWelcomePagers();
				guidePager.setAdapter(new MainActive$MyfragmentAdapter(this,
						getSupportFragmentManager()));
				// Written in the same order the file is read back below: the version string, then
				// two booleans.
				ArrayList<Byte> list = new ArrayList<Byte>();
				OWRFile.writeString(AutoUpdate.GetNowVer(), list);
				OWRFile.writeBool(false, list);
				OWRFile.writeBool(false, list);
				OWRFile
						.writeFile(DRemberValue.PathBase + "ufrist.oge", list);
				firstLaunch = true;
			}
		} else if (ufrist.exists()) {

			OWRFile store = new OWRFile(DRemberValue.PathBase
					+ "ufrist.oge");
			String s = store.readString();
			Boolean firstfrist = store.readBoolean();
			Boolean SecondfFrist = store.readBoolean();
			// firstLaunch follows a false first flag, and a newly written file stores false.
			if (!firstfrist) {
				firstLaunch = true;
			}
			store.close_read();
			if (AutoUpdate.VerBettleNow(s)) {
				guideShown = true;
				popupManager = new PopupManager(this, getLayoutInflater());
				popupManager.show();
				setContentView(R.layout.welcome);
				Button enter = (Button) findViewById(R.id.enter);
				enter.setOnClickListener(this);
				guidePager = (ViewPager) findViewById(R.id.gide_page);

				initWelcomePagers();
				guidePager.setAdapter(new MainActive$MyfragmentAdapter(this,
						getSupportFragmentManager()));
				ArrayList<Byte> list = new ArrayList<Byte>();
				OWRFile.writeString(AutoUpdate.GetNowVer(), list);
				OWRFile.writeBool(firstfrist, list);
				OWRFile.writeBool(SecondfFrist, list);
				OWRFile
						.writeFile(DRemberValue.PathBase + "ufrist.oge", list);
			} else {
				// 保存数据进度数据
				ArrayList<Byte> list = new ArrayList<Byte>();
				OWRFile.writeString(AutoUpdate.GetNowVer(), list);
				OWRFile.writeBool(firstfrist, list);
				OWRFile.writeBool(SecondfFrist, list);
				OWRFile
						.writeFile(DRemberValue.PathBase + "ufrist.oge", list);
				// Without bFact, the splash is shown only when startInfo was set and the server
				// was reached. Any exception falls back to the main layout, and bFact true goes
				// straight to it.
				if (!bFact) {
					try {

						if (startInfo != null && DRemberValue.HaveWeb) {
							showSplashImage();
						} else {
							showMainLayout();
						}
					} catch (Exception e) {
						e.printStackTrace();
						showMainLayout();
					}
				} else {
					showMainLayout();

				}

			}

		}

	}

	/**
	 * 显示启动图片广告，type=0 游戏，type=1 外站
	 */
	private void showSplashImage() {
		try {
			final View view = getLayoutInflater().inflate(
					R.layout.activity_splash_layout, null);
			final ImageView imgSplashImage = (ImageView) view
					.findViewById(R.id.imgSplashImage);
			if (startInfo.getBitmap() == null) {
				ImageLoader.getInstance().displayImage(
						startInfo.imageUrl, imgSplashImage);
			} else {
				imgSplashImage.setImageBitmap(startInfo.getBitmap());
			}

			// The picture is checked a second later on the looper, which the loader delivers to.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (imgSplashImage.getDrawable() == null) {
						showMainLayout();
					} else {
						setContentView(view);
						final TextView tvCount = (TextView) view
								.findViewById(R.id.tvCount);
						LinearLayout layout = (LinearLayout) view
								.findViewById(R.id.layoutLink_1);
						// Timer tasks run on the timer's own thread, not the UI thread;
						// splashHandler is bound to the main looper and is created before the
						// first tick.
						Timer timer = new Timer();
						splashHandler = new Handler(Looper.getMainLooper());
						timer.schedule(new SplashCountdownTask(MainActive.this,
								tvCount), 3, 1000);
						imgSplashImage.setOnClickListener(new LoadRunnable(MainActive.this,
								timer));
						layout.setOnClickListener(new ExitTimerTask(MainActive.this, timer));
					}
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			showMainLayout();
		}

	}

	Handler splashHandler;

	/**
	 * Replaces the content with the five-tab main screen, and warns with a toast when the server
	 * was not reached. Clearing startupPending here unblocks the network receiver and stops
	 * onStart from repeating startup. It then launches any linked game, adds the badge and starts
	 * loading the main data.
	 */
	final void showMainLayout() {
		setContentView(R.layout.base_layout);

		setStatusBarColor(getResources().getColor(R.color.status_color));
		final RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topHeader);
		topLayout.getViewTreeObserver().addOnPreDrawListener(
				new FinishListener(this));
		inflater = getLayoutInflater();
		setupTabLayout();
		container = null;
		initTabFragments();
		tabFirstPage = (RadioButton) findViewById(R.id.tab_firstpage);
		tabFirstPage.setOnCheckedChangeListener(this);

		tabChannel = (RadioButton) findViewById(R.id.tab_channel);
		tabChannel.setOnCheckedChangeListener(this);

		tabMyGame = (RadioButton) findViewById(R.id.tab_my_game);
		tabMyGame.setOnCheckedChangeListener(this);

		tabMakerGame = (RadioButton) findViewById(R.id.tab_maker_game);
		tabMakerGame.setOnCheckedChangeListener(this);

		tabSelfInfo = (RadioButton) findViewById(R.id.tab_selfinfo);
		tabSelfInfo.setOnCheckedChangeListener(this);
		tabContainer = (RelativeLayout) findViewById(R.id.tab_contaniner);
		// Must come after initTabFragments and the listener setup, because checking the tab fires
		// onCheckedChanged, which moves mainPager to page 0.
		tabFirstPage.setChecked(true);
		if (!DRemberValue.HaveWeb) {

			Toast toast = Toast.makeText(this, "服务器或者网络异常",
					Toast.LENGTH_LONG);
			toast.show();

		}

		// Daily points and flowers share one tip shown for 5000 ms, and each counter is reset to 0
		// so it is reported once. For example, points 5 and flowers 2 give one tip with both
		// parts; with both at 0, val stays empty and no tip is shown.
		String val = "";

		if (AppState.dailyPoints > 0) {
			val = "每日启动橙光游戏中心，获得积分"
					+ AppState.dailyPoints
					+ "点";
			AppState.dailyPoints = 0;
		}
		if (DRemberValue.Login.flowerCount > 0) {
			val = val + " 通过花篮获得 " + DRemberValue.Login.flowerCount + " 朵鲜花";
			DRemberValue.Login.flowerCount = 0;
		}
		if (!TextUtils.isEmpty(val)) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.topHeader);
			PopTipManager.getInstance(this).show(layout,
					val, this, 5000);
		}

		startupPending = false;
		startSavedGame();
		initBadge();
		loadMainData();
	}

	/**
	 * Opens the splash target. Type "0" resets AppState's session and selection state and starts
	 * game gameIndex in MainAlone; type "1" opens url in WebACFOne; any other type does nothing.
	 * Both use FooterView.requestCode, so onActivityResult rebuilds the main layout when they
	 * return.
	 */
	final void openStartTarget() {
		if (startInfo.type.equals("0")) {
			// gindex
			Intent intent = new Intent();
			intent.setClass(MainActive.this, MainAlone.class);
			intent.putExtra("type", 0);
			intent.putExtra("gindex", startInfo.gameIndex);


			AppState.gameSession = null;
			AppState.sessionPage = 0;
			AppState.firstSelection = -1;
			AppState.firstSelectionList = new ArrayList<>();
			AppState.secondSelection = -1;
			AppState.secondSelectionList = new ArrayList<>();
			MainActive.this.startActivityForResult(intent,
					FooterView.requestCode);

		} else if (startInfo.type.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(MainActive.this, WebACFOne.class);
			intent.putExtra("url", startInfo.url);
			intent.putExtra("image_url", startInfo.imageUrl);
			MainActive.this.startActivityForResult(intent,
					FooterView.requestCode);
		}
	}

	private void loadMainData() {
		LoadDataTask task = new LoadDataTask(this);
		task.execute(0);
	}

	/**
	 * Launches the game at gameIndex once a login token exists and the index is positive; 0 means
	 * no game. AppState's session page and selection lists are reset first so no earlier session
	 * state carries over.
	 */
	private void startSavedGame() {
		if (!DRemberValue.Login.token.equals("")
				&& gameIndex > 0) {
			Intent intent = new Intent();
			intent.setClass(MainActive.this, MainAlone.class);
			intent.putExtra("type", 0);
			intent.putExtra("gindex", Integer.valueOf(gameIndex));
			AppState.gameSession = null;
			AppState.sessionPage = 0;
			AppState.firstSelection = -1;
			AppState.firstSelectionList = new ArrayList<>();
			AppState.secondSelection = -1;
			AppState.secondSelectionList = new ArrayList<>();
			startActivity(intent);
		}
	}

	/**
	 * Only the newly checked button acts. The tabs map in order to pager pages 0 to 4, switched
	 * without animation. The my-game tab also refreshes its inner list, and the self-info tab
	 * hides the badge and sets its own status-bar colour.
	 */
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
		if (isCheck)
			switch (btn.getId()) {
			case R.id.tab_firstpage:
				mainPager.setCurrentItem(0, false);
				setStatusBarColor(getResources().getColor(
						R.color.status_color));

				break;
			case R.id.tab_channel:
				mainPager.setCurrentItem(1, false);
				setStatusBarColor(getResources().getColor(
						R.color.status_color));

				break;
			case R.id.tab_my_game:
				mainPager.setCurrentItem(2, false);
				myGameFragment.fragment3.refreshAdapter();
				setStatusBarColor(getResources().getColor(
						R.color.status_color));

				break;
			case R.id.tab_maker_game:
				mainPager.setCurrentItem(3, false);
				setStatusBarColor(getResources().getColor(
						R.color.status_color));

				break;
			case R.id.tab_selfinfo:
				mainPager.setCurrentItem(4, false);
				this.badgeView.setVisibility(View.GONE);
				setStatusBarColor(Color.parseColor("#656A89"));
				break;

			}
	}

	/**
	 * Receives the message run() sends once loading has ended.
	 */
	Handler loadHandler = new LoadHandler(this);

	/**
	 * Both tasks are started on daemon threads near the end of run(), so they never keep the
	 * process alive.
	 */
	Runnable backgroundTask = new StateListener(this);
	Runnable cacheTask = new MessageHandler(this);

	/**
	 * Reports a stat and unregisters the receiver. It unbinds the service unless backFlag is set,
	 * the case where onStart skips binding. It then finishes every activity on ActivityStack and
	 * ends the process with System.exit(0). A failure is caught, which skips the steps after it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Log.d(logTag, "onDestroy");
			StatTracker.getInstance().report(1, 1);
			StatTracker.getInstance().onDestroy(this);

			if (netStatusReceiver != null) {
				unregisterReceiver(netStatusReceiver);
			}
			if (serviceConnection != null && !backFlag) {
				unbindService(serviceConnection);
			}
			for (Activity ativity : ActivityStack.activities) {
				ativity.finish();
			}
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the maker tab (page 3) first lets that fragment go back. Back is always consumed;
		// other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				if (mainPager!=null&&mainPager.getCurrentItem() == 3 && makerGameFragment != null
						&& makerGameFragment.goBack())

					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示退出对话框
	 */
	public void showExitDialog() {
		new AlertDialog.Builder(this).setTitle("是否退出橙光游戏中心")
				.setPositiveButton("确定", new ConfirmClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.show();

	}

	/**
	 * Converts dp to pixels with rounding to the nearest pixel; 5 dp at density 1.5 gives 7.5 +
	 * 0.5 = 8 px. Returns 0 until BoxContext is set.
	 */
	public static int dpToPx(float dp) {
		if (DRemberValue.BoxContext == null)
			return 0;
		return (int) (dp * DRemberValue.BoxContext.getResources()
				.getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Same computation and the same zero result before BoxContext is set as dpToPx.
	 */
	public static int dpToPixels(float dpValue) {
		if (DRemberValue.BoxContext == null)
			return 0;
		final float scale = DRemberValue.BoxContext.getResources()
				.getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * The welcome guide's enter button reruns InitActive, which now finds the marker file written
	 * when the guide was shown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			InitActive(false);
			break;

		default:
			break;
		}
	}

	/**
	 * For request 100, the returned type picks the next step: 1 relaunches the returned game
	 * through startSavedGame, and 2 goes back to the first tab. Otherwise, a RESULT_OK result
	 * shows the game-over dialog when game_over_tip is "0". Null data throws inside the try and is
	 * only logged. Results for FooterView.requestCode rebuild the main layout.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (requestCode == 100) {
			try {
				int backtype = data.getIntExtra("type", 0);
				gameIndex = data.getIntExtra("gindex", 0);
				// 继续播放上次游戏

				if (backtype == 1) {
					startSavedGame();
				} else if (backtype == 2) {
					tabFirstPage.setChecked(true);
				} else {
					if (resultCode == Activity.RESULT_OK) {
					String gamename = data.getStringExtra("name");
					if(gameIndex>=0
								&& GameLocalInfor.getInstance().GetGameInfor(
										"game_over_tip").equals("0")) {
							final GameOverDialog dialog=new GameOverDialog(this);
							dialog.show(gameIndex, gamename, null);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestCode == FooterView.requestCode) {
			showMainLayout();
		}

	}

	/**
	 * On each focus change, stores the status-bar height (the top of the visible frame) and the
	 * visible frame's height in the shared device info.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect rect1 = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect1);
		DRemberValue.device.statusHeight = rect1.top;
		DRemberValue.device.screenHeight = rect1.height();

	}

	/**
	 * Stores the display's pixel size in a new shared DDeviceInfor and picks the image-size suffix
	 * pair from the width. Each listed width band sets frontSize 12; widths from 241 to 319 and
	 * widths of 0 or less match no band and leave it unchanged.
	 */
	public void initDisplay() {
		Display display = this.getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		int width = display.getWidth();
		int height = display.getHeight();
		DRemberValue.device = new DDeviceInfor(this);
		DRemberValue.device.GetPhoneModel();
		DRemberValue.device.height = height;
		DRemberValue.device.width = width;
		float scale = DRemberValue.BoxContext.getResources()
				.getDisplayMetrics().density;

		if (DRemberValue.device.width >= 1080) {
			DRemberValue.device.frontSize = 12;
		} else if (DRemberValue.device.width >= 720) {
			DRemberValue.device.frontSize = 12;
		} else if (DRemberValue.device.width >= 540) {
			DRemberValue.device.frontSize = 12;
		} else if (DRemberValue.device.width >= 400) {
			DRemberValue.device.frontSize = 12;
		} else if (DRemberValue.device.width >= 320) {
			DRemberValue.device.frontSize = 12;
		} else if (DRemberValue.device.width > 0 && DRemberValue.device.width <= 240) {
			DRemberValue.device.frontSize = 12;
		}

		// Only widths above 720 px get the larger suffix pair; exactly 720 takes the else branch.
		if (DRemberValue.device.width > 720) {
			AppState.smallImageSuffix = "!n600";
			AppState.largeImageSuffix = "!n900";
		} else {
			AppState.smallImageSuffix = "!n300";
			AppState.largeImageSuffix = "!n600";
		}

	}

	/** The SD card's total size, as the game page's storage bar asks for it (getExternalStorageTotal). */
	public static long getSDTotalSize() {
		return getExternalStorageTotal();
	}

	/**
	 * Total bytes on external storage are the block count times the block size. Both are long, so
	 * 1,000,000 blocks of 4096 bytes give 4,096,000,000 without int overflow.
	 */
	public static long getExternalStorageTotal() {
		// 取得sdcard文件路径
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// 获取block的SIZE
		long blockSize = statFs.getBlockSize();
		// 获取BLOCK数量
		long totalBlocks = statFs.getBlockCount();
		// 返回 总储存空间
		return totalBlocks * blockSize;
	}

	/**
	 * Free bytes available to the app on the volume holding PathBase. The directory is created
	 * first because StatFs needs an existing path. Returns 0 when anything throws.
	 */
	public static long getAppStorageFree() {
		long freeBytes = 0;
		try {

			File appdir = new File(DRemberValue.PathBase);
			boolean result = appdir.exists();
			if (!result) {
				appdir.mkdirs();
			}

			StatFs statFs = new StatFs(appdir.getPath());
			// 获取block的SIZE
			long blockSize = statFs.getBlockSize();
			// 可供程序使用的Block数量乘以block的SIZE，即空闲空间的字节数
			freeBytes = statFs.getAvailableBlocks() * blockSize;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return freeBytes;
	}

	/**
	 * Total size of all files under PathBase; returns 0 if the directory walk throws.
	 */
	public static long getAppStorageUsed() {
		long tatalBlocks = 0;
		File appdir = null;
		appdir = new File(DRemberValue.PathBase);
		try {
			tatalBlocks = getDirectorySize(appdir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tatalBlocks;
	}

	/**
	 * Adds file lengths recursively through subdirectories. listFiles returns null for a path that
	 * is not a readable directory, so the loop then throws and the caller's catch handles it.
	 */
	public static long getDirectorySize(File f) {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size += getDirectorySize(flist[i]);
			} else {
				size += flist[i].length();
			}
		}
		return size;
	}

	/**
	 * The height is known only once the tabs are laid out, so the work is deferred to a pre-draw
	 * listener.
	 */
	public void setupTabLayout() {
		RadioGroup tabs = (RadioGroup) findViewById(R.id.bottom_taps);
		tabs.getViewTreeObserver().addOnPreDrawListener(
				new TabPreDrawListener(this, tabs));
	}

	/**
	 * The list order fixes the page each tab selects in onCheckedChanged, from 0 (first page) to 4
	 * (self info). Swiping is turned off so only the tabs change pages. An offscreen limit of 5
	 * keeps all five fragments alive.
	 */
	private void initTabFragments() {
		mainPager =(BCMyViewPager)findViewById(R.id.mainpager);
		 fragments = new ArrayList<Fragment>();
		 firstPageFragment = new BFirstPageFragment(this, firstLaunch,
				 this);
		firstPageFragment.setDisMissListener(new GuideDismissListener(
				this));
		channelGuideFragment = new BChanelGuideFragment();
		myGameFragment = new BMyGameFragment();
		makerGameFragment = new BMakerGameFragment();
		selfInfoFragment = new BSelfInfoFragmetNew();
		fragments.add(firstPageFragment);

		fragments.add(channelGuideFragment);
		fragments.add(myGameFragment);
		fragments.add(makerGameFragment);
		fragments.add(selfInfoFragment);

		mainPager.setAdapter(new MainPagerAdapter(
				this, getSupportFragmentManager()));
		mainPager.setScrollble(false);
		mainPager.setOffscreenPageLimit(5);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * performClick checks the radio button, which fires onCheckedChanged and moves the pager to
	 * page 3.
	 */
	public void selectMakerTab() {
		tabMakerGame.performClick();
	}

	/**
	 * Guide-load-finished callback. It reloads user info when a login object exists and dismisses
	 * the version popup once if InitActive showed it.
	 */
	@Override
	public void onFnish() {
		if (DRemberValue.Login != null)
			AppInforRead.LoadUserInfor();
		if (guideShown) {
			popupManager.dismiss();
			guideShown = false;

		}

	}
}
