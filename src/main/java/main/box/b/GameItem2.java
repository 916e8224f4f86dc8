/*
 * Reads one game JSON object into fields; missing keys give empty strings, or 0 for gindex.
 */
package main.box.b;

import org.json.JSONObject;

/**
 * A game in a hall channel row (actions get_nfrc_games_se and get_index_game_details_se).
 */
public class GameItem2 {
	public int gindex;
	public String name;
	public String author;
	public String coverUrl;
	public String flowers;
	public String playTimes;
	public boolean finished;

	public GameItem2(JSONObject json) {
		gindex = json.optInt("gindex");
		name = json.optString("gname");
		author = json.optString("author_uname");
		coverUrl = json.optString("real_thumb");
		// Counts stay strings and default to "0" when absent.
		flowers = json.optString("flower", "0");
		playTimes = json.optString("play_times", "0");
		String complete = json.optString("complete_flag", "0");
		// Example: "1" or "true" gives finished true; "0", "false" or a missing flag gives false.
		finished = complete.equals("1") || complete.equals("true");
	}
}
