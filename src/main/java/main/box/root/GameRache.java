/*
 * Saves game lists, scores, catalogs, sort data, server config and login data as small binary
 * files in one cache directory, and loads them back into static fields of DRemberValue and
 * DWebConfig. Each writer builds a byte list with OWRFile, deletes any old file, then writes the
 * new bytes; the config file starts with a text header and the version, and the other files start
 * with the CacheVer int. Each reader checks that the file exists, in most cases checks its age
 * against CACHE_TIME or DOWN_CACHE_TIME, then checks the version and deletes the file if it
 * differs, and finally decodes the fields in the same order the writer used. Two helpers run on a
 * background thread to measure or wipe this directory together with RCache.CachePath, then report
 * back through a Handler.
 */
package main.box.root;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import main.box.MainActive;
import main.box.data.DCatalog;
import main.box.data.DGameDataRe;
import main.box.data.DGameScore;
import main.box.data.DGameScreening;
import main.box.data.DRemberValue;
import main.box.data.DSortData;
import main.box.data.DWebConfig;
import main.box.mainfragment.BSelfFragment;
import main.poplayout.AProgressDialog;
import main.rbrs.OWRFile;

/**
 * 一些游戏信息的缓存文件的读出写入操作
 * 目前所有的缓存文件的路径都在一个文件夹下面.
 * 
 */
public class GameRache {

	/**
	 * 缓存文件所在的路径
	 */
	public static final String CachePath = DRemberValue.PathBase + "GameInfoCache/";

	public static String TAG = "GameRache";

	/** 缓存文件的版本号,不一致的缓存会被删除 */
	public static int CacheVer = 11;

	/** 缓存的时间 = 30天 */
	public static final int CACHE_TIME = 60 * 60 * 24 * 30;
	/** 解析完游戏路径缓存时间 = 12小时 */
	public final static int DOWN_CACHE_TIME = 60 * 60 * 12;

	/**
	 * Combined byte size of this directory and RCache.CachePath. getCacheSize sets it on a worker
	 * thread and ClearCache sets it to 0; both do so before sending their Handler message, so the
	 * callbacks see the new value.
	 */
	public static long cacheSize = 0;// 缓存的大小

	/**
	 * Creates the cache directory and any missing parent directories. None of the write methods
	 * below call it themselves.
	 */
	public static void MakerDir() {
		File pf = new File(CachePath);
		if (!pf.exists()) {
			pf.mkdirs();
		}
	}

	/**
	 * 读取全部游戏列表的缓存,分类,排序与筛选条件须与缓存时一致
	 * 
	 * @param screening
	 * @param sortKey
	 * @return true:读取到缓存数据
	 */
	public static boolean ReadAllGameShow(DGameScreening screening, String sortKey) {
		try {
			String strFile = CachePath + "allGameShow.Cache";
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

			Date d = new Date();
			long time = f.lastModified();
			// Age in whole seconds. For example, a file last modified 31 days ago gives 2,678,400,
			// which is above CACHE_TIME's 2,592,000, so the method returns false but leaves the
			// file on disk.
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return false;
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号
			if (ver != CacheVer) {
				ofs.close_read();
				f.delete();
				return false;
			}

			// The stored key must equal one built from the current state. For example, CatalInt 3,
			// sortKey "hot" and a screen hash that prints as "h1" give "3_hot_h1". A different
			// catalog, sort or filter makes the file useless, so it is deleted below.
			String key = DRemberValue.CatalInt + "_" + sortKey + "_" + screening.getScreenHash().toString();
			if (ofs.read_string().equals(key)) {
				// ShowList and the weights are touched only after the key matches, so on a
				// mismatch they keep their current contents.
				if (DRemberValue.gameSortWeights == null) {
					DRemberValue.gameSortWeights = new ArrayList<>();
				} else {
					DRemberValue.gameSortWeights.clear();
				}
				// The sort-weight strings come before the game list in the file, so this read
				// order has to match how the file was written.
				int wc = ofs.read_int32();
				for (int i = 0; i < wc; i++) {
					DRemberValue.gameSortWeights.add(ofs.read_string());
				}

				if (DRemberValue.ShowList == null) {
					DRemberValue.ShowList = new ArrayList<>();
				} else {
					DRemberValue.ShowList.clear();
				}
				int ii = ofs.read_int32();
				// This is a count-prefixed list. Each DGameDataRe reads its own fields from the
				// stream, so entries have to be read one after another with nothing in between.
				for (int i = 0; i < ii; i++) {
					DGameDataRe gg = new DGameDataRe();
					gg.ReadCache(ofs);
					DRemberValue.ShowList.add(gg);
				}
				ofs.close_read();
				return true;
			}
			ofs.close_read();
			f.delete();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// If decoding fails partway, ShowList may keep the entries added before the exception
			// while the method returns false.
			return false;
		}
	}

	/**
	 * 取游戏的评分缓存
	 * 
	 * @param gameId
	 * @return 没有缓存时返回 null
	 */
	public static DGameScore ReadCachePraiceCount(int gameId) {
		try {
			// Each game has its own file named by id; for example, gameId 42 uses "42.pCache".
			// There is no age check, so a score with a matching version is used however old it is.
			String strFile = CachePath + gameId + ".pCache";
			File f = new File(strFile);
			if (!f.exists()) {
				return null;
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号
			if (ver != CacheVer) {
				f.delete();
				return null;
			}
			// DGameScore reads its own fields straight from the stream, right after the version.
			DGameScore score = new DGameScore(ofs);
			ofs.close_read();

			Log.d(TAG, "读取缓存中的排序信息缓存成功");
			return score;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 写入游戏的评分缓存
	 * 
	 * @param gameId
	 * @param score
	 */
	public static void WriteCachePraiceCount(int gameId, DGameScore score) {
		String strFile = CachePath + gameId + ".pCache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				// The old file is removed before the new bytes are built. If score.WriteCache
				// throws, no cache exists for this game until the next successful write.
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号

			score.WriteCache(al);
			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取分类信息缓存
	 * 
	 * @return true:读取到缓存数据
	 */
	public static boolean ReadCatalogCacahe() {
		try {
			String strFile = CachePath + "Catalog_Cache";
			File file = new File(strFile);
			if (file.exists()) {
				OWRFile ofs = new OWRFile(strFile);

				// Catalog is cleared before the version check, so a mismatched version or a failed
				// read leaves it empty rather than holding old entries.
				if (DRemberValue.Catalog == null) {
					DRemberValue.Catalog = new ArrayList<>();
				} else {
					DRemberValue.Catalog.clear();
				}

				int ver = ofs.read_int32();// 版本号
				if (ver == CacheVer) {
					int cc = ofs.read_int32();
					for (int i = 0; i < cc; i++) {
						DRemberValue.Catalog.add(new DCatalog(ofs));
					}
					// CatalIntCount records how many catalogs were loaded from the cache.
					DRemberValue.CatalIntCount = cc;
					ofs.close_read();

					Log.d(TAG, "读取分类信息缓存成功" + DRemberValue.Catalog.size());
					return true;
				}
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 写入分类缓存信息
	 */
	public static void WriteCatalogCache() {
		try {
			String strFile = CachePath + "Catalog_Cache";
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			// When there is no catalog, the old file has still been deleted above, so the next
			// ReadCatalogCacahe returns false.
			if (DRemberValue.Catalog != null && DRemberValue.Catalog.size() > 0) {
				ArrayList<Byte> al = new ArrayList<Byte>();
				OWRFile.writeInt(CacheVer, al);// 版本号

				int cc = DRemberValue.Catalog.size();
				OWRFile.writeInt(cc, al);
				Log.d(TAG, "写入分类信息缓存成功" + cc);

				for (int i = 0; i < cc; i++) {
					DRemberValue.Catalog.get(i).WriteCache(al);
				}

				OWRFile.writeFile(strFile, al);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取得平台历史游戏排序的信息缓存 ,或者排序的数据缓存
	 * 
	 * @return
	 */
	public static boolean ReadSortCache() {
		// There is no age check here. dSortDatas is used as it is; if it is null, the exception is
		// caught and false is returned.
		try {
			String strFile = CachePath + "Sort_Cache";
			File file = new File(strFile);
			if (file.exists()) {
				OWRFile ofs = new OWRFile(strFile);

				int ver = ofs.read_int32();// 版本号

				if (ver != CacheVer) {
					file.delete();
				} else {
					int ccount = ofs.read_int32();
					for (int i = 0; i < ccount; i++) {
						DRemberValue.dSortDatas.add(new DSortData(ofs));
					}
					ofs.close_read();

					Log.d(TAG, "读取缓存中的排序信息缓存成功");
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 有排序信息时写入排序缓存
	 */
	public static void WriteSortCache() {
		try {
			String strFile = CachePath + "Sort_Cache";
			// Deletion happens inside this check, so when there is nothing to write the existing
			// file is kept, unlike in WriteCatalogCache.
			if (DRemberValue.dSortDatas.size() > 0) {
				File file = new File(strFile);
				if (file.exists()) {
					file.delete();
				}
				ArrayList<Byte> al = new ArrayList<Byte>();
				OWRFile.writeInt(CacheVer, al);// 版本号
				int cc = DRemberValue.dSortDatas.size();

				OWRFile.writeInt(cc, al);

				for (int i = 0; i < cc; i++) {
					DRemberValue.dSortDatas.get(i).WriteCache(al);
				}

				OWRFile.writeFile(strFile, al);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入游戏解析信息缓存
	 * 
	 * @param gameName
	 * @param info
	 */
	public static void WriteGameInfo(String gameName, String info) {
		// The file name comes from the game name; for example, "abc" becomes "abc_Cache". The
		// layout is the version followed by one string.
		String strFile = CachePath + gameName + "_Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号

			OWRFile.writeString(info, al);
			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 取用游名解析的路径时返回
	 * 
	 * @param gameName
	 * @return
	 */
	public static String ReadGameInfo(String gameName) {
		String strFile = CachePath + gameName + "_Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return "";
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			// DOWN_CACHE_TIME is 43,200 seconds. A file written 13 hours ago (46,800 seconds) is
			// treated as stale, and "" is returned.
			if (minTime > DOWN_CACHE_TIME) {
				return "";
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号
			if (ver != CacheVer) {
				f.delete();
				return "";
			}
			// An empty string tells the caller there is no usable cached value, whether the file
			// was missing, stale, from another version or unreadable.
			String info = ofs.read_string();
			ofs.close_read();
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 网络连接配置信息 标题 + 版本号 + 配置JSON
	 * 
	 * @return
	 */
	public static boolean ReadOrgConfig() {
		String strFile = CachePath + "orgConfig.Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return false;
			}

			OWRFile ofs = new OWRFile(strFile);
			// The header has to be the "ORGCON" that WriteOrgConfig writes with writeMs. A file
			// without it is ignored but not deleted.
			String strh = ofs.readMs();// 标题
			if (strh.equals("ORGCON")) {
				int ver = ofs.read_int32();// 版本号

				if (ver != CacheVer) {
					f.delete();
					return false;
				}

				// The JSON text goes straight into DWebConfig.orgConfigJonsString instead of being
				// returned.
				DWebConfig.orgConfigJonsString = ofs.read_string();
			} else {
				ofs.close_read();
				return false;
			}
			ofs.close_read();

			Log.d(TAG, "读取橙光配置信息成功");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 写入橙光配置信息缓存
	 */
	public static void WriteOrgConfig() {
		String strFile = CachePath + "orgConfig.Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			// The layout is the header, then the version, then the JSON string, which is the order
			// ReadOrgConfig reads it back in.
			OWRFile.writeMs("ORGCON", al);// 标题
			OWRFile.writeInt(CacheVer, al);// 版本号

			OWRFile.writeString(DWebConfig.orgConfigJonsString, al);

			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("WEB", "error" + e.toString());

		}

	}

	/**
	 * 最新游戏第一页缓存,约定缓存只保存在第一页
	 * 
	 * @return
	 */
	public static boolean ReadFirstPNewGames() {
		// The list is cleared before any check, so after a false return it is empty, except when
		// decoding fails partway and leaves some entries behind.
		if (DRemberValue.gameFirstPageList == null) {
			DRemberValue.gameFirstPageList = new ArrayList<DGameDataRe>();
		} else {
			DRemberValue.gameFirstPageList.clear();
		}
		String strFile = CachePath + "fpNewGame.Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return false;
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号

			if (ver != CacheVer) {
				f.delete();
				return false;
			}
			int ii = ofs.read_int32();
			for (int i = 0; i < ii; i++) {
				DGameDataRe gg = new DGameDataRe();
				gg.ReadCache(ofs);
				DRemberValue.gameFirstPageList.add(gg);
			}

			ofs.close_read();

			Log.d(TAG, "读取最新游戏缓存成功");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 写入第一页缓存
	 */
	public static void WriteFirstPNewGames() {
		String strFile = CachePath + "fpNewGame.Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号

			// gameFirstPageList has to be non-null. If it is null, the exception is caught after
			// the old file has already been deleted, so nothing is cached.
			OWRFile.writeInt(DRemberValue.gameFirstPageList.size(), al);
			for (int i = 0; i < DRemberValue.gameFirstPageList.size(); i++) {
				DRemberValue.gameFirstPageList.get(i).WriteCache(al);
			}

			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 读取编推游戏信息 ,这里游戏是有序游戏
	 * 
	 * @return
	 */
	public static boolean ReadReaommentGame() {

		// The list is emptied up front, so a missing, stale or mismatched file leaves
		// RecommendList empty.
		if (DRemberValue.RecommendList == null)
			DRemberValue.RecommendList = new ArrayList<DGameDataRe>();
		else
			DRemberValue.RecommendList.clear();
		String strFile = CachePath + "fpRecomment.Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return false;
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号

			if (ver != CacheVer) {
				f.delete();
				return false;
			}

			int ii = ofs.read_int32();
			if (DRemberValue.RecommendList == null)
				DRemberValue.RecommendList = new ArrayList<DGameDataRe>();
			else
				DRemberValue.RecommendList.clear();

			for (int i = 0; i < ii; i++) {
				DGameDataRe gg = new DGameDataRe();
				gg.ReadCache(ofs);
				// Entries are added in file order, and that order is the list's order when it was
				// written.
				DRemberValue.RecommendList.add(gg);
			}

			ofs.close_read();

			Log.d(TAG, "读取编推游戏缓存成功");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 写入编推游戏信息缓存
	 */
	public static void WriteRecommentGame() {

		String strFile = CachePath + "fpRecomment.Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号

			// RecommendList has to be non-null. Otherwise the exception is caught after the old
			// file has been deleted.
			OWRFile.writeInt(DRemberValue.RecommendList.size(), al);

			Log.d(TAG, "写入编推缓存信息" + DRemberValue.RecommendList.size());
			for (int i = 0; i < DRemberValue.RecommendList.size(); i++) {
				DRemberValue.RecommendList.get(i).WriteCache(al);
			}

			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取橙光云Json的缓存 版本信息 + JSON 文件内容
	 * 
	 * @param jsonTitle
	 */
	public static String ReadOrgJson(String jsonTitle) {

		// jsonTitle chooses the file. Missing, stale, mismatched or unreadable files all give "".
		String strFile = CachePath + jsonTitle + "_Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return "";
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return "";
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号

			if (ver != CacheVer) {
				f.delete();
				return "";
			}

			String json = ofs.read_string();
			ofs.close_read();
			return json;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 写入橙光Json缓存
	 * 
	 * @param jsonTitle
	 * @param jsonString
	 */
	public static void WriteOrgJson(String jsonTitle, String jsonString) {

		String strFile = CachePath + jsonTitle + "_Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号
			OWRFile.writeString(jsonString, al);
			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清除所有缓存
	 * 
	 * @param bSelf
	 */
	public static void ClearCache(final BSelfFragment bSelf) {
		// The dialog is shown on the calling thread. The Handler below is created with no explicit
		// Looper, so it uses the caller's Looper; call this from the UI thread.
		final AProgressDialog adp = new AProgressDialog(DRemberValue.BoxContext);
		adp.showLoad("清理中...");

		final Handler deleteOver = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// This runs on the caller's thread once the worker has finished. It closes the
				// dialog, shows a message and refreshes bSelf, which must not be null.
				adp.Cancel();
				Toast.makeText(DRemberValue.BoxContext, "清理完毕", Toast.LENGTH_SHORT).show();
				bSelf.refreshSetList();

			}

		};

		// Deleting files can take time, so it runs on a worker thread. Both directories are
		// removed, cacheSize is set to zero, and then the Handler is notified.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = new File(CachePath);

				if (file.exists()) {
					OWRFile.deleteDir(file);
				}

				file = new File(RCache.CachePath);
				if (file.exists()) {
					OWRFile.deleteDir(file);
				}
				cacheSize = 0;
				deleteOver.sendMessage(deleteOver.obtainMessage());
			}
		}).start();

	}

	/**
	 * 获取缓存大小
	 */
	public static void getCacheSize(final BSelfFragment bSelf) {
		// The Handler is bound to the caller's Looper, so bSelf.Init runs on that thread after
		// cacheSize has been updated.
		final Handler update = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				bSelf.Init();

			}

		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				long cc = 0;
				File file = null;

				file = new File(CachePath);
				try {
					// If measuring one directory fails, that directory counts as 0 and the other
					// is still added. For example, a failure here plus 5,000 bytes in the second
					// directory gives a cacheSize of 5,000.
					cc = MainActive.getDirectorySize(file);
				} catch (Exception e) {
					e.printStackTrace();
					cc = 0;
				}
				long cc1 = 0;
				file = new File(RCache.CachePath);
				try {
					cc1 = MainActive.getDirectorySize(file);
				} catch (Exception e) {
					e.printStackTrace();
					cc1 = 0;
				}
				cc += cc1;
				cacheSize = cc;

				// With a null bSelf, only cacheSize is updated and no callback is sent.
				if (bSelf != null) {
					update.sendMessage(update.obtainMessage());
				}
			}
		}).start();

	}

	/**
	 * 橙光服务器连接状态
	 * 
	 * @return
	 */
	public static String ReadOrgChanel() {

		// The layout is the version followed by one string. "" means nothing is cached or the file
		// is unusable.
		String strFile = CachePath + "chanel_Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return "";
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return "";
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号

			if (ver != CacheVer) {
				f.delete();
				return "";
			}

			String chanel = ofs.read_string();
			ofs.close_read();
			return chanel;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 写入橙光服务器状态
	 * 
	 * @param RUBcode
	 */
	public static void WriteOrgChanel(String RUBcode) {

		String strFile = CachePath + "chanel_Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号
			// The string is stored exactly as given, and ReadOrgChanel returns it unchanged.
			OWRFile.writeString(RUBcode, al);
			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 取橙光用户登录信息,缓存的 uid 须与当前登录用户一致
	 * 
	 * @return
	 */
	public static boolean ReadOrgLoginInfor() {
		String strFile = CachePath + "orgLoginInfor.Cache";
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

			Date d = new Date();
			long time = f.lastModified();
			int minTime = (int) ((d.getTime() - time) / 1000);
			if (minTime > CACHE_TIME) {
				return false;
			}
			OWRFile ofs = new OWRFile(strFile);

			int ver = ofs.read_int32();// 版本号

			if (ver != CacheVer) {
				f.delete();
				return false;
			}
			String uuid = ofs.read_string();
			// The uid stored first lets a cache belonging to a different logged-in user be thrown
			// away: the file is deleted and Login keeps its current fields. Login and its uid have
			// to be non-null, or the caught exception makes this return false.
			if (!DRemberValue.Login.uid.equals(uuid)) {

				f.delete();
				return false;
			} else {
				// The remaining fields are read into the existing Login object, in the order
				// Login.WriteCache wrote them.
				DRemberValue.Login.ReadCache(ofs);
				ofs.close_read();
			}

			Log.d(TAG, "读取用户信息缓存成功");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 写入用户登录信息
	 */
	public static void WriteOrgLoginInfor() {

		String strFile = CachePath + "orgLoginInfor.Cache";
		try {
			File file = new File(strFile);
			if (file.exists()) {
				file.delete();
			}
			ArrayList<Byte> al = new ArrayList<Byte>();
			OWRFile.writeInt(CacheVer, al);// 版本号

			// The uid is written before Login's own data because ReadOrgLoginInfor compares it
			// before reading anything else.
			OWRFile.writeString(DRemberValue.Login.uid, al);
			DRemberValue.Login.WriteCache(al);

			OWRFile.writeFile(strFile, al);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
