/*
 * Cells are built in code: a vertical box with a square avatar itemSize wide over a one-line name.
 * Recycled cells find their views by child index, so the order of addView calls matters. Each bind
 * sets a click that opens the bound user's page.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.GridItemInfo;
import main.opalyer.ResLoad.ImageLoad;

/**
 * Cells, itemSize pixels wide, of the users an editor follows: avatar over name; a cell opens
 * that user's page (MainAlone type 28).
 */
public class FocusGridAdapter extends BaseAdapter {

	private final MainAlone activity;
	private final List<GridItemInfo> users;
	private final int itemSize;

	public FocusGridAdapter(MainAlone activity, List<GridItemInfo> users, int itemSize) {
		this.activity = activity;
		this.users = users;
		this.itemSize = itemSize;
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
		LinearLayout cell;
		ImageView avatar;
		TextView name;
		if (convertView == null) {
			cell = new LinearLayout(activity);
			cell.setOrientation(LinearLayout.VERTICAL);
			// AbsListView.LayoutParams because the grid is the cell's parent.
			cell.setLayoutParams(new AbsListView.LayoutParams(itemSize, AbsListView.LayoutParams.WRAP_CONTENT));
			avatar = new ImageView(activity);
			cell.addView(avatar, new LinearLayout.LayoutParams(itemSize, itemSize));
			name = new TextView(activity);
			name.setSingleLine(true);
			cell.addView(name);
		} else {
			cell = (LinearLayout) convertView;
			// Index 0 is the avatar and index 1 the name, matching the order in which they were
			// added.
			avatar = (ImageView) cell.getChildAt(0);
			name = (TextView) cell.getChildAt(1);
		}
		final GridItemInfo user = users.get(position);
		name.setText(user.name);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.USER_HEAD_COVER, user.avatarUrl, avatar, false);
		// A new listener is set on each bind and captures this position's user, so a recycled cell
		// opens the user it now shows.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainAlone.class);
				intent.putExtra("type", 28);
				// uid is held as a string and parsed when clicked. A non-numeric uid makes
				// parseInt throw NumberFormatException.
				intent.putExtra("uid", Integer.parseInt(user.uid));
				intent.putExtra("gname", user.name);
				activity.startActivity(intent);
			}
		});
		return cell;
	}
}
