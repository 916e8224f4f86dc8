/*
 * Fetches a game's quality and size info on a new background thread, writes it into the given data
 * object, then calls the one static LoadFinish listener. The two loadPawn overloads send the same
 * request and parse the reply the same way for DGameDataAll and DGameDataRe; only the first logs
 * the URL. The listener runs on the worker thread, and only when status is 1 and all four fields
 * parsed.
 */
package main.box.logical;

import android.util.Log;

import main.box.data.DGameDataAll;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *游戏质量、人币异步获取
 * */
public class LLoadGetPawnHigh {

	public interface LoadFinish {
		public void OnLoadFinish();
	}

	/**
	 * Shared by every load of both overloads; setting it again replaces the previous listener.
	 */
	public static LoadFinish lFinish;

	public static void SetOnLoadFinish(LoadFinish lFinishA) {
		lFinish = lFinishA;
	}

	public static void loadPawn(final DGameDataAll data) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				String url = DWebConfig.newApiBase + "?action=get_game_quality"
						+ "&gindex=" + data.gindex + "&version=" + data.ver
						+ "&token=" + DRemberValue.Login.token;
				// 日志中不输出token
				Log.d("Pawn", "Highurl:"+url.substring(0, url.indexOf("&token=")));
				String result = OWeb.GetUrl(url);
				// A null reply ends the thread with no callback and leaves data unchanged.
				if (result != null) {
					try {
						JSONObject lhresObject = new JSONObject(result);
						if (lhresObject.getInt("status") == 1) {

							// Fields are written one by one, so a missing key throws after the
							// earlier fields were already set, and the callback is skipped.
							data.qualityOph = lhresObject.getJSONObject("data")
									.getString("quality_oph");
							data.qualityOpl = lhresObject.getJSONObject("data")
									.getString("quality_opl");
							data.highSize = lhresObject.getJSONObject("data")
									.getInt("high_size");
							data.lowSize = lhresObject.getJSONObject("data").getInt(
									"low_size");
							
							if(lFinish!=null){
								// This call happens on the worker thread, not the UI thread.
								lFinish.OnLoadFinish();
							}
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	public static void loadPawn(final DGameDataRe data) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				String url = DWebConfig.newApiBase + "?action=get_game_quality"
						+ "&gindex=" + data.gindex + "&version=" + data.ver
						+ "&token=" + DRemberValue.Login.token;
				// Same request and parsing as the DGameDataAll overload, without logging the URL.
				String result = OWeb.GetUrl(url);
				if (result != null) {
					try {
						JSONObject lhresObject = new JSONObject(result);
						if (lhresObject.getInt("status") == 1) {

							data.qualityOph = lhresObject.getJSONObject("data")
									.getString("quality_oph");
							data.qualityOpl = lhresObject.getJSONObject("data")
									.getString("quality_opl");
							data.highSize = lhresObject.getJSONObject("data")
									.getInt("high_size");
							data.lowSize = lhresObject.getJSONObject("data").getInt(
									"low_size");
							
							if(lFinish!=null){
								lFinish.OnLoadFinish();
							}
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}
}
