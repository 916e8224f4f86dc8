/*
 * Tracks one game's resource download: display data, byte totals and a list of DFileData entries
 * still to fetch. A new download starts from guid and version; DownFileMap fetches the binary file
 * list, DownNextFile or MulDownNextFile opens a connection per entry, and FinishDown drops each
 * finished entry until IsFinish sees an empty list. WriteDownFile saves the state to BasePath +
 * "down.status", and the path constructor or REReadDownFile reads it back. Write and the stream
 * constructor use a shorter layout that leaves out BasePath and gameDataName. Both layouts end
 * with the int 446289 and then maxFils; readers step back 4 bytes when that int is absent.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import main.box.root.RCache;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

public class DDownFileList {
	public int status = -1;
	private String url;// url
	public String title;// 标题
	public String msg;// 描述
	public String bitmapPath;// 图标路径
	public String GUID;// guid
	public int gindex;// index
	/**
	 * Sum of fileSize over the list. The readers below recompute nowLength rather than trusting
	 * the stored value.
	 */
	public int maxLength = 0;// 文件大小
	public int nowLength = 0;// 现在的文件大小
	public int afterlength = 0;// 现在的文件大小
	public int maxFils = 0;// 最大文件数目
	public String BasePath;
	public String gameDataName;
	public int ver;// game version
	public int type = -1;
	private Bitmap bitmap;// 图标
	public String speed = "0B/s";
	public String downDes = " ";
	public DGameDataRe gameData;// game data

	/**
	 * Set to 0 only when DownFileMap falls back from Map_32.bin to Map.bin.
	 */
	public int gameDownQu;
	public String qualityOph;// "1" 使用 Map_32.bin
	public String qualityOpl;
	public List<DFileData> files;// 文件列表
	public boolean isDownLogExist;// 下载日志是否在
	/**
	 * Sets nowLength to the length of the given file, or 0 when the file is missing or the read
	 * throws.
	 */
	private void GetNowFile(String filePath) {
		File fp = null;
		try {
			fp = new File(filePath);// 获取文件
			if (fp.exists()) {
				nowLength = OWRFile.GetFileLen(filePath);// 获取文件的长度
			} else {
				nowLength = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			nowLength = 0;
		}
	}

	/**
	 * Reads the down.status layout written by WriteDownFile, in the same field order. Any
	 * exception while reading sets isDownLogExist back to false, even if the file exists.
	 */
	public DDownFileList(String gameDataPath) {
		try {
			File fp = new File(gameDataPath);
			if (!fp.exists()) {
				isDownLogExist = false;
			} else {
				isDownLogExist = true;
			}
			OWRFile fl = new OWRFile(gameDataPath);
			url = fl.read_string();
			title = fl.read_string();
			msg = fl.read_string();
			bitmapPath = fl.read_string();
			GUID = fl.read_string();
			gindex = fl.read_int32();
			ver = fl.read_int32();
			BasePath = fl.read_string();
			gameDataName = fl.read_string();
			maxLength = fl.read_int32();
			nowLength = fl.read_int32();
			type = fl.read_int32();
			int filesize = fl.read_int32();
			files = new ArrayList<DFileData>();// 文件列表
			// Only entries with type 1 count as downloaded. For example, sizes 100, 200 and 300
			// with types 1, -1 and 1 give nowLength 400, which replaces the stored value read
			// above.
			int doneSize = 0;
			for (int i = 0; i < filesize; i++) {
				DFileData fd = new DFileData(fl, true);// 获取文件
				files.add(fd);// 添加至列表
				if (fd.type == 1)// 是否完成
					doneSize += fd.fileSize;// 获取大小
			}
			// Older records may lack the marker. In that case the int just read belongs to
			// whatever follows, so the position is rewound by 4.
			int LIndexF = fl.read_int32();
			if (LIndexF == 446289) {
				maxFils = fl.read_int32();
			} else {
				fl.position -= 4;
			}
			nowLength = doneSize;
			afterlength = nowLength;
			GetGameIcon();
		} catch (Exception ex) {
			ex.printStackTrace();
			isDownLogExist = false;
		}
		// Built even when reading failed, so it shows whatever lengths were set before the
		// exception.
		downDes = OWRFile.FileSize(nowLength) + "/"
				+ OWRFile.FileSize(maxLength) + "   " + speed;

	}

	/**
	 * Builds a fresh download. Fields that the file constructors read from disk are derived here
	 * from gindex and DRemberValue.PathBase.
	 */
	public DDownFileList(String guid, String ver, String title, String msg,
			Bitmap bitmap, String bitmappath, int gameindex, String qualityOp) {
		qualityOph = qualityOp;
		// qualityOp must be non-null. Only the exact string "1" selects the Map_32.bin list.
		if (qualityOph.equals("1")) {
			url = DWebConfig.urlBaseres + "/web/" + guid + "/" + ver
					+ "/Map_32.bin";
		} else {
			url = DWebConfig.urlBaseres + "/web/" + guid + "/" + ver
					+ "/Map.bin";
		}
		GUID = guid;
		gindex = gameindex;
		gameData = new DGameDataRe();
		gameData.gindex = gindex;
		gameData.readGameCache();
		// Integer.valueOf throws NumberFormatException when ver is not a decimal integer, so the
		// constructor then fails.
		this.ver = Integer.valueOf(ver);
		files = new ArrayList<DFileData>();// 文件列表
		this.title = title;
		this.msg = msg;
		bitmapPath = bitmappath;
		if (bitmap != null)
			this.bitmap = bitmap;
		else
			this.bitmap = DRemberValue.LoadBitmap;
		BasePath = DRemberValue.PathBase + gindex + "/";
		gameDataName = BasePath + "game.oge";
		// Starts nowLength at the current size of BasePath + "game.oge", or 0 if that file does
		// not exist yet.
		GetNowFile(gameDataName);
	}

	/**
	 * 从数据流读取游戏下载信息
	 * 
	 * @param fl 数据流
	 */
	public DDownFileList(OWRFile fl) {
		url = fl.read_string();
		title = fl.read_string();
		msg = fl.read_string();
		bitmapPath = fl.read_string();
		GUID = fl.read_string();
		gindex = fl.read_int32();
		ver = fl.read_int32();
		maxLength = fl.read_int32();
		nowLength = fl.read_int32();
		type = fl.read_int32();
		int filesize = fl.read_int32();
		files = new ArrayList<DFileData>();// 文件列表
		nowLength = 0;
		for (int i = 0; i < filesize; i++) {
			DFileData fd = new DFileData(fl, false);// 获取文件
			files.add(fd);// 添加至列表
			nowLength += fd.fileSize;// 获取大小
		}
		int LIndexF = fl.read_int32();
		if (LIndexF == 446289) {
			maxFils = fl.read_int32();
		} else {
			fl.position -= 4;
		}
		// The listed files are the ones still remaining, so done bytes are the total minus their
		// sizes. For example, maxLength 1000 with remaining sizes 300 and 200 gives nowLength 500.
		nowLength = maxLength - nowLength;
		afterlength = nowLength;
		bitmap = DRemberValue.LoadBitmap;
	}

	/**
	 * 下载文件--地图
	 * 
	 * @return 下载结果
	 */
	public boolean DownFileMap() {
		// The list and total are reset first, so a failed fetch leaves an empty list and makes the
		// method return false.
		files.clear();
		maxLength = 0;
		byte[] bs = OWeb.DownFile(url);
		if (bs == null) {
			Log.d("DOWN", "以为自己有高清，其实没有");
			// The fallback URL is always Map.bin, whichever URL was tried first.
			url = DWebConfig.urlBaseres + "/web/" + GUID + "/" + ver
					+ "/Map.bin";
			gameDownQu = 0;
			bs = OWeb.DownFile(url);
		}

		if (bs != null) {
			OWRFile fl = new OWRFile(bs);
			// The downloaded list starts with an int count, followed by that many DFileData
			// records.
			int filesSize = fl.read_int32();
			maxFils = filesSize;
			for (int i = 0; i < filesSize; ++i) {
				DFileData fd = new DFileData(fl, false);
				maxLength += fd.fileSize;
				files.add(fd);
			}
			Log.d("DOWN", "start:");
			for (int i = 0; i < files.size(); ++i)
				files.get(i).disPlay(i);
			Log.d("DOWN", "end:");
		}
		return files.size() > 0;

	}

	/**
	 * 下载下一个文件
	 * 
	 * @return 返回下载的连接和下载的文件信息
	 */
	public Object[] DownNextFile() {
		// Returns {URLConnection, DFileData} for the first entry whose type is -1, or null when
		// there is none or the connection fails. Success leaves type at -1, so the same entry
		// comes back on the next call unless the caller changes it.
		Object[] obs = null;
		int index = GetdownFileIndex();
		if (index != -1) {
			DFileData fd = files.get(index);// 获取文件
			// Files are addressed by md5, with its first two characters used as a folder. An md5
			// shorter than 2 characters throws StringIndexOutOfBoundsException outside the try
			// block.
			String Url = DWebConfig.urlBaseres + "/shareres/"
					+ fd.md5.substring(0, 2) + "/" + fd.md5;
			Log.d("DOWN", "下载文件url:" + Url + " 文件名:" + fd.fileName);
			try {
				URLConnection connection = new URL(Url).openConnection();
				if (connection == null) {
					Log.d("DOWN", "null");
					fd.type = -1;
					return obs;
				}
				connection.connect();
				obs = new Object[] { connection, fd };
			} catch (Exception e) {
				Log.d("DOWN", "null");
				fd.type = -1;
				return obs;
			}
		}
		return obs;
	}

	/**
	 * 完成下载：移除文件并关闭流
	 * 
	 * @param instr 下载的流
	 * @param fd 下载的文件
	 */
	public boolean FinishDown(InputStream instr, DFileData fd) {
		// The entry is removed whether or not a stream is given. The result is true only when a
		// non-null stream closes without an IOException.
		boolean res = false;
		files.remove(fd);
		if (instr != null) {
			try {
				instr.close();
				res = true;
			} catch (IOException ex) {
			}
		}
		return res;
	}

	/**
	 * 获取下一个文件名字
	 * 
	 * @return 文件名
	 */
	public String GetFileNameNext() {
		// Reads index 0, not the first pending entry. It throws IndexOutOfBoundsException on an
		// empty list.
		return files.get(0).fileName;
	}

	/**
	 * 获取下一个文件的大小
	 * 
	 * @return 文件大小
	 */
	public int GetFileSizeNext() {
		return files.get(0).fileSize;
	}

	public void GetGameData() {
		if (gindex != -1) {

		}
	}

	/**
	 * 获取游戏 图标
	 */
	public void GetGameIcon() {
		String filePath = BasePath + "gameIcon.png";
		if (new File(filePath + "0").exists())
			bitmap = OBitmap.LoadBitamp(filePath);
		else
			bitmap = DRemberValue.LoadBitmap;
		// Whenever the shared placeholder is still in use, the icon is fetched from RCache through
		// bitmapPath and written to the "0"-suffixed file checked above.
		if (bitmap == DRemberValue.LoadBitmap) {
			LoadBitmap();
			OBitmap.saveBmp(filePath + "0", bitmap, Bitmap.CompressFormat.PNG);
		}
	}

	/**
	 * 获取需要下载的文件指针
	 * 
	 * @return 下载的指针
	 */
	public int GetdownFileIndex() {
		int index = -1;// 下载的指针
		for (int i = 0; i < files.size(); ++i) {// 开始遍历
			if (files.get(i).type == -1) {// 找到下载项
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 查看文件是否下载完毕
	 * 
	 * @return 下载完毕
	 */
	public boolean IsFinish() {
		return files.size() <= 0;
	}

	/**
	 * Unlike IsFinish(), a null or empty list gives false here. Otherwise it returns b, unless
	 * some entry still has type -1.
	 */
	public boolean IsFinish(boolean b) {
		if (files == null || files.size() <= 0) {
			return false;
		}
		boolean res = b;
		for (int i = 0; i < files.size(); ++i) {
			if (files.get(i).type == -1)
				res = false;
			Log.d("DOWN", "NAME:" + files.get(i).fileName);
			Log.d("DOWN", "md5:" + files.get(i).md5);
			Log.d("DOWN", "type:" + files.get(i).type);
		}
		
		for(int i=0;i<files.size();++i){
			files.get(i).disPlay(i);
		}

		Log.d("DOWN", "over:" + files.size());
		return res;
	}

	/**
	 * On a cache miss the current bitmap is kept unchanged.
	 */
	public void LoadBitmap() {
		byte[] bs = RCache.ReadCache(bitmapPath);
		if (bs != null) {
			bitmap = OBitmap.LoadBitmap(bs);
		}

	}

	/**
	 * Same as DownNextFile, but for a caller-chosen entry. A null entry gives null.
	 */
	public Object[] MulDownNextFile(DFileData fd) {
		Object[] obs = null;
		if (fd != null) {
			Log.d("DOWN", "md5:" + fd.md5);
			String Url = DWebConfig.urlBaseres + "/shareres/"
					+ fd.md5.substring(0, 2) + "/" + fd.md5;
			Log.d("DOWN", "下载文件url:" + Url + " 文件名:" + fd.fileName);
			try {
				URLConnection connection = new URL(Url).openConnection();
				if (connection == null) {
					Log.d("DOWN", "null");
					fd.type = -1;
					return obs;
				}
				connection.connect();
				obs = new Object[] { connection, fd };
			} catch (Exception e) {
				Log.d("DOWN", "null");
				fd.type = -1;
				return obs;
			}
		}
		return obs;
	}

	/**
	 * Same layout as the path constructor, but it replaces this object's fields in place. It
	 * returns true only when the file exists and parses fully.
	 */
	public boolean REReadDownFile() {
		boolean result = false;
		String filepath = BasePath + "down.status";
		try {
			if (new File(filepath).exists()) {// 如果文件存在
				isDownLogExist = true;
				OWRFile fl = new OWRFile(filepath);
				url = fl.read_string();// 读取地址
				title = fl.read_string();// 读取标题
				msg = fl.read_string();// 读取描述
				bitmapPath = fl.read_string();// 读取图片描述文件地址
				GUID = fl.read_string();// 读取GUID
				gindex = fl.read_int32();// 读取Integer
				ver = fl.read_int32();// 读取Integer
				BasePath = fl.read_string();
				gameDataName = fl.read_string();
				maxLength = fl.read_int32();// 读取Integer
				// The stored downloaded length is skipped, and nowLength is rebuilt from the type
				// 1 entries below.
				fl.read_int32();// 读取Integer
				type = fl.read_int32();
				// The stored type is read only to advance the stream. The field is always forced
				// to 2.
				type = 2;
				int filesize = fl.read_int32();// 读取Integer
				files = new ArrayList<DFileData>();// 文件列表
				int doneSize = 0;
				for (int i = 0; i < filesize; i++) {
					DFileData fd = new DFileData(fl, true);// 获取文件
					files.add(fd);// 添加至列表
					if (fd.type == 1)
						doneSize += fd.fileSize;// 获取大小
				}
				int LIndexF = fl.read_int32();
				if (LIndexF == 446289) {
					maxFils = fl.read_int32();
				} else {
					fl.position -= 4;
				}
				nowLength = doneSize;
				afterlength = nowLength;
				GetGameIcon();
				result = true;
			} else {
				isDownLogExist = false;
				result = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = false;
			isDownLogExist = false;
		}
		return result;
	}

	/**
	 * 获得ui显示的图片
	 * 
	 * @return
	 */
	public Bitmap UserBitmap() {
		// Falls back to the shared placeholder when the icon was never set or has been recycled,
		// so the UI never receives a recycled Bitmap.
		if (bitmap == null || bitmap.isRecycled())
			bitmap = DRemberValue.LoadBitmap;
		return bitmap;
	}

	/**
	 * 另一种写法
	 * 
	 * @param ls 字节列表
	 */
	public void Write(List<Byte> ls) {
		OWRFile.writeString(url, ls);
		OWRFile.writeString(title, ls);
		OWRFile.writeString(msg, ls);
		OWRFile.writeString(bitmapPath, ls);
		OWRFile.writeString(GUID, ls);
		OWRFile.writeInt(gindex, ls);
		OWRFile.writeInt(ver, ls);
		OWRFile.writeInt(maxLength, ls);
		OWRFile.writeInt(nowLength, ls);
		// The type is always written as 2, regardless of the type field.
		OWRFile.writeInt(2, ls);
		OWRFile.writeInt(files.size(), ls);// 输出文件数目(int)
		for (int i = 0; i < files.size(); i++) {// 输出文件列表
			files.get(i).Write(ls, false);
		}
		OWRFile.writeInt(446289, ls);
		OWRFile.writeInt(maxFils, ls);
	}

	/**
	 * 保存下载到本地（记录文件··down.status）
	 */
	public void WriteDownFile() {
		List<Byte> ls = new ArrayList<Byte>();
		OWRFile.writeString(url, ls);// 输出地址(String)
		OWRFile.writeString(title, ls);// 输出标题(String)
		OWRFile.writeString(msg, ls);// 输出描述信息(String)
		OWRFile.writeString(bitmapPath, ls);// 输出图片路径(String)
		OWRFile.writeString(GUID, ls);// 输出GUID(String)
		OWRFile.writeInt(gindex, ls);// 输出游戏索引(int)
		OWRFile.writeInt(ver, ls);// 输出游戏版本(int)
		OWRFile.writeString(BasePath, ls);// 寫出游戏根地址(String)
		OWRFile.writeString(gameDataName, ls);
		OWRFile.writeInt(maxLength, ls);// 输出文件大小(int)
		OWRFile.writeInt(nowLength, ls);// 输出已下载大小(int)
		OWRFile.writeInt(2, ls);
		OWRFile.writeInt(files.size(), ls);// 输出文件数目(int)
		for (int i = 0; i < files.size(); i++) {// 输出文件列表
			files.get(i).Write(ls, true);
		}
		OWRFile.writeInt(446289, ls);
		OWRFile.writeInt(maxFils, ls);
		// The game folder is created first, because writeFile targets a file inside it.
		File fp = new File(BasePath);
		if (!fp.exists()) {
			fp.mkdirs();
		}
		OWRFile.writeFile(BasePath + "down.status", ls);
	}
}
