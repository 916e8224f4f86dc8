/*
 * Loads a save document into one shared JSON root and lets callers pull each top-level section out
 * as its own model object. Text from the first constructor goes through a BinaryFileReader; the
 * second constructor parses its string directly. A parse failure is logged and leaves root null.
 * The section parsers catch their own exceptions and return default models when a section is
 * missing or malformed. The three raw-section getters at the end have no such guard.
 */
package engine.game.save.io;

import android.util.Log;

import engine.font.BinaryFileReader;
import engine.game.save.model.Canvas2;
import engine.game.save.model.EventData;
import engine.game.save.model.ReplayData;
import engine.game.save.model.SaveHeader;
import engine.game.save.model.SaveInfo;
import engine.game.save.model.SystemDefine;
import engine.game.save.model.Thumbnail;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveParser {

	/**
	 * Parsed document read by every parse method; it stays null when the constructor's parsing
	 * failed.
	 */
	private JSONObject root;

	public SaveParser(String text) {
		loadText(text);
	}

	private void loadText(String text) {

		try {

			// Only the string read back from the reader is parsed, and the reader is released
			// before parsing, so invalid JSON still frees it.
			BinaryFileReader r = new BinaryFileReader(text, true, true);
			String xml = r.readString();
			r.release();
			root = new JSONObject(xml);
		} catch (Throwable e) {

			e.printStackTrace();
			Log.e("SAVE_LOG", e.toString());
		}
	}

	public SaveParser(String key, boolean binary) {
		loadJson(key, binary);
	}

	private void loadJson(String key, boolean binary) {

		try {
			// The argument is itself the JSON document, with no reader step.
			root = new JSONObject(key);
		} catch (Throwable e) {

			e.printStackTrace();
			Log.e("SAVE_LOG", e.toString());
		}

	}

	public SaveHeader parseHeader() {
		SaveHeader header = new SaveHeader();
		try {
			// A missing Header makes h null, and the resulting exception is caught, so an
			// untouched SaveHeader is returned. Absent keys give "" or 0.
			JSONObject h = root.optJSONObject("Header");
			header.platform = h.optString("Platform");
			header.version = h.optString("Version");
			header.name = h.optString("Name");
			header.storyName = h.optString("StoryName");
			header.saveTime = h.optLong("SaveTime");
			header.isFreeLimit = h.optInt("IsFreeLimit");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return header;
	}

	/**
	 * Recursion counter for parseStory, kept at -1 between calls; parseLogic reads it afterwards
	 * as the nesting level.
	 */
	private int depth;

	public SaveInfo parseLogic() {
		JSONObject l = root.optJSONObject("Logic");
		depth = -1;
		SaveInfo si = parseStory(l);
		SaveInfo ret = new SaveInfo();
		// Each parseStory call adds one, so a top story with one sub-story that has none ends at 1
		// (-1, 0, 1). This level is separate from the saved Depth field.
		ret.level = depth;
		ret.depth = si.depth;
		ret.storyId = si.storyId;
		ret.pos = si.pos;
		ret.isHaveSub = si.isHaveSub;
		ret.indentStack = si.indentStack;
		ret.subStory = si.subStory;
		depth = -1;
		return ret;
	}

	/**
	 * Reads one story frame and follows SubStory only when IsHaveSub is 1, mirroring
	 * SaveWriter.writeStory. On an exception it returns si as it stood: blank if the failure came
	 * before construction.
	 */
	private SaveInfo parseStory(JSONObject l) {
		++depth;
		SaveInfo si = new SaveInfo();
		try {
			int Depth = l.optInt("Depth");
			int StoryId = l.optInt("StoryId");
			int Pos = l.optInt("Pos");
			int IsHaveSub = l.optInt("IsHaveSub");

			JSONObject subStory = l.optJSONObject("SubStory");

			JSONObject is = l.optJSONObject("IndentStack");
			// IndentStack is an object holding a length key plus index keys "0" to length-1; with
			// no length key, the array is empty.
			int len = is.optInt("length");
			String indentStack[] = new String[len];
			for (int i = 0; i < len; ++i) {
				indentStack[i] = is.optString("" + i);
			}
			si = new SaveInfo(Depth, StoryId, Pos, IsHaveSub, indentStack, null);
			if (IsHaveSub == 1) {

				si.subStory = parseStory(subStory);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return si;
	}

	public Canvas2 parseCanvas() {
		Canvas2 canvas = new Canvas2();
		try {
			JSONObject c = root.optJSONObject("Canvas");
			if (c.has("FloatStatusNew"))
				canvas.floatStatusNew = c.optJSONArray("FloatStatusNew");
			else
				canvas.floatStatusNew = null;
			canvas.floatStatus = c.optInt("FloatStatus");
			canvas.weatherType = c.optInt("WeatherType");

			// Limit -1 keeps trailing empty fields so positions stay aligned. Fields are regrouped
			// seven per layer for 50 layers, so layer 2 takes fields 14 to 20. With fewer than 350
			// fields the read throws, and later canvas fields keep their defaults.
			String layers[] = c.optString("Layers").split("\\|", -1);
			canvas.layers = new String[50];
			for (int i = 0; i < canvas.layers.length; ++i) {

				String a = layers[i * 7];
				String b = layers[i * 7 + 1];
				String d = layers[i * 7 + 2];
				String e = layers[i * 7 + 3];
				String f = layers[i * 7 + 4];
				String g = layers[i * 7 + 5];
				String h = layers[i * 7 + 6];

				canvas.layers[i] = a + "|" + b + "|" + d + "|" + e + "|" + f + "|" + g + "|" + h;
			}

			canvas.cuiIndex = c.optInt("CuiIndex");
			canvas.layerRotateInfo = c.optJSONArray("LayerRotateInfo");
			canvas.layerMirrorInfo = c.optJSONObject("LayerMirrorInfo");
			canvas.lifeLine = c.optJSONObject("lifeLine");

			// An array becomes index-keyed entries put into the Canvas2's existing chatInfo, an
			// object replaces it, and absence leaves it as it is.
			Object ll = c.opt("chatInfo");
			if (ll != null) {

				if (ll instanceof JSONArray) {

					JSONArray ar = (JSONArray) ll;
					for (int i = 0; i < ar.length(); ++i) {
						canvas.chatInfo.put("" + i, ar.optJSONObject(i));
					}
				} else {

					canvas.chatInfo = (JSONObject) ll;
				}
			}

			// Same array-or-object handling as chatInfo.
			Object ll0 = c.opt("chatNewInfo");
			if( ll0 != null ) {

				if( ll0 instanceof JSONArray ){

					JSONArray ar=(JSONArray)ll0;
					for( int i=0;i<ar.length();++i ) {

						canvas.chatNewInfo.put("" + i, ar.optJSONObject(i));
					}
				} else {

					canvas.chatNewInfo = (JSONObject) ll0;
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return canvas;
	}

	public EventData parseMusic() {
		EventData data = new EventData();
		try {
			JSONObject m = root.optJSONObject("Music");
			data.bgm = m.optString("BGM");
			data.bgs = m.optString("BGS");
			data.se = m.optString("SE");
			data.voice = m.optString("Voice");
			data.bgmVolume = m.optInt("BGMV");
			data.bgsVolume = m.optInt("BGSV");
			data.seVolume = m.optInt("SEV");
			data.voiceVolume = m.optInt("VoiceV");

			data.bgmFade = m.optBoolean("BGMFade");
			data.bgmFadeTime = m.optInt("BGMFadeTime");
			data.bgmFadeTimeMax = m.optInt("BGMFadeTimeMax");
			data.bgsFade = m.optBoolean("BGSFade");
			data.voiceFadeTime = m.optInt("VoiceFadeTime");
			data.voiceFadeTimeMax = m.optInt("VoiceFadeTimeMax");


		} catch (Throwable e) {
			e.printStackTrace();
		}
		return data;
	}

	public SystemDefine parseSystemDefine() {
		SystemDefine sd = new SystemDefine();
		try {
			JSONObject s = root.optJSONObject("SystemDefine");
			// Limit -1 keeps trailing empty entries; a missing or empty value yields a single
			// empty-string element.
			sd.vars = s.optString("Vars").split("\\|", -1);
			sd.strings = s.optString("String").split("\\|", -1);
			// An object is kept, an array becomes index-keyed strings, and any other type leaves
			// varStrings as constructed.
			Object varStrings = s.opt("varString");
			if( varStrings instanceof JSONObject ) {

				sd.varStrings = (JSONObject)varStrings;
			} else if( varStrings instanceof JSONArray ) {

				sd.varStrings=new JSONObject();
				JSONArray ar=(JSONArray)varStrings;
				for( int i=0;i<ar.length();++i ) {

					sd.varStrings.put(""+i,ar.optString(i));
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sd;
	}

	public ReplayData parseReplay() {
		ReplayData rp = new ReplayData();
		try {
			JSONObject r = root.optJSONObject("RePlay");
			// Reads the length-plus-index layout that writeReplay produces.
			int len = r.optInt("length");
			String r1[] = new String[len];
			for (int i = 0; i < len; ++i) {
				r1[i] = r.optString("" + i);
			}
			rp.messages = r1;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return rp;
	}

	public Thumbnail parseThumbnail() {
		Thumbnail t = new Thumbnail();
		try {
			JSONObject th = root.optJSONObject("Thumbnail");
			t.base64 = th.optString("base64");
			t.screenshot = th.optString("screenshot");
			t.cloudImageUrl = th.optString("cloudImageUrl");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * These return the raw section, or null when it is absent, and need root to have parsed.
	 */
	public JSONObject parseMovePic() {
		return root.optJSONObject("MovePic");
	}

	public JSONObject parsePlayerBuyItem() {
		return root.optJSONObject("PlayerBuyItem");
	}

	public JSONObject parseOaf2() {
		return root.optJSONObject("OAF2");
	}

}
