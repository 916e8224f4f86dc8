package main.alone;

import org.json.JSONObject;

import main.box.data.ChannelInfo;
import main.box.root.ApiRequest;

/**
 * Fetches a channel's template (get_tag_tpl_type) into the page's channel info, then lets the
 * page's handler pick the page it shows. A failed request leaves the info null, which shows the
 * tabbed page.
 */
class ChannelTypeLoader extends ApiRequest {

	private final AChannelType page;

	ChannelTypeLoader(AChannelType page, String url, String cacheKey, String action) {
		super(url, action);
		this.page = page;
	}

	@Override
	public void finish(Object result) {
		try {
			JSONObject json = new JSONObject((String) result);
			if (json.optInt("status") == 1) {
				page.channelInfo = new ChannelInfo(json.getJSONObject("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.handler.sendEmptyMessage(0);
	}
}
