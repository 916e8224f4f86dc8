/*
 * Holds the app's process-wide state in static fields, together with the routines that fill it.
 * BoxInit must run once BoxContext is set. It resets caches, restores or fetches login data, reads
 * history files under PathBase, loads placeholder bitmaps, and creates the download service and
 * the hall lists. The network readers build a URL from DWebConfig.apiBase and Login.token and
 * fetch it with OWeb.GetUrl. Most of them do this only when HaveWeb is true, returning 1 on status
 * 1, the server's status otherwise, or -1 when offline or on any exception. The local scanners
 * rebuild the pending and finished download lists from marker files in PathBase's subfolders.
 */
package main.box.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.MainActive;
import main.box.first.hall.BoxHallFourRe;
import main.box.first.hall.BoxHallThree;
import main.box.first.hall.BoxHallTwo;
import main.box.logical.LDownTaskList;
import main.box.mygamefragment.ADownloadFragment;
import main.box.root.AppInforRead;
import main.box.root.BDownCheck;
import main.box.root.DownService;
import main.box.root.GameLocalInfor;
import main.box.root.GameRache;
import main.opalyer.Data.DBox;
import main.box.root.OGeneralMethod;
import main.opalyer.R;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONObject;

public class DRemberValue
{
	
	public static boolean IsGameList = true;
	
	/**
	 * Checked by every network reader here except ReadGameVoteStatus; while false they return -1
	 * or null without touching the network.
	 */
	public static boolean HaveWeb = false;

	/**
	 * Used for resources in BoxInit and as the parent of the low-storage dialog, so it must be
	 * assigned before BoxInit runs.
	 */
	public static MainActive BoxContext = null ;
	
	//基础路径
	public static String PathBase = Environment.getExternalStorageDirectory()+"/AvgOrange/";
	
	/**
	 * Never started in this class; it only holds whatever thread other code assigns.
	 */
	public static Thread GetMyGameInfor;	
	
	public static boolean isEx;
	
	/**
	 * Written by the daemon thread started in getOraTake, so it reads 0 until that thread has
	 * finished.
	 */
	public static long orangeTake;//已经占用SD卡空间
	
	static long availableSize;//SD卡可用空间
	
	public static int AddHp;
	
	public static int BuyGamesPage;
	
	public static int FavoritesPage;
	
	public static int GamePage;
	
	public static int MinePage;
	
	public static int TagIndex;
	
	public static List<DCatalog> Catalog;
	
	public static List<DGameDataRe> GameList;
	
	public static int commentCount;
	
	public static List<DGameComment> commentList;
	
	public static int competitiveCount;
	
	public static List<DGameComment> competitiveList;
	
	public static List<String> gameSortWeights;
	
	public static List<String> history;
	
	public static List<DGameDataFirst> oneDataFirst;
	
	public static List<DHallOneAction> oneDatas;
	
	public static List<DRankData> rankDatas;
	
	public static List<DNewCatalog> tagData;
	
	public static List<DVisitor> visitors;
	
	public static List<DNewCatalog> xBigWorldData;
	
	/**
	 * Empty by default; nothing in this class changes it.
	 */
	public static String WebUrl = "";
	
	/**
	 * Titles of pending downloads that ReadNewDownList rejected and whose folders it removed.
	 */
	public static List<String> delete = new ArrayList<String>();
	
	public static List<DSortData> dSortDatas = new ArrayList<DSortData>();
	
	/**
	 * Filled only by getDuangGames and searched by duangContains.
	 */
	public static List<Integer> duangGames = new ArrayList<Integer>();
	
	public static boolean ADownTaskListIsShowing = false;
	
	/**
	 * Measures storage on a daemon thread so BoxInit does not wait on the queries, and so the
	 * thread cannot keep the process alive.
	 */
	public static void getOraTake() {
		Thread getOraTake;
		getOraTake = new Thread(getOraTakeRunnable);		
		getOraTake.setDaemon(true);
		getOraTake.start();
	}
	
	static Runnable getOraTakeRunnable = new Runnable()
	{
		public void run()
		{
			orangeTake = MainActive
					.getAppStorageUsed();
			availableSize = MainActive
					.getAppStorageFree();
			// A full device (free space 0 or less) is reported through the Handler rather than
			// directly, so the dialog is not built on this worker thread.
			if(availableSize<=0){
				availableSizeLack.sendMessage(availableSizeLack.obtainMessage());
			}
		}
	};
	
	/**
	 * Bound to the Looper of the thread that initialised the class, and handles messages there.
	 */
	static Handler availableSizeLack = new Handler(){
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(DRemberValue.BoxContext).setMessage("手机存储空间不足,无法进入星果游戏，请清理部分空间后再来吧。")
			.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The dialog's only button finishes every activity in the stack, which closes
					// the app's screens.
					for(Activity activity : main.tools.ActivityStack.activities){
						activity.finish();
					}
				}
			}).show();
		};
	};
	
	/**
	 * The steps run in a fixed order. Login and history are loaded first, because later readers
	 * use Login.token and gameHistory. Bitmaps need BoxContext. The service's list is aliased
	 * before the hall lists are reset and the local games are loaded.
	 */
	public static void BoxInit()
	{
		isEx = false;
		getOraTake();
		srcPath = 0;		
		fileHash = new HashMap<String, String>();
		dirHash = new HashMap<String, String>();
		gameSortWeights = new ArrayList<String>();
		// Login must exist before the branch below. If a cached login file is found, the data is
		// restored from it. Otherwise a token, the user info and the buy list are fetched, then
		// written both to the usual file and to a backup for the next start.
		Login = new DLogin();// 用户登录数据		
		// 先检测本地登录信息
			if (GameRache.ReadOrgLoginInfor())
			{			
				AppInforRead.LoadUserInfor();	
			}
			else
			{
				//初始化 取令牌
				AddHp = Login.tokenInit();
				// 获取用户信息
				Login.GetUserInfo();			
				// 获取购买游戏资料
				Login.GetBuyList();
				// 写入本地文件		
				Login.WriteData(3);
				
				// Set only on the network path.
				AppInforRead.isUserInforOver = true;
				
				//生成原始备份文件供下次使用
				GameRache.WriteOrgLoginInfor();
			}
				
			AppInforRead.LoadHotWord();
		

		//取默认CG大世界值
		CatalInt = 0;
		
		
		// Called for its side effect of creating the singleton before the download list is read.
		GameLocalInfor.getInstance();
		LDownTaskList.getInstance().readDownList();
		//读取搜索历史
		ReadHistory();
		//初始化大世界表
		xBigWorldData = new ArrayList<DNewCatalog>();
		tagData = new ArrayList<DNewCatalog>();
		
		AppInforRead.LoadCatalong();		
		AppInforRead.LoadOrgTag();
		
		//读取游戏历史
		ReadGameHistory();		
		
		DBox.Read();	
		
		visitors = new ArrayList<DVisitor>();
		data = new DGameComment();
		
		// 图片加载初始化
		lockBitmap = OBitmap.LoadBitmap(
				BoxContext.getResources(),
				R.drawable.lock);
		// These bitmaps are loaded once and shared as placeholders; for example, MakerGameList
		// uses LoadBitmap when a game has no GameIco.png.
		dePalace = OBitmap
				.LoadBitmap(
						BoxContext.getResources(),
						R.drawable.defaul_palace);		
		LoadBitmap = OBitmap
				.LoadBitmap(BoxContext.getResources(),
						R.drawable.default_game);
		TagBitmap = OBitmap
				.LoadBitmap(BoxContext.getResources(),
						R.drawable.game_type_default);
		commentHeadImage = OBitmap
				.LoadBitmap(BoxContext.getResources(),
						R.drawable.default_head);
		userHeadImage = OBitmap
				.LoadBitmap(BoxContext.getResources(),
						R.drawable.default_face);
		
		
		dService = new DownService();
		// DownFileList and dService.DownFileList name the same list object, so tasks that
		// ReadNewDownList adds to the service show up here as long as the service's list is not
		// replaced.
		DownFileList = dService.DownFileList;
		try
		{
			if (dService == null)
			{
				dService.DownFileList = new ArrayList<DDownFileList>();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		oneDataFirst = new ArrayList<DGameDataFirst>();
		oneDatas = new ArrayList<DHallOneAction>();
		
		
		// The hall tab lists are reset to empty on every BoxInit before LoadLocalGame runs.
		BoxHallTwo.dataFlowers = new ArrayList<DNewGameDataRe>();
		BoxHallTwo.dataDone = new ArrayList<DNewGameDataRe>();
		BoxHallTwo.dataHot = new ArrayList<DNewGameDataRe>();
		
		BoxHallThree.dataOver = new ArrayList<DNewGameDataRe>();
		BoxHallThree.dataUpdate = new ArrayList<DNewGameDataRe>();
		
		BoxHallFourRe.datas = new ArrayList<DNewGameDataRe>();
		
		AppInforRead.LoadLocalGame();
	}
	//获取一个游戏数据
	public static DGameDataAll FindGameForGuid(String guid)
	{
		// Stays null when offline, when the status is not 1 or when anything throws, because the
		// catch is empty.
		DGameDataAll result = null;
		if(HaveWeb)
		{
			try {	
				String url=DWebConfig.apiBase+"?action=game_info&gindex="+guid+"&token="+Login.token+"";
			String str = OWeb.GetUrl(url);
			JSONObject jSON1;
		
				jSON1 = str==null?null:new JSONObject(str);			
			if(jSON1.getInt("status")==1)
			{				
				// The game's object sits under a key equal to the requested guid; for guid "123"
				// it reads data["123"].
				result = new DGameDataAll(jSON1.getJSONObject("data").getJSONObject(guid), false);
			}
			} catch (Exception e) {
			}	
			
		
			
		}
		return result;
	}
	//获取分类类表
	public static void LoadCatalong()
	{
		AppInforRead.LoadCatalong();
	}
	public static void MakerGameList()
	{
		// Rebuilt from scratch on every call, so entries added earlier by ReadNewDownOverList are
		// dropped.
		DownGameList = new ArrayList<DDownOverData>();
		File file = new File(PathBase);
		if (!file.exists())
		{
			// mkdir creates only the last folder level.
			file.mkdir();
		}
		
		
		// listFiles returns null if the folder cannot be listed, and the loop below is then
		// skipped.
		File[] gamePath2 = file.listFiles();	
		
		
		
		List<String> strpath = new ArrayList<String>(); 
		if(gamePath2!=null){
		for (int i = 0; i < gamePath2.length; i++)
		{
			if (gamePath2[i].isDirectory())
			{
				// Only subfolders that contain a game.org file are kept as candidates.
				File gamein = new File(gamePath2[i].getPath() +"/game.org");
				if (gamein.exists())
				{
					
					strpath.add(gamePath2[i].getPath());
					
					
				}
			}
		}
		}
	
		for(String path : strpath)
		{
			OWRFile orgfile = new OWRFile(path+"/game.org");			
			// Files whose header is not "ORGGAM" are skipped but still closed below.
			if (orgfile.readMs().equals("ORGGAM"))
			{							
				
				Bitmap bitmapTx = OBitmap
						.LoadBitampAllPath(
								path + "/GameIco.png",
								null);

				// Fields are read in the file's order (user, game, id, then an int32), and this
				// order must match whatever wrote the file.
				DDownOverData data = new DDownOverData(
						orgfile.read_string(),//User,
						orgfile.read_string(),//Game ,
						bitmapTx == null
								? LoadBitmap
								: bitmapTx,//游戏图标
						path+"/",//Path 
						orgfile.read_string(),//Id,
						orgfile.read_int32()//Active
						);
				
				DownGameList.add(data);
				
			}
			orgfile.close_read();
		}

	}	
	
	
	public static void ReadDownList()
	{

	}

	/**
	 * Writes the download list out: each task keeps its state in its own down.status
	 * (DDownFileList.WriteDownFile), which ReadNewDownList reads back.
	 */
	public static void WriteDownList()
	{
		// Iterates over an array copy, so changes to the live list during the writes do not
		// disturb the loop.
		for (DDownFileList task : dService.DownFileList.toArray(new DDownFileList[0]))
		{
			task.WriteDownFile();
		}
	}
	
	public  static int  ReadFirstPageList()
	{
		int result = -1;
		if(HaveWeb)
		{
			try {
					// The same list object is reused and cleared before the fetch, so holders of
					// the reference see the new contents, and a failed fetch leaves it empty.
					if (gameFirstPageList == null) {
						gameFirstPageList = new ArrayList<DGameDataRe>();
					} else {
						gameFirstPageList.clear();
					}
					String url = DWebConfig.apiBase+"?action=list_all&type=checked&id=0&page=1&limit="+6+"&token="+Login.token;
					String Str = OWeb.GetUrl(url);
				JSONObject json = Str==null?null: new JSONObject(Str);
				if (json.getInt("status") == 1) {
					JSONArray jsonArray = json.getJSONObject("data").getJSONArray(
							"games");
					for (int i = 0; i < jsonArray.length(); i++) {
						// Only the first of the up to 6 games is built with the second argument
						// true.
						if (i == 0) {									
							gameFirstPageList.add(new DGameDataRe(
									jsonArray
											.optJSONObject(i),true));
						}else {
							gameFirstPageList.add(new DGameDataRe(
									jsonArray
											.optJSONObject(i),false));
						}
						
						
					}
					result = 1;
				}else {
					result = json.getInt("status");
				}
			} catch (Exception e) {
				
			}	
		}
		
		return result;
	}
	
	//读取游戏历史
	public static void ReadGameHistory()
	{
		// The file holds an int32 count followed by that many strings; a missing file leaves the
		// list empty.
		gameHistory = new ArrayList<String>();
		String path = PathBase+"gamehistory.ob";
		if(new File(path).exists())
		{
			OWRFile file = new OWRFile(path);
			int count = file.read_int32();
			gameHistory.clear();
			for(int i=0;i<count;i++)
			{
				gameHistory.add(file.read_string());
			}
			file.close_read();
		}
	}
	
	//读取json游戏列表数据
	public  static int ReadGameList(int page,String eventMsg,List<DGameDataRe> mygame )
	{
		// Appends to the caller's list without clearing it, so fetching page 1 and then page 2 (10
		// per page) accumulates up to 20 items.
		int result = -1;
		if(HaveWeb)
		{
			try {
				String url = DWebConfig.apiBase+"?action="+eventMsg+"&page="+page+"&limit="+10+"&token="+Login.token;
				String Str = OWeb.GetUrl(url);
				
				JSONObject json = Str==null?null:new JSONObject(Str);				
				if(json.getInt("status")==1)
				{					
					 JSONArray jsonArray = json.getJSONObject("data").getJSONArray("games");   
					 for(int i=0;i<jsonArray.length();i++)
			         {
						 mygame.add(new DGameDataRe(jsonArray
								 .optJSONObject(i),false));			            						
			          }
					 result = 1;
				}else {
					result = json.getInt("status");
				}
								
			} catch (Exception e) {
				
			}
		}
		return result;
	}
	
	//读取json游戏列表数据排序列表
	public  static int ReadGameList(int page,String eventMsg,List<DGameDataRe> mygame ,String id)
	{
		int result = -1;
		if(HaveWeb)
		{
			try {
				// The type is URL-encoded, and the catalogue id is taken from Catalog at index
				// CatalInt. If Catalog is null or CatalInt is out of range, the exception is
				// caught and -1 is returned.
				String url = DWebConfig.apiBase+"?action="+eventMsg+"&type="+URLEncoder.encode(id)+"&id="+Catalog.get(CatalInt).id
						+"&page="+page+"&limit="+12+"&token="+Login.token;				
				String Str = OWeb.GetUrl(url);
				JSONObject json = Str==null?null:new JSONObject(Str);				
				if(json.getInt("status")==1)
				{					
					 JSONArray jsonArray = json.getJSONObject("data").getJSONArray("games");   
					 for(int i=0;i<jsonArray.length();i++)
			         {
						 mygame.add(new DGameDataRe(jsonArray
								 .optJSONObject(i),false));			            						
			          }
					 result = 1;
				}else {
					result = json.getInt("status");
				}				
			} catch (Exception e) {
				
			}
		}
		return result;
	}
	
	
	
	public  static int ReadGameListFirstPage(int page,String eventMsg,List<DGameDataRe> mygame )
	{
		int result = -1;		
		// Fetches only for page 1; any other page returns -1 without a request.
		if(page==1&&HaveWeb)
		{			
			

			try {
				String url = DWebConfig.apiBase+"?action="+eventMsg+"&page="+page+"&limit="+10+"&token="+Login.token;
				String Str = OWeb.GetUrl(url);							
				JSONObject json = Str==null?null:new JSONObject(Str);
				
				if(json.getInt("status")==1)
				{				
					JSONArray jsonArray = json.getJSONObject("data").getJSONArray("games");
					// Only the favorite_min and mine_min actions also store the server's count_all
					// into Login; other actions leave those counters alone.
					if(eventMsg.equals("favorite_min"))
					{		       	
						Login.countFavGames =json.getJSONObject("data").getInt("count_all");
					}
					else if(eventMsg.equals("mine_min"))
					{
						Login.countMyGame =json.getJSONObject("data").getInt("count_all");
					}
			        for (int i = 0; i < jsonArray.length(); i++) {
			        	mygame.add(new DGameDataRe(jsonArray
										.optJSONObject(i),false));
			        }
			        result = 1;
								
				}else {
					result = json.getInt("status");
				}
			} catch (Exception e) {
				result = -1;
			}
			
		}
		
		return result;
	}
	
	public static List<DGameDataRe>  gameFirstPageList;
	
	public static List<DGameDataRe>  gameLocalList;
	
	//存放详细投票信息
	public static DGameVote gameVote;

	//读取投票
	public static int ReadGameVoteStatus(int gameId)
	{
		// Does not check HaveWeb. It returns 1 and replaces gameVote only on status 1; on failure
		// gameVote keeps its previous value and -1 is returned.
		int result = 1;
		try {
			
			String url = DWebConfig.apiBase+"?action=show_vote"+"&gindex="+gameId+"&token="+Login.token;			
			String Str = OWeb.GetUrl(url);							
			JSONObject json = Str==null?null:new JSONObject(Str);				
			if(json!=null&&json.getInt("status")==1)
			{				
				gameVote = new DGameVote(json.getJSONObject("data"));
				
			}else {
				result = -1;
			}
		} catch (Exception e) {
		    e.printStackTrace();
		    result = -1;
		}
		
		
		return result;
		
		
	}
	
	//读取搜索历史
	public static void ReadHistory()
	{
		// Uses the same count-then-strings format as ReadGameHistory, but reads gamesearch.ob.
		history = new ArrayList<String>();
		String path = PathBase+"gamesearch.ob";
		if(new File(path).exists())
		{
			OWRFile file = new OWRFile(path);
			int count = file.read_int32();
			history.clear();
			for(int i=0;i<count;i++)
			{
				history.add(file.read_string());
			}
			file.close_read();
		}
	}
	
	public static void ReadHotWorld()
	{
		
	}
	
	//编辑推荐列表
	public static List<DGameDataRe> RecommendList;
	
	public static int ReadRecommendList()
	{
		int result = -1;
		if(HaveWeb)
		{
			try {
				
				String url = DWebConfig.apiBase+"?action=list_by_editor_min&token="+Login.token;
				String Str = OWeb.GetUrl(url);					
			
				JSONObject json = Str==null?null: new JSONObject(Str);
				if (json.getInt("status") == 1) {
					
					// The list is cleared only after status 1 is confirmed, so a failed fetch
					// keeps the previous recommendations.
					if(RecommendList==null)
					{
						RecommendList = new ArrayList<DGameDataRe>();
					}
					else
					{
						RecommendList.clear();
					}
					JSONArray jsonArray = json.getJSONObject("data").getJSONArray(
							"games");
					for (int i = 0; i < jsonArray.length(); i++) {
									RecommendList.add(new DGameDataRe(
									jsonArray
											.optJSONObject(i),true));							
					}
					result = 1;
				}else {
					result = json.getInt("status");
				}
			} catch (Exception e) {
				result = -1;
			}
		}
		
		return result;
	}
	

	/**
	 * Makes one FindGameForGuid request per history entry, in order. Entries that fail are
	 * skipped, and the result is 1 whenever gameHistory is non-null, even if every lookup failed.
	 */
	public static int ReadLocaltList()
	{
		int result = -1;
		if (HaveWeb)
		{
			// A new list is created on each online call.
			gameLocalList = new ArrayList<DGameDataRe>();			
			if(gameHistory!=null)
			{
				
				for (int i = 0; i <gameHistory.size(); i++)
				{
					
					DGameDataAll all = FindGameForGuid(gameHistory.get(i));
					if(all==null)
					{
						continue;
					}
					gameLocalList.add(new DGameDataRe(all.userName,all.gameName,all.msg,all.guid,
							all.ver,all.picPathBig,all.picPath,all.gindex,all.price,
							all.entergame,all.wordNum, all.size));
				}
				result = 1;
			}
			
					

		}
		return result;
	}
	
	//读取未完成的下载，校验失败的删除
	public static void ReadNewDownList()
	{
		// Every direct subfolder of PathBase that holds a down.status file counts as an unfinished
		// download.
		String[] names = new File(PathBase).list();
		List<String> statusPaths = new ArrayList<String>();
		for(int i=0;names!=null&&i<names.length;i++)
		{
			if(new File(PathBase+names[i]+"/down.status").exists())
			{
				statusPaths.add(PathBase+names[i]+"/down.status");
			}
		}
		for(int i=0;i<statusPaths.size();i++)
		{
			DDownFileList downList = new DDownFileList(statusPaths.get(i));
			BDownCheck check = new BDownCheck(downList);
			// Both the map and resource checks must pass for a task to be resumed. A failing task
			// has its title recorded in delete and its whole BasePath folder removed.
			if(check.CheckMapStatus(true)&&check.CheckResStatus(true))
			{
				dService.DownFileList.add(downList);
			}
			else
			{
				delete.add(downList.title);
				File file = new File(downList.BasePath);
				if(file.exists())
				{
					OWRFile.deleteDir(file);
				}
			}
		}
	}
	
	//读取下载完成的游戏
	public static void ReadNewDownOverList()
	{
		// Finished games are found by a game.in file. This requires DownGameList to be non-null
		// already (it is created by MakerGameList), and the result is sorted once all games are
		// added.
		String[] names = new File(PathBase).list();
		List<String> gamePaths = new ArrayList<String>();
		for(int i=0;names!=null&&i<names.length;i++)
		{
			if(new File(PathBase+names[i]+"/game.in").exists())
			{
				gamePaths.add(PathBase+names[i]+"/game.in");
			}
		}
		for(int i=0;i<gamePaths.size();i++)
		{
			DDownOverData data = new DDownOverData(gamePaths.get(i));
			Log.d("CHECK", "\u589e\u52a0"+data.title);
			// Adds a game only if ArrListContainChild reports it is not already in the list, and
			// logs under the tag CHECK on each branch.
			if(!OGeneralMethod.ArrListContainChild(DownGameList, data))
			{
				Log.d("CHECK", "\u4e0d\u5b58\u5728"+data.title);
				DownGameList.add(data);
			}
			else
			{
				Log.d("CHECK", "\u5b58\u5728"+data.title);
			}
		}
		ADownloadFragment.sortDownloads();
	}
	
	//判断游戏编号是否在duangGames中
	static boolean duangContains(int gindex)
	{
		for(Integer game : duangGames)
		{
			// Compares intValue so the match does not depend on Integer object identity.
			if(game.intValue()==gindex)
			{
				return true;
			}
		}
		return false;
	}
	
	//游戏目录下恰好4个子文件夹且存在data/game.bin0时视为完整
	public static boolean gameFileExist(String path)
	{
		int dirCount = 0;
		// listFiles returns null when the trimmed path is missing or is not a folder, and the
		// method then returns false.
		File[] files = new File(path.trim()).listFiles();
		if(files==null)
		{
			return false;
		}
		for(int i=0;i<files.length;i++)
		{
			if(files[i].isDirectory())
			{
				dirCount++;
			}
		}
		// For example, audio, data, font and graphics give a count of 4 and pass if data/game.bin0
		// exists; a fifth folder makes the count 5 and the check fails.
		return dirCount==4&&new File(path+"/data/game.bin0").exists();
	}
	
	public static boolean gameFileString(String name)
	{
		boolean result = false;
		String[] names = {"audio","data","font","graphics"};
		for(int i=0;i<names.length;i++)
		{
			// The match is case-sensitive, so "Data" gives false.
			if(name.equals(names[i]))
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	static void getDuangGames()
	{
		// Appends on each call without clearing, so calling twice stores every id twice;
		// duangContains still answers the same.
		duangGames.add(Integer.valueOf(8653));
		duangGames.add(Integer.valueOf(104549));
		duangGames.add(Integer.valueOf(13342));
		duangGames.add(Integer.valueOf(13916));
		duangGames.add(Integer.valueOf(16793));
		duangGames.add(Integer.valueOf(42853));
		duangGames.add(Integer.valueOf(2662));
		duangGames.add(Integer.valueOf(108237));
		duangGames.add(Integer.valueOf(82606));
		duangGames.add(Integer.valueOf(38151));
		duangGames.add(Integer.valueOf(149375));
		duangGames.add(Integer.valueOf(97239));
		duangGames.add(Integer.valueOf(19444));
		duangGames.add(Integer.valueOf(23332));
		duangGames.add(Integer.valueOf(83480));
		duangGames.add(Integer.valueOf(112806));
		duangGames.add(Integer.valueOf(107153));
		duangGames.add(Integer.valueOf(120540));
		duangGames.add(Integer.valueOf(33865));
		duangGames.add(Integer.valueOf(15237));
		duangGames.add(Integer.valueOf(11066));
		duangGames.add(Integer.valueOf(118342));
		duangGames.add(Integer.valueOf(74456));
		duangGames.add(Integer.valueOf(3474));
		duangGames.add(Integer.valueOf(151946));
		duangGames.add(Integer.valueOf(152617));
		duangGames.add(Integer.valueOf(57433));
		duangGames.add(Integer.valueOf(10731));
		duangGames.add(Integer.valueOf(10456));
		duangGames.add(Integer.valueOf(30));
		duangGames.add(Integer.valueOf(89038));
		duangGames.add(Integer.valueOf(71424));
		duangGames.add(Integer.valueOf(71625));
		duangGames.add(Integer.valueOf(131306));
		duangGames.add(Integer.valueOf(62412));
		duangGames.add(Integer.valueOf(87945));
		duangGames.add(Integer.valueOf(18997));
		duangGames.add(Integer.valueOf(11167));
		duangGames.add(Integer.valueOf(16724));
		duangGames.add(Integer.valueOf(1802));
		duangGames.add(Integer.valueOf(143033));
		duangGames.add(Integer.valueOf(54092));
		duangGames.add(Integer.valueOf(93455));
		duangGames.add(Integer.valueOf(161488));
		duangGames.add(Integer.valueOf(52442));
		duangGames.add(Integer.valueOf(187663));
		duangGames.add(Integer.valueOf(60454));
		duangGames.add(Integer.valueOf(21514));
		duangGames.add(Integer.valueOf(1878));
		duangGames.add(Integer.valueOf(34037));
		duangGames.add(Integer.valueOf(9794));
	}

	public static boolean FirstPageNeedLoad = true;
	
	public static List<DGameDataRe> ShowList;
	
	public static DGameComment data;	
	
	public static DDeviceInfor device;

	public static DLogin Login;// 通行证
	
	public static DownService dService;//下载服务类

	/**
	 * Assigned only in BoxInit.
	 */
	public static List<DDownFileList> DownFileList;//the download service's list of downloads
	
	public static Bitmap LoadBitmap;
	
	public static Bitmap lockBitmap;
	
	public static Bitmap dePalace;

	public static Bitmap commentHeadImage;
	
	public static Bitmap userHeadImage;
	
	public static Bitmap TagBitmap;
	
	/**
	 * Guids read by ReadGameHistory and looked up one by one in ReadLocaltList.
	 */
	public static List<String>   gameHistory;
	
	//软件地址
	/** The config address; not final, so the host (a test, the launcher) can point it at its own server. */
	public static String orgBaseUrl = "http://api.gamebox.example/m/cfg.php?device=android&andriod_ver=2";
	
	public static int gameDetailTab;
	
	/**
	 * Reset to 0 by BoxInit.
	 */
	public static int srcPath;	
	
	/**
	 * Both maps are replaced with empty ones on each BoxInit.
	 */
	public static HashMap<String, String> fileHash;
	
	public static HashMap<String, String> dirHash;
	
	public static boolean gameDataLack = false;
	
	public static int  loadingCount = 1000;
	
	public static int CatalIntCount;

	public static boolean inWifi = true;//判断wifi状态设置标记位
	
	//判断登录
	public static boolean isLogin = false;
	
	/**
	 * Index into Catalog used by the sorted ReadGameList overload; BoxInit resets it to 0.
	 */
	public static int CatalInt = 0;
	
	public static List<String> hotWorld;
	
	 /**
	  * Rebuilt by MakerGameList and extended by ReadNewDownOverList.
	  */
	 public static List<DDownOverData> DownGameList;//下载完成游戏
}
