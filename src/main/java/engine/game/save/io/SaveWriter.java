/*
 * Turns a SaveData into the JSON layout that SaveParser reads back, with one top-level key per
 * section: Header, Logic, Canvas, Music, Thumbnail, SystemDefine, RePlay, MovePic, PlayerBuyItem
 * and OAF2. The three public methods run the same ten section writers into a fresh object. They
 * differ only in wrapping: one save keyed by its slot, one save unwrapped, or a list keyed by each
 * save's slot. Each section writer catches its own exceptions, so a section that fails is left out
 * instead of stopping the save. org.json drops a key whose put value is null.
 */
package engine.game.save.io;

import engine.game.cloud.CloudSaveManager;
import engine.game.save.model.SaveData;
import engine.game.save.model.SaveInfo;

import java.util.List;

import org.json.JSONObject;

public class SaveWriter
{
	public String toJson(SaveData data)
	{
		JSONObject root = new JSONObject();
		toJsonBody(data, root);
		writeLogic(data, root);
		writeCanvas(data, root);
		writeMusic(data, root);
		writeThumbnail(data, root);
		writeSystemDefine(data, root);
		writeReplay(data, root);
		writeMovePic(data, root);
		writePlayerBuyItem(data, root);
		writeOaf2(data, root);
		
		JSONObject save = new JSONObject();
		try
		{
			//以存档位为键
			save.put("" + data.slot, root);
			// For slot 3 this gives {"3": {...}}; the method returns null if the wrapping put
			// throws.
			return save.toString();
		}
		catch(Throwable e)
		{
			return null;
		}	
	}

	/**
	 * Same body as toJson, without the slot wrapper.
	 */
	public String toJsonBody(SaveData data,boolean isRun)
	{
		JSONObject save = new JSONObject();
		toJsonBody(data, save);
		writeLogic(data, save);
		writeCanvas(data, save);
		writeMusic(data, save);
		writeThumbnail(data, save);
		writeSystemDefine(data, save);
		writeReplay(data, save);
		writeMovePic(data, save);
		writePlayerBuyItem(data, save);
		writeOaf2(data, save);
		
		return save.toString();
	}
	

	public String toJsonList(List<SaveData> list,int idx)
	{
		JSONObject root = new JSONObject();
		try
		{
			for(SaveData data : list)
			{	
				JSONObject save = new JSONObject();
				toJsonBody(data, save);
				writeLogic(data, save);
				writeCanvas(data, save);
				writeMusic(data, save);
				writeThumbnail(data, save);
				writeSystemDefine(data, save);
				writeReplay(data, save);
				writeMovePic(data, save);											
				writePlayerBuyItem(data, save);
				writeOaf2(data, save);
				// The slot is the key, so saves sharing a slot keep only the later one. An
				// exception ends the loop, and what was built so far is returned.
				root.put("" + data.slot, save);
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * This private overload writes only the Header section; Java selects it by the JSONObject
	 * argument.
	 */
	private void toJsonBody(SaveData data, JSONObject root)
	{
		JSONObject header = new JSONObject();
		try
		{
			header.put("Platform", data.header.platform);
			header.put("Version", data.header.version);
			header.put("Name", data.header.name);
			header.put("StoryName", data.header.storyName);
			header.put("SaveTime", data.header.saveTime);
			header.put("IsFreeLimit", data.header.isFreeLimit);
			root.put("Header", header);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}


	private void writeLogic(SaveData data, JSONObject root)
	{
		// Starts at depth 0, so only the top frame is attached to root.
		writeStory(data.logic, null,0,root);
	}

	/**
	 * The top call creates saveInfo. Nested calls receive a prepared SubStory object with a null
	 * root, fill it in place, and leave attaching it to the caller. The depth argument decides
	 * only attachment; Depth is written from logic.depth.
	 */
	private void writeStory(SaveInfo logic,JSONObject saveInfo,int depth, JSONObject root)
	{
		try
		{	
			if (saveInfo == null)
				saveInfo = new JSONObject();
			saveInfo.put("Depth", logic.depth);
			saveInfo.put("StoryId", logic.storyId);
			saveInfo.put("Pos", logic.pos);
			saveInfo.put("IsHaveSub", logic.isHaveSub);
			if (logic.isHaveSub == 1) {

				JSONObject subStory = new JSONObject();
				writeStory(logic.subStory, subStory, depth + 1, null);
				saveInfo.put("SubStory", subStory);
			} else {

				// An empty string marks no sub-story; SaveParser checks IsHaveSub, not this value.
				saveInfo.put("SubStory", "");
			}

			JSONObject is=new JSONObject();
			// Replacing the null indentStack changes the caller's SaveInfo, and length 0 is
			// written.
			if (logic.indentStack == null)
				logic.indentStack = new String[0];
			for (int i = 0; i < logic.indentStack.length; ++i) {
				is.put("" + i, logic.indentStack[i]);
			}
			is.put("length", logic.indentStack.length);
			saveInfo.put("IndentStack", is);
			if (depth == 0&&root!=null)
			{
				root.put("Logic", saveInfo);
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}

	private void writeCanvas(SaveData data, JSONObject root)
	{
		try
		{
			JSONObject canvas = new JSONObject();
			// Written only when present; SaveParser sets floatStatusNew to null when the key is
			// absent.
			if(data.canvas.floatStatusNew != null)
				canvas.put("FloatStatusNew", data.canvas.floatStatusNew);
			canvas.put("FloatStatus", data.canvas.floatStatus);
			canvas.put("WeatherType", data.canvas.weatherType);
			
			// Joins with | and no trailing separator, so ["a|b","c"] becomes "a|b|c". SaveParser
			// splits every field and regroups them by seven, so each layer string should carry
			// seven fields.
			String layer = "";
			for(int i = 0; i < data.canvas.layers.length; ++i)
			{
				if(i == data.canvas.layers.length - 1)
					layer += data.canvas.layers[i];
				else
					layer += data.canvas.layers[i] + "|";
			}
			canvas.put("Layers", layer);
			
			canvas.put("CuiIndex", data.canvas.cuiIndex);
			canvas.put("LayerRotateInfo", data.canvas.layerRotateInfo);
			canvas.put("LayerMirrorInfo", data.canvas.layerMirrorInfo);
			canvas.put("lifeLine", data.canvas.lifeLine);
			canvas.put("chatInfo", data.canvas.chatInfo);
			canvas.put("chatNewInfo", data.canvas.chatNewInfo);
			root.put("Canvas", canvas);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}

	private void writeMusic(SaveData data, JSONObject root)
	{
		try
		{		
			JSONObject music = new JSONObject();
			music.put("BGM", data.music.bgm);
			music.put("BGS", data.music.bgs);
			music.put("SE", data.music.se);
			music.put("Voice", data.music.voice);
			music.put("BGMV", data.music.bgmVolume);
			music.put("BGSV", data.music.bgsVolume);
			music.put("SEV", data.music.seVolume);
			music.put("VoiceV", data.music.voiceVolume);

			music.put("BGMFade", data.music.bgmFade);
			music.put("BGMFadeTime", data.music.bgmFadeTime);
			music.put("BGMFadeTimeMax", data.music.bgmFadeTimeMax);
			music.put("BGSFade", data.music.bgsFade);
			music.put("VoiceFadeTime", data.music.voiceFadeTime);
			music.put("VoiceFadeTimeMax", data.music.voiceFadeTimeMax);
			root.put("Music", music);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}
	
	private void writeSystemDefine(SaveData data, JSONObject root)
	{
		try
		{	
			JSONObject system_define = new JSONObject();
			String vars = "";
			// Same join as the layers; an empty array writes "", which SaveParser reads back as
			// one empty entry.
			for(int i = 0; i < data.systemDefine.vars.length; ++i)
			{
				if(i == data.systemDefine.vars.length - 1)
					vars += data.systemDefine.vars[i];
				else
					vars += data.systemDefine.vars[i] + "|";
			}
			system_define.put("Vars", vars);
			
			String strings = "";
			for(int i = 0; i < data.systemDefine.strings.length; ++i)
			{
				if(i == data.systemDefine.strings.length - 1)
					strings += data.systemDefine.strings[i];
				else
					strings += data.systemDefine.strings[i] + "|";
			}
			system_define.put("String", strings);

			if(data.systemDefine.varStrings!=null)
				system_define.put("varString",data.systemDefine.varStrings);
			root.put("SystemDefine", system_define);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}

	private void writeReplay(SaveData data, JSONObject root)
	{
		try
		{
			// Index keys plus length, the form parseReplay expects; a null messages array throws,
			// and RePlay is left out.
			int len = data.replay.messages.length;
			JSONObject re = new JSONObject();
			for (int i = 0; i < len; ++i) {
				re.put("" + i, data.replay.messages[i]);
			}
			re.put("length", len);
			root.put("RePlay", re);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}		
	}
	
	private void writeThumbnail(SaveData data, JSONObject root)
	{
		// With no thumbnail, the Thumbnail key is not written at all.
		if(data == null)
			return;
		if (data.thumbnail == null)
			return;

		JSONObject thumbnail = new JSONObject();
		try
		{

			// base64 is not copied from the model; it is built as an image address from the
			// CloudSaveManager instance's guid and saveVersion.
			thumbnail.put("base64", "http://pic.save-host.example/title/" + CloudSaveManager.getInstance().guid + "_" + CloudSaveManager.getInstance().saveVersion + ".jpg!470x270");
			thumbnail.put("screenshot", data.thumbnail.screenshot);
			thumbnail.put("cloudImageUrl", data.thumbnail.cloudImageUrl);
			root.put("Thumbnail", thumbnail);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}

	private void writeMovePic(SaveData data, JSONObject root)
	{
		try
		{
			// A null movePic drops the key, and parseMovePic then returns null.
			root.put("MovePic", data.movePic);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}

	private void writePlayerBuyItem(SaveData data,JSONObject root)
	{
		try
		{
			root.put("PlayerBuyItem", data.playerBuyItem);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}

	private void writeOaf2(SaveData data, JSONObject root)
	{
		try
		{
			root.put("OAF2", data.oaf2);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}	
	}
	
	
}
