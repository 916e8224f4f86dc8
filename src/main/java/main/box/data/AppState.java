package main.box.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import main.box.MainActive;

/**
 * Static state of the home app under the names the later screens use; it stands beside
 * DRemberValue, whose Login and device types it shares (DLogin for the signed-in user,
 * DDeviceInfor for the screen). init must run after mainActivity is set; it fills
 * DRemberValue.BoxContext if that is still empty, since DLogin reads it.
 */
public class AppState
{
	public static AppState instance;

	public static MainActive mainActivity;
	public static Context activityContext;
	public static Context appContext;
	public static Context context;

	// 通行证: every name below is the same signed-in user
	public static DLogin user;
	public static DLogin loginUser;
	public static DLogin userInfo;
	public static DLogin session;
	public static DLogin account;
	public static DLogin userData;
	public static DLogin currentUser;

	// 屏幕信息
	public static DDeviceInfor screen;

	public static boolean isLogin;
	public static boolean loggedIn;
	public static boolean isLoggedIn;
	public static boolean serverAvailable;
	public static boolean networkOk;
	public static boolean networkAvailable;
	public static boolean netAvailable;
	public static boolean isNetworkOk;
	public static boolean isNetworkAvailable;
	public static boolean onlineMode;
	public static boolean wifiOnlyDownload;
	public static boolean hasFinishedDownload;
	public static boolean needRefresh;
	public static boolean pendingPay;
	public static boolean shareCallbackEnabled;

	public static int dailyPoints;
	public static int notifyMode;
	public static int playMode;
	public static int gameState;
	public static int fromType;
	public static int currentTab;
	public static int currentPage;
	public static int sessionPage;
	public static int boughtPage;
	public static int favoritePage;
	public static int madePage;

	// 选择状态: each index pairs with the list beside it, -1 when nothing is chosen
	public static int firstSelection = -1;
	public static List<Object> firstSelectionList = new ArrayList<>();
	public static int secondSelection = -1;
	public static List<Object> secondSelectionList = new ArrayList<>();
	public static int firstSelectedIndex = -1;
	public static List firstList = new ArrayList();
	public static int secondSelectedIndex = -1;
	public static List secondList = new ArrayList();
	public static List<Object> firstItems = new ArrayList<>();
	public static List<Object> secondItems = new ArrayList<>();
	public static int detailIndex = -1;
	public static List<Object> detailList = new ArrayList<>();
	public static int extraIndex = -1;
	public static List<Object> extraList = new ArrayList<>();
	public static int markedIndex = -1;
	public static List<Integer> markedItems = new ArrayList<Integer>();
	public static int selectedIndex = -1;
	public static List<Integer> selectedItems = new ArrayList<Integer>();
	public static int pendingIndex;
	public static List<Object> pendingItems = new ArrayList<>();
	public static int pendingLastIndex = -1;
	public static List<Object> pendingLastItems = new ArrayList<>();
	public static int pendingPosition = -1;
	public static int primaryTagIndex = -1;
	public static List<Object> primaryTags = new ArrayList<>();
	public static int secondaryTagIndex = -1;
	public static List<Object> secondaryTags = new ArrayList<>();
	public static int detailOffset;
	public static Object detailData;
	public static Object currentDetail;
	public static Object detailGame;
	public static Object currentGame;
	public static Object selectedGame;
	public static Object gameSession;
	public static Object pendingPage;

	public static List<String> searchHistory = new ArrayList<String>();
	public static List<String> hotKeywords = new ArrayList<String>();

	// 路径
	public static String rootDir = DRemberValue.PathBase;
	public static String storageDir = DRemberValue.PathBase;
	public static String dataDir = DRemberValue.PathBase;
	public static String imageDir = DRemberValue.PathBase;
	public static String gameRootPath = DRemberValue.PathBase;
	public static String configUrl = DRemberValue.orgBaseUrl;
	public static String lastUrl = "";
	public static String currentUrl = "";
	public static String smallImageSuffix = "";
	public static String largeImageSuffix = "";

	public static Bitmap cachedBitmap;
	public static Bitmap defaultIcon;

	/**
	 * Shares DRemberValue's user and takes the contexts from mainActivity.
	 */
	public static void init()
	{
		instance = new AppState();
		activityContext = mainActivity;
		context = mainActivity;
		appContext = mainActivity.getApplicationContext();
		if (DRemberValue.BoxContext == null) {
			DRemberValue.BoxContext = mainActivity;
		}
		if (DRemberValue.Login == null) {
			DRemberValue.Login = new DLogin();
		}
		user = DRemberValue.Login;
		loginUser = user;
		userInfo = user;
		session = user;
		account = user;
		userData = user;
		currentUser = user;
		isLogin = DRemberValue.isLogin;
		loggedIn = isLogin;
		isLoggedIn = isLogin;
	}
}
