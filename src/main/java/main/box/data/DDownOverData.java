/*
 * Keeps one downloaded game on local storage: its title, message, directory, guid, version,
 * gindex, icon and list of resource files. The filePath constructor reads fields in the same order
 * that WriteDownOverFile writes them to game.in. It then loads the icon, counts .jpg0 files, reads
 * map.oge into files and resFiles, and reads the open time. UpdateGame runs a DDownFileList on a
 * daemon thread and merges the remote file list with the local one by md5. It then rewrites
 * map.oge and queues the task on the shared download controller, or calls faliUpDate when nothing
 * new is found. The side files g.in, fc.in and ot.in in the same directory hold the gindex, a
 * flower count and the last open time.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import main.box.logical.LLoadGetPawnHigh;
import main.flower.SendFlower;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class DDownOverData {
	public String title;
	public String msg;
	public String guid;
	public Bitmap image;
	public String path;
	/**
	 * Overwritten by GetAllFiles with the version stored in map.oge, and compared with
	 * gameData.ver in GetGameUpDateSign.
	 */
	public int ver;
	public List<DFileData> files;
	/**
	 * False only for objects made by the first constructor.
	 */
	public boolean isNew;
	public boolean isNeedUpdate = false;
	/** 0 while the update-all task updates this game (GlobalData.UpdateTask), 1 once it is done. */
	public int updateState = -1;
	/**
	 * -1 means unknown: ReadGindex sets it when g.in is missing or unreadable, and GetGindex asks
	 * the server only in that case.
	 */
	public int gindex;
	//get gamedata
	public DGameDataRe gameData;
	public int gameSize;

	/**
	 * Reads gindex from g.in and counts .jpg0 files, but leaves files, resFiles and gameData null,
	 * so GetGameUpDateSign gives false until gameData is set.
	 */
	public DDownOverData(String title, String msg, Bitmap image, String path, String guid, int ver) {
		super();
		this.title = title;
		this.msg = msg;
		this.image = image;
		this.path = path;
		this.guid = guid;
		this.ver = ver;
		ReadGindex();
		GetLoadingCount();
		isNew = false;
	}

	/**
	 * Reads nothing from disk, so lcount stays 0 and files stays null; openDate becomes both the
	 * open time and the finish time.
	 */
	public DDownOverData(String title, String msg, Bitmap image, String path, String guid, int ver, String openDate, int gindex, int gameSize) {
		super();
		this.title = title;
		this.msg = msg;
		this.image = image;
		this.path = path;
		this.guid = guid;
		this.ver = ver;
		this.gindex = gindex;
		this.gameSize = gameSize;
		isNew = true;
		LGameTime = openDate;
		finishDownTime = openDate;
	}

	public DDownOverData(String filePath) {
		super();
		OWRFile rfile = new OWRFile(filePath);
		// readMs consumes the header tag first, and the reads that follow must match
		// WriteDownOverFile field for field, or every later value shifts.
		rfile.readMs();
		title = rfile.read_string();
		msg = rfile.read_string();
		path = rfile.read_string();
		guid = rfile.read_string();
		ver = rfile.read_int32();
		gindex = rfile.read_int32();
		// gameData gets the stored gindex before readGameCache, which does not touch rfile, so the
		// record reads continue in order afterwards.
		gameData = new DGameDataRe();
		gameData.gindex = gindex;
		gameData.readGameCache();
		LGameTime = rfile.read_string();
		gameSize = rfile.read_int32();
		finishDownTime = rfile.read_string();
		rfile.close_read();
		//load game pic
		String gpic = this.path + "gameIcon.png";
		// The existence check uses the gameIcon.png0 name that WriteDownOverFile and GetGameIcon
		// save to; without that file the shared placeholder bitmap is used.
		if (new File(gpic + "0").exists()) {
			image = OBitmap.LoadBitampAllPath(gpic, null);
		} else {
			image = DRemberValue.LoadBitmap;
		}
		//get the files that need up loading
		GetLoadingCount();
		//get files
		GetAllFiles();
		// Replaces the LGameTime just read from the record with the value in ot.in, or with "0"
		// when ot.in is missing.
		readOpenTime();
		isNew = true;
	}

	public int lcount = 0;//need load opgames

	/**
	 * The path is joined to each entry name without a separator, so path must end with one. For
	 * example, path "/g/" holding a.jpg0 and b.png0 gives lcount 1. An empty path or a missing
	 * directory leaves lcount at 0.
	 */
	public void GetLoadingCount() {
		lcount = 0;
		if (!path.equals("")) {
			File f = new File(path);
			if (f.exists()) {
				String[] gs = f.list();
				for (int i = 0; i < gs.length; i++) {
					String spath = path + gs[i];
					File sf = new File(spath);
					if (sf.exists()) {
						if (sf.getAbsolutePath().endsWith(".jpg0")) {
							lcount = lcount + 1;
						}
					}
				}
			}
		}
	}

	public void SetDownData(onStartDownData downData) {
		startDownData = downData;
	}

	/**
	 * Called by updateCheck after the merged update has been queued for download.
	 */
	public onStartDownData startDownData;

	public interface onStartDownData {
		public void OnDown();
	}

	/**
	 * The header tag depends on SendFlower.GetIsOldGame(path). Besides game.in, this also rewrites
	 * ot.in and saves the icon.
	 */
	public void WriteDownOverFile() {
		ArrayList<Byte> bs = new ArrayList<Byte>();
		if (SendFlower.GetIsOldGame(path)) {
			OWRFile.writeMs("ORGDAT", bs);
		} else {
			OWRFile.writeMs("ORGFAT", bs);
		}
		OWRFile.writeString(title, bs);
		OWRFile.writeString(msg, bs);
		OWRFile.writeString(path, bs);
		OWRFile.writeString(guid, bs);
		OWRFile.writeInt(ver, bs);
		OWRFile.writeInt(gindex, bs);
		OWRFile.writeString(LGameTime, bs);
		OWRFile.writeInt(gameSize, bs);
		OWRFile.writeString(finishDownTime, bs);
		OWRFile.writeFile(path + "game.in", bs);
		//save bitmap
		String gpic = this.path + "gameIcon.png0";
		writeOpenTime();
		// The shared placeholder is never saved, so the next load finds no icon file and falls
		// back to the placeholder again.
		if (image != DRemberValue.LoadBitmap) {
			OBitmap.saveALLPathBmp(gpic, image, Bitmap.CompressFormat.PNG);
		}
	}

	private void DisPlay(List<DFileData> files) {
		for (int i = 0; i < files.size(); i++) {
			Log.d("UPDATE", "文件名:" + files.get(i).fileName + "_md5:" + files.get(i).md5 + "_type" + files.get(i).type + "_start:" + files.get(i).startPos);
		}
	}

	/**
	 * Java evaluates the constructor arguments left to right, so each entry is read as name, md5,
	 * size and then start, the same order MakeNewMap writes. Every entry gets type 1.
	 */
	public void GetAllFiles() {
		files = new ArrayList<DFileData>();
		OWRFile rfile = new OWRFile(path + "map.oge");
		rfile.readMs();
		ver = rfile.read_int32();
		int ll = rfile.read_int32();
		for (int i = 0; i < ll; i++) {
			DFileData df = new DFileData(rfile.read_string(), rfile.read_string(), rfile.read_int32(), 1, rfile.read_int32());
			files.add(df);
		}
		GetHashRes();
	}

	public HashMap<String, DFileData> resFiles;

	/**
	 * Keys are lower-cased file names, and a later duplicate name replaces an earlier one. A null
	 * files list gives an empty map.
	 */
	public void GetHashRes() {
		resFiles = new HashMap<String, DFileData>();
		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				resFiles.put(files.get(i).fileName.toLowerCase(), files.get(i));
			}
		}
	}

	/**
	 * Acts only while the placeholder is shown. It deletes any old gameIcon.png0 before saving the
	 * loaded bitmap in its place.
	 */
	public void GetGameIcon() {
		if (gameData != null) {
			if (image == DRemberValue.LoadBitmap) {
				gameData.LoadBitmap();
				image = gameData.UseBitmap();
				String gpic = this.path + "gameIcon.png";
				File outIcon = new File(gpic + "0");
				if (outIcon.exists()) {
					outIcon.delete();
				}
				OBitmap.saveBmp(gpic + "0", image, Bitmap.CompressFormat.PNG);
			}
		}
	}

	/**
	 * Skipped while gindex is unknown. Exceptions from LoadBitmap are printed and swallowed.
	 */
	public void GetGameData() {
		if (gindex != -1) {
			try {
				gameData.LoadBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * g.in holds a single int32 with no header tag, matching WriteGindex. Any exception leaves
	 * gindex at -1.
	 */
	public void ReadGindex() {
		try {
			if (new File(path + "g.in").exists()) {
				OWRFile f = new OWRFile(path + "g.in");
				gindex = f.read_int32();
				f.close_read();
				if (gameData != null) {
					gameData.gindex = gindex;
				}
			} else {
				gindex = -1;
			}
		} catch (Exception e) {
			gindex = -1;
			e.printStackTrace();
		}
	}

	public void WriteGindex() {
		ArrayList<Byte> bs = new ArrayList<Byte>();
		OWRFile.writeInt(gindex, bs);
		OWRFile.writeFile(path + "g.in", bs);
	}

	public void GetGindex() {
		if (gindex == -1) {
			try {
				// Sent only while gindex is -1. A status of 1 with a non-null data.gindex is
				// parsed and saved to g.in, so later loads skip the request.
				String getUrl = DWebConfig.apiBase + "?action=guid_to_gindex&guid=" + guid + "&token=" + DRemberValue.Login.token;
				String a = OWeb.GetUrl(getUrl);
				if (a != null) {
					JSONObject jsonObject = new JSONObject(a);
					int status = jsonObject.getInt("status");
					if (status == 1) {
						String data = jsonObject.getJSONObject("data").getString("gindex");
						// org.json getString returns a JSON null as the text "null", hence the
						// string comparison.
						if (data != null && !data.equals("null")) {
							gindex = Integer.valueOf(data);
							WriteGindex();
						}
					}
				}
			} catch (JSONException e) {
				gindex = -1;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Example: local ver 3 and gameData.ver 5 give true. Equal versions, or no gameData, give
	 * false.
	 */
	public void GetGameUpDateSign() {
		if (gameData != null) {
			if (ver < gameData.ver) {
				isNeedUpdate = true;
			} else {
				isNeedUpdate = false;
			}
		} else {
			isNeedUpdate = false;
		}
	}

	public void UpdateGame(DGameDataAll gamedata) {
		DisPlay(files);
		DDownFileList ddown = new DDownFileList(gamedata.guid, gamedata.ver + "", gamedata.gameName, gamedata.msg, image, gamedata.picPath, gamedata.gindex, gamedata.qualityOph);
		Thread t = new Thread(new updateCheck(ddown));
		t.setDaemon(true);//设置线程为后台运行
		t.start();
	}

	/**
	 * The listener is registered before loadPawn runs. When the load finishes, it builds the task
	 * from gameData and starts the same daemon update thread as the other overload.
	 */
	public void UpdateGame() {
		DisPlay(files);
		LLoadGetPawnHigh.SetOnLoadFinish(new LLoadGetPawnHigh.LoadFinish() {

			@Override
			public void OnLoadFinish() {
				DDownFileList ddown = new DDownFileList(gameData.guid, gameData.ver + "", gameData.gameName, gameData.msg, image, gameData.picPath, gameData.gindex, gameData.qualityOph);
				Thread t = new Thread(new updateCheck(ddown));
				t.setDaemon(true);//设置线程为后台运行
				t.start();
			}
		});
		LLoadGetPawnHigh.loadPawn(gameData);
	}

	/**
	 * Runs on the worker thread and changes outer fields and the shared DRemberValue.DownGameList.
	 */
	class updateCheck implements Runnable {
		private DDownFileList dupdate;

		public updateCheck(DDownFileList dupdate) {
			super();
			this.dupdate = dupdate;
		}

		@Override
		public void run() {
			// When DownFileMap returns false, neither startDownData nor faliUpDate is called.
			if (dupdate.DownFileMap()) {
				dupdate.GetGameData();
				gameData.LoadBitmap();
				//合并文件列表
				Log.d("UPDATE", "更新后");
				DisPlay(dupdate.files);
				int len = GetOldGameResLen(dupdate);
				// len is passed by value, so it keeps the old game.oge size here, while addLen
				// holds the bytes of new files. A missing game.oge gives len 0, so addLen is 0 and
				// the fail callback runs.
				int addLen = ChangeMapFile(dupdate, len);
				if (addLen != 0) {
					//游戏不止一个版，是合成文件
					Log.d("UPDATE", "合成版");
					DisPlay(dupdate.files);
					MakeNewMap(dupdate);
					Log.d("UPDATE", "len:" + len);
					Log.d("UPDATE", "addLen:" + addLen);
					// Example: a 1000-byte game.oge plus new files of 200 and 300 bytes gives
					// maxLength 1500, with download progress starting at 1000.
					dupdate.maxLength = len + addLen;
					dupdate.nowLength = len;
					dupdate.afterlength = len;
					dupdate.type = 1;//set type
					dupdate.isDownLogExist = true;//set exist sign
					//删除游戏.in文件
					File f1 = new File(path + "game.in");
					if (f1.exists()) f1.delete();
					DRemberValue.dService.dwonMulControl.AddDownTask(dupdate, false);
					RmoveOverDataList(dupdate);
					if (startDownData != null) {
						startDownData.OnDown();
					}
				} else {
					//游戏只有一个版，无需合成文件
					if (faliUpDate != null) {
						faliUpDate.OnDo();
					}
				}
			}
		}

		/**
		 * Returns the size of game.oge under BasePath, or 0 when the file is missing or its length
		 * cannot be read.
		 */
		private int GetOldGameResLen(DDownFileList dupdate) {
			int len = 0;
			try {
				String gamePawnFile = dupdate.BasePath + "game.oge";
				if (new File(gamePawnFile).exists()) {
					len = OWRFile.GetFileLen(gamePawnFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return len;
		}

		/**
		 * Compares md5 values case-insensitively and returns the last matching index, or -1 when
		 * none match.
		 */
		private int FilesContain(List<DFileData> files, DFileData dFileData) {
			int sameIndex = -1;
			for (int i = 0; i < files.size(); i++) {
				if (files.get(i).md5.toLowerCase().equals(dFileData.md5.toLowerCase())) {
					sameIndex = i;
				}
			}
			return sameIndex;
		}

		/**
		 * New files are placed one after another past the current end. With len 1000, new a(200)
		 * and b(300) get startPos 1000 and 1200, and addLen is 500. Files already present keep
		 * their old startPos with type 1. When len is 0, nothing is marked.
		 */
		private int ChangeMapFile(DDownFileList dupdate, int len) {
			int addLen = 0;
			if (len != 0) {
				for (int i = 0; i < dupdate.files.size(); i++) {
					int fi = FilesContain(files, dupdate.files.get(i));
					if (fi == -1) {
						//have not same file
						Log.d("UPDATE", "新增文件" + dupdate.files.get(i).fileName);
						dupdate.files.get(i).type = -1;//set new
						dupdate.files.get(i).startPos = len;//add new len
						len = len + dupdate.files.get(i).fileSize;//new max len
						addLen = addLen + dupdate.files.get(i).fileSize;
					} else {
						Log.d("UPDATE", "已经存在文件" + dupdate.files.get(i).fileName);
						//have same file
						dupdate.files.get(i).type = 1;
						dupdate.files.get(i).startPos = files.get(fi).startPos;
					}
				}
			}
			return addLen;
		}

		/**
		 * Deletes map.oge in path, then writes the merged map under BasePath, creating that
		 * directory first. Each entry is written as name, md5, size and start, the order
		 * GetAllFiles reads.
		 */
		private void MakeNewMap(DDownFileList dupdate) {
			String fullFile = path + "map.oge";
			File f1 = new File(fullFile);
			if (f1.exists()) {
				f1.delete();
			}
			ArrayList<Byte> bs = new ArrayList<Byte>();
			OWRFile.writeMs("ORGRES", bs);
			OWRFile.writeInt(dupdate.ver, bs);
			int fl = dupdate.files.size();
			OWRFile.writeInt(fl, bs);
			for (int i = 0; i < fl; i++) {
				OWRFile.writeString(dupdate.files.get(i).fileName, bs);
				OWRFile.writeString(dupdate.files.get(i).md5, bs);
				OWRFile.writeInt(dupdate.files.get(i).fileSize, bs);
				OWRFile.writeInt(dupdate.files.get(i).startPos, bs);
			}
			File fp = new File(dupdate.BasePath);
			if (!fp.exists()) {
				fp.mkdirs();
			}
			OWRFile.writeFile(dupdate.BasePath + "map.oge", bs);
		}

		private void RmoveOverDataList(DDownFileList dupdate) {
			for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {
				if (DRemberValue.DownGameList.get(i).gindex == dupdate.gindex) {
					DRemberValue.DownGameList.remove(i);
					// Steps back after a removal so the entry that shifts into slot i is also
					// checked, and every match with this gindex is removed.
					i--;
				}
			}
		}
	}

	//flower record
	public int gameFlowerCon = 0;

	/**
	 * A negative count from SendFlower is stored as 0. fc.in holds a header tag followed by the
	 * count, and errors are only printed.
	 */
	public void writeFlowersCon() {
		try {
			gameFlowerCon = SendFlower.GetFlowersOnTime(gindex);
			if (gameFlowerCon < 0) {
				gameFlowerCon = 0;
			}
			ArrayList<Byte> bs = new ArrayList<Byte>();
			OWRFile.writeMs("orgflw", bs);
			OWRFile.writeInt(gameFlowerCon, bs);
			OWRFile.writeFile(path + "fc.in", bs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when fc.in is missing, its header tag does not match, or reading fails.
	 */
	public int readFlowersCon() {
		int con = -1;
		String path1 = path + "fc.in";
		if (!new File(path1).exists()) {
			return -1;
		}
		try {
			OWRFile rfile = new OWRFile(path1, true);
			if (rfile.readMs().equals("orgflw")) {
				con = rfile.read_int32();
				rfile.close_read();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}

	//微端开始打开游戏的时间（本地时间）
	public String LGameTime = "0";//local game time

	/**
	 * LGameTime is set on the caller's thread in yyyy-MM-dd_HH:mm:ss form, and ot.in is written on
	 * a separate thread.
	 */
	public void getGameOpenTime() {
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
		LGameTime = format.format(d);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				writeOpenTime();
			}
		});
		t.start();
	}

	/**
	 * ot.in holds one string with no header. A missing file or a read error gives "0".
	 */
	public void readOpenTime() {
		String ot = path + "ot.in";
		try {
			if (new File(ot).exists()) {
				OWRFile rfile = new OWRFile(ot);
				LGameTime = rfile.read_string();
				rfile.close_read();
			} else {
				LGameTime = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			LGameTime = "0";
		}
	}

	private void writeOpenTime() {
		ArrayList<Byte> bs = new ArrayList<Byte>();
		OWRFile.writeString(LGameTime, bs);
		OWRFile.writeFile(path + "ot.in", bs);
	}

	/**
	 * Stays empty unless the second or third constructor sets it.
	 */
	public String finishDownTime = "";

	public onFailUpdate faliUpDate;

	/**
	 * Called by updateCheck when the remote list adds no new bytes.
	 */
	public void SetFailUpdate(onFailUpdate faliUpDate) {
		this.faliUpDate = faliUpDate;
	}

	public interface onFailUpdate {
		public void OnDo();
	}

}
