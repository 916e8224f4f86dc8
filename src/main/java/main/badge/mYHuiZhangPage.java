/*
 * Loads the signed-in user's badges, keeps those the keep hook accepts, and lists each with its
 * name, detail text and small picture. init must run before show, because show's callback writes
 * to emptyText and the list needs the adapter. show sends one request and parses the answer in the
 * request's callback. It then posts to the main looper to replace the badges list and redraw. The
 * protected title, keep and detail hooks let a subclass change the heading, the filter and the
 * second line without touching the loading.
 */
package main.badge;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.opalyer.ResLoad.ImageLoad;
import main.tools.ActivityStack;

/**
 * "我的徽章" (MainAlone type 37): the signed-in user's badge list (get_friend_user_badge_list for
 * the user's own uid), showing the badges the user has received.
 */
public class mYHuiZhangPage extends RelativeLayout implements View.OnClickListener {

	protected MainAlone activity;
	private TextView emptyText;
	/**
	 * Shared with BadgeRows, which reads it on every redraw; only the runnable posted in show
	 * changes it.
	 */
	private final List<Badge> badges = new ArrayList<Badge>();
	private final BadgeRows adapter = new BadgeRows();
	/**
	 * Bound to the main looper, so list and view updates happen on the UI thread whatever thread
	 * finish is called on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public mYHuiZhangPage(Context context) {
		super(context);
	}

	public void init(LayoutInflater inflater, MainAlone activity) {
		this.activity = activity;
		// Inflated without attaching, then added with match-parent params so the page fills this
		// layout.
		View layout = inflater.inflate(R.layout.alone_badge_page, this, false);
		addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		((TextView) layout.findViewById(R.id.alone_badge_title)).setText(title());
		layout.findViewById(R.id.alone_badge_back).setOnClickListener(this);
		emptyText = (TextView) layout.findViewById(R.id.alone_badge_empty);
		((ListView) layout.findViewById(R.id.alone_badge_list)).setAdapter(adapter);
	}

	public void show() {
		String url = DWebConfig.apiBase + "?action=get_friend_user_badge_list&uid=" + DRemberValue.Login.uid
				+ "&token=" + DRemberValue.Login.token;
		new ApiRequest(url, "get_friend_user_badge_list") {
			@Override
			public void finish(Object result) {
				final List<Badge> loaded = parse((String) result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared first, so a failed load (loaded null) leaves an empty list
						// rather than the old badges.
						badges.clear();
						if (loaded != null) {
							badges.addAll(loaded);
						}
						adapter.notifyDataSetChanged();
						emptyText.setText(loaded == null ? "加载失败" : "暂时没有徽章哦");
						// The message shows only when nothing is listed. A failed load shows the
						// failure text; a successful load with no kept badges shows the no-badges
						// text.
						emptyText.setVisibility(badges.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
			}
		}.load();
	}

	protected String title() {
		return "我的徽章";
	}

	/** Which badges of the list the page shows: here those the user has received. */
	protected boolean keep(Badge badge) {
		return badge.receiveStatus == 1;
	}

	/** The text under a badge's name. */
	protected String detail(Badge badge) {
		// Example: gname "X" gives "X"; a null or empty gname falls back to description.
		return badge.gname != null && !badge.gname.equals("") ? badge.gname : badge.description;
	}

	/** The list's badges, or null when the request failed. */
	private List<Badge> parse(String result) {
		// Any exception, such as malformed JSON or a missing data array (getJSONArray throws),
		// gives null, the same as a status other than 1.
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("status") != 1) {
				return null;
			}
			List<Badge> list = new ArrayList<Badge>();
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// type is set to 0 here; org_encode_sub_array_key fills encodeKey and b_gindex
				// fills gindex.
				Badge badge = new Badge(o.optString("bid"), o.optString("b_type"), o.optString("is_show"),
						o.optString("description"), o.optString("receive_type"), o.optString("receive_stime"),
						o.optString("receive_etime"), o.optString("org_encode_sub_array_key"), o.optString("b_level"),
						o.optString("b_name"), o.optString("small_pic"), o.optString("big_pic"),
						o.optString("b_condition"), o.optString("condition_desc"), o.optInt("receive_status"),
						o.optInt("condition_value"), 0, o.optString("id"), o.optString("ctime"), o.optInt("b_gindex"),
						o.optString("gname"));
				if (keep(badge)) {
					list.add(badge);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alone_badge_back) {
			// Finishes the last activity in ActivityStack.activities, then removes that same last
			// entry.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}

	private class BadgeRows extends BaseAdapter {

		@Override
		public int getCount() {
			return badges.size();
		}

		@Override
		public Object getItem(int position) {
			return badges.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one and inflates alone_item_game only
			// otherwise.
			View row = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.alone_item_game, parent, false);
			Badge badge = badges.get(position);
			((TextView) row.findViewById(R.id.alone_item_name)).setText(badge.bName);
			((TextView) row.findViewById(R.id.alone_item_info)).setText(detail(badge));
			ImageLoad.getInstance().loadImage(getContext(), ImageLoad.BADGE_COVER, badge.smallPic,
					(ImageView) row.findViewById(R.id.alone_item_icon), false);
			return row;
		}
	}
}
