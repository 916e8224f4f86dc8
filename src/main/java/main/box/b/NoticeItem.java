package main.box.b;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

import org.json.JSONObject;

/**
 * One message of the old self page's message list (action get_list_notice), read through the
 * current message bean NoticesBean, which works out its text, colours and links: name is its kind,
 * content its text with colorSpans, params its game id, user id and link, kind its link type;
 * type and unreadFlag are "1" while it is unread.
 */
public class NoticeItem {
	public String id;
	public String type;
	public String unreadFlag;
	public String name;
	public String content;
	public String time;
	public String url;
	public int kind;
	public String[] params;
	public List<ColorSpanInfo> colorSpans = new ArrayList<ColorSpanInfo>();
	private final NoticesBean bean;

	public NoticeItem(JSONObject json) {
		bean = new Gson().fromJson(json.toString(), NoticesBean.class);
		bean.init();
		id = bean.id;
		type = String.valueOf(bean.status);
		unreadFlag = type;
		name = bean.typeName;
		content = bean.showString;
		time = bean.notifyTimeS;
		url = bean.hrefUrl;
		kind = bean.hrefType;
		params = bean.items;
		for (NoticesBean.FontColorPos pos : bean.poss) {
			colorSpans.add(new ColorSpanInfo(pos.start, pos.end, pos.color));
		}
	}

	/** A message leads somewhere when it names a game, a user or a link. */
	public boolean isClickable() {
		for (String param : params) {
			if (param != null && !param.equals("")) {
				return true;
			}
		}
		return false;
	}

	/** The labels of what a tap can open: the game, then the user. */
	public String[] getOptions() {
		return bean.getImtes();
	}
}
