package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.MenuItem;
import main.box.mainfragment.BSelfInfoFragmetNew;
import main.opalyer.R;

/**
 * The self page's menu rows: icon and title; the messages row shows the unread notices, the
 * comments row the unread mentions, the badges row the user's badge count, and the WiFi row a
 * check that follows DRemberValue.inWifi. It reads the page's list and counter objects, which the
 * page changes in place.
 */
public class SelfInfoAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<MenuItem> items;
	private final BSelfInfoFragmetNew.CountN counts;

	public SelfInfoAdapter(Context context, List<MenuItem> items, BSelfInfoFragmetNew page,
			BSelfInfoFragmetNew.CountN counts) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.counts = counts;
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
		View row = convertView != null ? convertView : inflater.inflate(R.layout.box_self_menu_item, parent, false);
		MenuItem item = items.get(position);
		((ImageView) row.findViewById(R.id.self_menu_icon)).setImageResource(item.iconId);
		((TextView) row.findViewById(R.id.self_menu_title)).setText(item.title);
		int count = 0;
		if (item.title.equals("全部消息")) {
			count = counts.sysNotify;
		} else if (item.title.equals("我的评论")) {
			count = counts.atCount;
		} else if (item.title.equals("我的徽章") && DRemberValue.Login != null) {
			count = DRemberValue.Login.badgeCount;
		}
		TextView countView = (TextView) row.findViewById(R.id.self_menu_count);
		countView.setText(String.valueOf(count));
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		CheckBox check = (CheckBox) row.findViewById(R.id.self_menu_check);
		check.setVisibility(item.title.equals("仅在WiFi环境下加载") ? View.VISIBLE : View.GONE);
		check.setChecked(DRemberValue.inWifi);
		return row;
	}
}
