package main.box.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.badge.Badge;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * A user page's badges in four sections (gold, silver, bronze, official), each under its heading
 * row (the heading badge's own picture, its name and how many the user holds); a badge row shows
 * its picture, name and how it is earned, dimmed while the user does not hold it.
 */
public class BadgeAdapter extends BaseAdapter {
	private final Context context;
	private final List<Badge> rows = new ArrayList<Badge>();
	private final List<Boolean> headings = new ArrayList<Boolean>();

	public BadgeAdapter(Context context, List<Badge> gold, List<Badge> silver, List<Badge> bronze,
			List<Badge> official, List<Badge> sections) {
		this.context = context;
		List<List<Badge>> lists = new ArrayList<List<Badge>>();
		lists.add(gold);
		lists.add(silver);
		lists.add(bronze);
		lists.add(official);
		for (int i = 0; i < sections.size() && i < lists.size(); i++) {
			rows.add(sections.get(i));
			headings.add(true);
			for (Badge badge : lists.get(i)) {
				rows.add(badge);
				headings.add(false);
			}
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.box_control_row, parent, false);
		}
		Badge badge = rows.get(position);
		ImageView image = (ImageView) view.findViewById(R.id.row_image);
		TextView title = (TextView) view.findViewById(R.id.row_title);
		TextView text = (TextView) view.findViewById(R.id.row_text);
		title.setText(badge.bName);
		if (headings.get(position)) {
			image.setImageResource(badge.iconRes);
			int held = 0;
			for (int i = position + 1; i < rows.size() && !headings.get(i); i++) {
				if (rows.get(i).receiveStatus == 1) {
					held++;
				}
			}
			text.setText("已获得 " + held);
			view.setBackgroundColor(Color.rgb(244, 244, 244));
			view.setAlpha(1f);
		} else {
			ImageLoad.getInstance().loadImage(context, ImageLoad.BADGE_COVER, badge.smallPic, image, false);
			text.setText(badge.conditionDesc);
			view.setBackgroundColor(Color.WHITE);
			view.setAlpha(badge.receiveStatus == 1 ? 1f : 0.5f);
		}
		return view;
	}
}
