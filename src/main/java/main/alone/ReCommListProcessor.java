package main.alone;

import org.json.JSONArray;

import java.util.List;

import main.box.data.AtCommentInfo;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * Off the main thread: marks the page's unread @-comments as read (mark_at_read), then hands
 * the page to the load handler to show.
 */
class ReCommListProcessor implements Runnable {

	private final ASelfNewReComm page;
	private final List<AtCommentInfo> list;

	ReCommListProcessor(ASelfNewReComm page, List<AtCommentInfo> list) {
		this.page = page;
		this.list = list;
	}

	@Override
	public void run() {
		JSONArray unread = new JSONArray();
		for (AtCommentInfo info : list) {
			if (!info.read) {
				unread.put(info.atId);
			}
		}
		if (unread.length() > 0) {
			OWeb.GetUrl(DWebConfig.apiBase + "?action=mark_at_read&at_ids=" + unread + "&token="
					+ DRemberValue.Login.token);
		}
		page.loadHandler.sendMessage(page.loadHandler.obtainMessage(0, list));
	}
}
