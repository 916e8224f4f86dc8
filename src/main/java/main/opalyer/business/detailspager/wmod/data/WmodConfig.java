/*
 * Keeps a per-game wmod setting in a small JSON file under OrgConfigPath.PathBase, with one file
 * per gid. Build it with a gid, then call getWmodConfig to load the public fields or setWmodConfig
 * to change and save them. The static helpers do a load and return one id only while the mod is
 * switched on.
 */
package main.opalyer.business.detailspager.wmod.data;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WmodConfig {
	/**
	 * Full path of this gid's file. For example, gid "123" gives PathBase + "WmodConfig/123.wf".
	 */
	private String WmodFile;
	public boolean isPlayWithWmod = false;
	public String groupId = "";//组id 如果是旧的数据这个值保存的就是wmodid 反之则是 组id
	public String wmodId = "";
	public String wmodVer = "";

	public WmodConfig(String gid) {
		try {
			WmodFile = OrgConfigPath.PathBase + "WmodConfig/" + gid + ".wf";
			// 如果basePath不存在，则创建basePath对应目录
			File dir = new File(OrgConfigPath.PathBase + "WmodConfig/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file exists and parses. A missing file or bad JSON resets every
	 * field through initData and returns false, so fields never keep values from an earlier load.
	 */
	public boolean getWmodConfig() {
		try {
			if(FileUtils.exists(WmodFile)){
				FileBuffer fileBuffer = new FileBuffer(WmodFile);
				String data = fileBuffer.readString();

				JSONObject object = new JSONObject(data);
				// Stored keys differ from field names: "wmodId" holds the group id and
				// "wmodId_new" holds the mod id, matching what setWmodConfig writes. A missing key
				// reads as false or "".
				this.isPlayWithWmod = object.optBoolean("isPlayWithWmod");
				this.groupId = object.optString("wmodId");
				this.wmodVer = object.optString("wmodVer");
				this.wmodId = object.optString("wmodId_new");
				return true;
			}else{
				initData();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initData();
		return false;
	}

	private void initData(){
		this.isPlayWithWmod = false;
		this.wmodId = "";
		this.wmodVer = "";
		this.groupId = "";
	}

	/**
	 * @param isPlay
	 *            是否开启wmod
	 */
	public void setWmodConfig(boolean isPlay, String groupId, String wmodVer, String wmodId_new) {
		// Fields are assigned before the JSON is written, so they hold the new values even if
		// writing fails.
		try {
			this.isPlayWithWmod = isPlay;
			this.wmodId = wmodId_new;
			this.wmodVer = wmodVer;
			this.groupId = groupId;
			// 将数据写入config文件
			JSONObject jsonObjectNewData = new JSONObject();
			jsonObjectNewData.put("isPlayWithWmod", isPlay);
			jsonObjectNewData.put("wmodId", groupId);
			jsonObjectNewData.put("wmodVer", wmodVer);
			jsonObjectNewData.put("wmodId_new", wmodId_new);
			ArrayList<Byte> fileData = new ArrayList<>();
			FileBuffer.putString(jsonObjectNewData.toString(), fileData);
			FileBuffer.writeBytesToFile(WmodFile, fileData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void deleteFile(){
		try{
			if(!TextUtils.isEmpty(WmodFile)){
				File file = new File(WmodFile);
				if(file.exists()){
					file.delete();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" unless a saved config loads and isPlayWithWmod is true. A failed load leaves
	 * isPlayWithWmod false through initData.
	 */
	public static String getGroupId(String gid) {
		String groupid = "";
		try {
			WmodConfig wmodConfig = new WmodConfig(gid);
			wmodConfig.getWmodConfig();
			if (wmodConfig.isPlayWithWmod) {
				groupid = wmodConfig.groupId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupid;
	}

	/**
	 * Works like getGroupId but returns the mod id, which is stored under "wmodId_new".
	 */
	public static String getModId(String gid) {
		String groupid = "";
		try {
			WmodConfig wmodConfig = new WmodConfig(gid);
			wmodConfig.getWmodConfig();
			if (wmodConfig.isPlayWithWmod) {
				groupid = wmodConfig.wmodId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupid;
	}
}
