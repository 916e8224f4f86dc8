package main.box.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import main.box.b.RankItem;

/**
 * Static state of the later home screens that DRemberValue has no field for; the activity, user,
 * screen, paths, search history, login and network state are DRemberValue's (BoxContext, Login,
 * device, PathBase, history, isLogin, HaveWeb).
 */
public class AppState
{
	public static AppState instance;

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

	public static String lastUrl = "";
	public static String currentUrl = "";
	public static String smallImageSuffix = "";
	public static String largeImageSuffix = "";

	// the first page's rank list, shared by the rank page, its adapter and its loaders
	public static List<RankItem> rankItems;
	public static ParamFactory paramFactory = new ParamFactory();

	public static Bitmap cachedBitmap;
	public static Bitmap defaultIcon;

	/**
	 * Marks the state as set up and makes the user's pass (DRemberValue.Login) if there is none;
	 * DLogin reads DRemberValue.BoxContext, so that must be set first.
	 */
	public static void init()
	{
		instance = new AppState();
		if (DRemberValue.Login == null) {
			DRemberValue.Login = new DLogin();
		}
	}

	/**
	 * Called once the server config is read (or found missing): sets up the box's state from it
	 * (DRemberValue.BoxInit).
	 */
	public static void applyConfig()
	{
		DRemberValue.BoxInit();
	}
}
