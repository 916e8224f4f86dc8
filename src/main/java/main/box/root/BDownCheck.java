/*
 * Verifies a downloaded game folder. CheckMapStatus reads the map.oge index, and CheckResStatus
 * hashes each indexed slice of the game resources and compares it with the expected MD5 list. An
 * instance is built from either a DDownFileList or a DDownOverData, and the isNew flags passed
 * later must match that choice because the other field stays null. CheckMapStatus must run first,
 * since it fills the size and offset lists that CheckResStatus iterates; with empty lists
 * CheckResStatus returns true once game.oge exists.
 */
package main.box.root;

import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.rbrs.OWRFile;

public class BDownCheck {
	private DDownFileList data;
	private DDownOverData dataOver;
	/**
	 * Parallel lists: index i of sizeList and posList describes the same map entry.
	 */
	private List<Integer> sizeList;
	private List<Integer> posList;
	private String FilePath;

	public BDownCheck(DDownFileList dData) {
		data = dData;
		FilePath = data.BasePath;
		this.posList = new ArrayList<Integer>();
		this.sizeList = new ArrayList<Integer>();
	}

	public BDownCheck(DDownOverData data) {
		this.dataOver = data;
		this.FilePath = dataOver.path;
		this.posList = new ArrayList<Integer>();
		this.sizeList = new ArrayList<Integer>();

	}

	/**
	 * Each entry is read as name, MD5, length and offset; only the length and offset are kept. The
	 * lists are never cleared, so a second call appends the entries again.
	 */
	public boolean CheckMapStatus(boolean isNewDown) {
		try {
			File mapFile = new File(FilePath + "map.oge");
			if (!mapFile.exists()) {
				return false;
			}
			int ver = 0;
			Log.d("CHECK", "START");
			OWRFile obj = new OWRFile(FilePath + "map.oge");
			Log.d("CHECK", "MS:" + obj.readMs());
			ver = obj.read_int32();
			Log.d("CHECK", "ver:" + ver);
			int count = obj.read_int32();
			Log.d("CHECK", "count:" + count);
			for (int i = 0; i < count; i++) {
				String name = obj.read_string();
				Log.d("CHECK", "FileName:" + name);
				String md5 = obj.read_string();
				Log.d("CHECK", "MD5:" + md5);
				int len = obj.read_int32();
				Log.d("CHECK", "len:" + len);
				sizeList.add(len);
				int position = obj.read_int32();
				Log.d("CHECK", "startPos:" + position);
				posList.add(position);
			}
			// A flag that does not match the constructor used throws NullPointerException, which
			// is caught and returns false.
			if (isNewDown) {
				Log.d("CHECK", "MAP OK" + data.title);
			} else {
				Log.d("CHECK", "MAP OK" + dataOver.title);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean CheckResStatus(Boolean isNew) {

		if (isNew) {
			// 检查G文件
			try {
				File mapFile = new File(FilePath + "game.oge");
				if (!mapFile.exists()) {
					return false;
				}
				// Map entry i is compared with data.files entry i. A map with more entries than
				// files throws out of bounds and returns false.
				for (int i = 0; i < posList.size(); i++) {
					byte[] meByte = OWRFile.ReadRes(FilePath,
							posList.get(i).intValue(), sizeList.get(i)
									.intValue());
					if (meByte == null) {
						return false;
					}
					// replaceAll takes a regular expression, so the dot in ".mp3" matches any
					// character.
					String oFile = data.files.get(i).md5.toLowerCase()
							.replaceAll(".mp3", "");
					// A mismatched hash fails the check only for files of type 1; other types are
					// not verified.
					if (!(getFileMD5(meByte)).toLowerCase().equals(oFile)
							&& data.files.get(i).type == 1) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		} else {
			try {
				File mapFile = new File(FilePath + "game.oge");
				if (!mapFile.exists()) {
					return false;
				}
				for (int i = 0; i < posList.size(); i++) {
					byte[] meByte = OWRFile.ReadRes(FilePath,
							posList.get(i).intValue(), sizeList.get(i)
									.intValue());
					// A null slice makes getFileMD5 return null, and the call on it throws; the
					// exception is caught and the method returns false.
					if (!(getFileMD5(meByte)).toLowerCase().equals(
							dataOver.files.get(i).md5.toLowerCase())
							&& dataOver.files.get(i).type == 1) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

	}

	/**
	 * Each digest byte is shifted into 0–255 and written as two hex digits, giving 32 characters.
	 * For example -1 becomes 255, "ff", and 10 becomes "0a". Returns null for null input.
	 */
	public String getFileMD5(byte[] data) {
		String filemd5 = null;
		if (data != null) {
			StringBuffer fileMD5 = new StringBuffer("");
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(data, 0, data.length);
				byte[] buffer = md5.digest();
				int value;
				for (int i = 0; i < buffer.length; i++) {
					value = buffer[i];
					if (value < 0) {
						value += 256;
					}
					if (value < 16) {
						fileMD5.append("0");
					}
					fileMD5.append(Integer.toHexString(value));
				}
				filemd5 = fileMD5.toString();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return filemd5;
	}
}
