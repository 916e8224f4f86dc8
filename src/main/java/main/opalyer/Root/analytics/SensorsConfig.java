/*
 * Holds the analytics accept and send URLs and the SDK debug mode. The URLs load from the "user"
 * preferences on construction, falling back to built-in defaults, and save() writes them back.
 */
package main.opalyer.Root.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import main.opalyer.MyApplication;
import main.opalyer.util.SharedPrefs;

public class SensorsConfig {
	public static boolean enabled = true;

	public String acceptUrl;
	public String sendUrl;
	/**
	 * Not persisted; every new instance starts with DEBUG_OFF.
	 */
	public SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
	private SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, "user");

	public SensorsConfig() {
		loadUrls();
	}

	public void save() {
		prefs.putString("accept",  acceptUrl);
		prefs.putString("send",  sendUrl);
		prefs.commit();
	}

	private void loadUrls() {
		acceptUrl = prefs.getString("accept", "http://analytics.example:8106/sa?project=default");
		sendUrl = prefs.getString("send", "http://analytics.example:8106/config/?project=default");
	}
}
