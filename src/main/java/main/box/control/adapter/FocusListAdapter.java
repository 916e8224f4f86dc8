/*
 * Turns a list of followed users into list rows and sends a tap to that user's page. getView fills
 * a reused or freshly inflated row from the FocusInfo at its position and asks ImageLoad to fill
 * the avatar. It then sets a click listener that starts MainAlone with the user's numeric id and
 * name.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.FocusInfo;
import main.opalyer.ResLoad.ImageLoad;

/**
 * Rows of the users the user follows: avatar, name and signature; a row opens that user's page
 * (MainAlone type 28).
 */
public class FocusListAdapter extends BaseAdapter {

	private final MainAlone activity;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept, so changes to it show once the list view is told to
	 * refresh.
	 */
	private final List<FocusInfo> users;

	public FocusListAdapter(MainAlone activity, LayoutInflater inflater, List<FocusInfo> users) {
		this.activity = activity;
		this.inflater = inflater;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.alone_item_game, parent, false);
		final FocusInfo user = users.get(position);
		((TextView) row.findViewById(R.id.alone_item_name)).setText(user.name);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(user.signature);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.USER_HEAD_COVER, user.avatarUrl,
				(ImageView) row.findViewById(R.id.alone_item_icon), false);
		// The listener is set on every bind because a reused row must open the user it shows now,
		// not the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainAlone.class);
				intent.putExtra("type", 28);
				// The uid is held as text and turned into an int only when the row is tapped.
				intent.putExtra("uid", Integer.parseInt(user.uid));
				intent.putExtra("gname", user.name);
				activity.startActivity(intent);
			}
		});
		return row;
	}
}
