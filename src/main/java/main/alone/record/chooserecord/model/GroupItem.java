package main.alone.record.chooserecord.model;

import org.json.JSONObject;

/**
 * A group dubbing of a game (get_game_group_list): which work and version it is, its name and
 * who made it, and whether the user has picked it.
 */
public class GroupItem {

	public String workId;
	public String workVer;
	public String workName;
	public String author;
	public boolean selected;

	public GroupItem(JSONObject json) {
		workId = json.optString("work_id");
		workVer = json.optString("work_ver");
		workName = json.optString("work_name");
		author = json.optString("author_uname");
	}
}
