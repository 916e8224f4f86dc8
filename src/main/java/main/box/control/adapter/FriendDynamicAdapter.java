/*
 * Turns a list of friend activity items into list rows. getView fills a reused or inflated row
 * with the avatar (loaded through ImageLoad), the name, and the action text followed by its time.
 * It then gives the row a click listener that opens MainAlone on that user's page.
 */
package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.FriendItem;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The friends' dynamics list: each row is a user's avatar, name, and what they did when; a row
 * opens that user's page.
 */
public class FriendDynamicAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final List<FriendItem> items;
	private final FriendListener listener;

	public FriendDynamicAdapter(Context context, LayoutInflater inflater, List<FriendItem> items, FriendListener listener) {
		this.context = context;
		this.inflater = inflater;
		this.items = items;
		this.listener = listener;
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
		// A row view handed back by the list is reused; a new one is inflated only when there is
		// none.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.alone_item_game, parent, false);
		final FriendItem item = items.get(position);
		ImageLoad.getInstance().loadImage(context, 3, item.avatarUrl, (ImageView) row.findViewById(R.id.alone_item_icon), true);
		((TextView) row.findViewById(R.id.alone_item_name)).setText(item.name);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(item.text + "  " + item.time);
		// The listener is set on every bind so that a reused row opens the user it shows now.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A uid that is not a number only prints the stack trace, and the tap opens
				// nothing. Unlike FocusListAdapter, no gname extra is sent.
				try {
					context.startActivity(new Intent(context, MainAlone.class).putExtra("type", 28)
							.putExtra("uid", Integer.parseInt(item.uid)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		return row;
	}
}
