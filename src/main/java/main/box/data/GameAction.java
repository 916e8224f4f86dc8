package main.box.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.badge.Badge;

/**
 * A game on a user page's played or made list, with what the user did in it and the game's
 * badges the user holds, both filled in by their own requests.
 */
public class GameAction {

	public int gindex;
	public String gname;
	public String iconUrl;
	public String actionText = "";
	public final List<Badge> badges = new ArrayList<Badge>();

	public GameAction(JSONObject json) {
		gindex = json.optInt("gindex");
		gname = json.optString("gname");
		iconUrl = json.optString("real_thumb");
	}
}
