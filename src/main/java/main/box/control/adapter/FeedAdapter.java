/*
 * Rows are built over the caller's feed list in the shared game-row layout. The name line is the
 * user's nickname followed by the feed text, with no prefix when user is null. The icon is loaded
 * as a game cover from iconUrl.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.box.data.FeedItem;
import main.box.data.UserInfo;
import main.opalyer.ResLoad.ImageLoad;

/**
 * Rows of a user's activity: what the user did, to which game, and when.
 */
public class FeedAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<FeedItem> feeds;
	private final UserInfo user;

	public FeedAdapter(Activity activity, List<FeedItem> feeds, UserInfo user) {
		this.activity = activity;
		this.feeds = feeds;
		this.user = user;
	}

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. The cover load runs on every bind, so a reused row is asked
		// for its new feed's icon.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.alone_item_game, parent, false);
		FeedItem feed = feeds.get(position);
		((TextView) row.findViewById(R.id.alone_item_name)).setText((user != null ? user.nickname : "") + feed.content);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(feed.gname + "  " + feed.time);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER, feed.iconUrl,
				(ImageView) row.findViewById(R.id.alone_item_icon), false);
		return row;
	}
}
