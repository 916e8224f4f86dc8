package main.box.root;

import main.box.data.DRemberValue;
import main.opalyer.util.SharedPrefs;

/**
 * Local settings of the home app, one string a key ("SortStatus", "game_over_tip", ...). A key
 * never set reads "0". Needs DRemberValue.BoxContext when first used.
 */
public class GameLocalInfor {

	private static GameLocalInfor instance;

	private final SharedPrefs prefs;

	private GameLocalInfor() {
		prefs = new SharedPrefs(DRemberValue.BoxContext, "game_local_infor");
	}

	public static synchronized GameLocalInfor getInstance() {
		if (instance == null) {
			instance = new GameLocalInfor();
		}
		return instance;
	}

	public String GetGameInfor(String key) {
		return prefs.getString(key, "0");
	}

	public void SetGameInfor(String key, String value) {
		prefs.putString(key, value);
		prefs.apply();
	}
}
