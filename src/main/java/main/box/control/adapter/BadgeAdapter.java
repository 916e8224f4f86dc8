/*
 * All five lists belong to the caller and are read on each call. rows() joins them in a fixed
 * order, so a position maps to a badge by adding up the list sizes. Each row uses the shared
 * game-row layout.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.badge.Badge;
import main.opalyer.ResLoad.ImageLoad;

/**
 * A user's badge tab: the achievement rows (each with its own picture), then the held system
 * badges, the held game badges, the official ones and those not yet received. The lists are read
 * at each redraw, so filling them and notifying shows them.
 */
public class BadgeAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<Badge> system, game, notReceived, official, achievements;

	public BadgeAdapter(Activity activity, List<Badge> system, List<Badge> game, List<Badge> notReceived,
			List<Badge> official, List<Badge> achievements) {
		this.activity = activity;
		this.system = system;
		this.game = game;
		this.notReceived = notReceived;
		this.official = official;
		this.achievements = achievements;
	}

	private List<Badge> rows() {
		// This order sets the positions. For example, with 2 achievements and 3 system badges,
		// position 2 is the first system badge. A new list is built on every call, so each getItem
		// and getView copies all five lists.
		List<Badge> rows = new ArrayList<Badge>(achievements);
		rows.addAll(system);
		rows.addAll(game);
		rows.addAll(official);
		rows.addAll(notReceived);
		return rows;
	}

	@Override
	public int getCount() {
		// Sums the same five lists that rows() joins, so positions stay within range.
		return achievements.size() + system.size() + game.size() + official.size() + notReceived.size();
	}

	@Override
	public Object getItem(int position) {
		return rows().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.alone_item_game, parent, false);
		Badge badge = rows().get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.alone_item_icon);
		((TextView) row.findViewById(R.id.alone_item_name)).setText(badge.bName);
		// A badge with a drawable resource shows it and clears the info line. Any other badge has
		// its picture loaded from smallPic.
		if (badge.iconRes != 0) {
			icon.setImageResource(badge.iconRes);
			((TextView) row.findViewById(R.id.alone_item_info)).setText("");
		} else {
			// A receiveStatus of 1 shows the description. Anything else shows "未获得 · " followed by
			// the condition.
			ImageLoad.getInstance().loadImage(activity, ImageLoad.BADGE_COVER, badge.smallPic, icon, false);
			((TextView) row.findViewById(R.id.alone_item_info)).setText(
					badge.receiveStatus == 1 ? badge.description : "未获得 · " + badge.conditionDesc);
		}
		return row;
	}
}
