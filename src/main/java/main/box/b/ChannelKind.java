package main.box.b;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A channel of the hall (action get_user_custom_tag_list): its tag id, name and title colour, and
 * whether the user chose it (custom) or it is one of the others.
 */
public class ChannelKind {
	public int tid;
	public String name;
	public int titleColor;
	public boolean custom;

	public ChannelKind(JSONObject json) {
		tid = json.optInt("tid");
		name = json.optString("tname");
		try {
			titleColor = Color.parseColor(json.optString("color"));
		} catch (Exception e) {
			titleColor = 0;
		}
	}
}
