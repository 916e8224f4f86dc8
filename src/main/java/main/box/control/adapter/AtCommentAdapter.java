/*
 * Rows are built over the caller's list, which is read on each call, so items added before
 * notifyDataSetChanged show up. Rows use the shared game-row layout with the icon hidden.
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

import main.box.data.AtCommentInfo;

/**
 * Rows of the comments that @ the user: who wrote what, on which game; unread ones are marked.
 */
public class AtCommentAdapter extends BaseAdapter {

	private final List<AtCommentInfo> items;
	private final Activity activity;

	public AtCommentAdapter(List<AtCommentInfo> items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. New ones are inflated against the parent for its layout params
		// but not attached to it.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.alone_item_game, parent, false);
		// An unread comment reads, for example, "[新] name：content". A read one drops the prefix.
		AtCommentInfo info = items.get(position);
		((TextView) row.findViewById(R.id.alone_item_name)).setText((info.read ? "" : "[新] ") + info.userName + "：" + info.content);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(info.gameName + "  " + info.time);
		((ImageView) row.findViewById(R.id.alone_item_icon)).setVisibility(View.GONE);
		return row;
	}
}
