package main.box.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.FocusInfo;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The users the user follows: avatar, name and signature; a tap opens the user's page.
 */
public class FocusListAdapter extends BaseAdapter {
	private final MainAlone activity;
	private final LayoutInflater inflater;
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.box_control_row, parent, false);
		}
		final FocusInfo user = users.get(position);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.USER_HEAD_COVER, user.avatarUrl,
				(ImageView) view.findViewById(R.id.row_image), false);
		((TextView) view.findViewById(R.id.row_title)).setText(user.name);
		((TextView) view.findViewById(R.id.row_text)).setText(user.signature);
		view.setOnClickListener(new UserPageClick(activity, user.uid, user.name));
		return view;
	}
}
