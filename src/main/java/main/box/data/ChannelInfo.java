package main.box.data;

import org.json.JSONObject;

/**
 * A channel's template (get_tag_tpl_type): which page the channel gets (tpl_id 2 is the
 * single-list page), and how far the page's tab strip is scrolled.
 */
public class ChannelInfo {

	public int tplId;
	public float scrollX;

	public ChannelInfo(JSONObject json) {
		tplId = json.optInt("tpl_id");
	}
}
