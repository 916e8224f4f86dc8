package main.box.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.GridItemInfo;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The grid of users to follow under the followed list: avatar and name in cells itemSize wide;
 * a tap opens the user's page.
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.box_control_cell, parent, false);
			view.setLayoutParams(new AbsListView.LayoutParams(itemSize, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		final GridItemInfo user = users.get(position);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.USER_HEAD_COVER, user.avatarUrl,
				(ImageView) view.findViewById(R.id.cell_image), false);
		((TextView) view.findViewById(R.id.cell_name)).setText(user.name);
		view.setOnClickListener(new UserPageClick(activity, user.uid, user.name));
		return view;
	}
}
