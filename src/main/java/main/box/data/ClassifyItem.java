package main.box.data;

import org.json.JSONObject;

/**
 * A child category on a category page: its id, name and picture.
 */
public class ClassifyItem {

	public String tid;
	public String name;
	public String imageUrl;

	public ClassifyItem(JSONObject json) {
		tid = json.optString("tid");
		name = json.optString("name");
		imageUrl = json.optString("image");
	}
}
