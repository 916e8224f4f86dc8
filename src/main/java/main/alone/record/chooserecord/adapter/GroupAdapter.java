/*
 * Shows GroupItem rows plus one trailing status row, all built from the same item layout. Tapping
 * a dubbing row makes it the only selected item, redraws every row so the check mark moves, then
 * hands the item to the OnFinish listener. changeLastStatus switches the status row's text.
 */
package main.alone.record.chooserecord.adapter;

import main.opalyer.R;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import main.alone.record.chooserecord.RecordChooseLayout;
import main.alone.record.chooserecord.model.GroupItem;

/**
 * The group dubbings, one row each with a last row that tells the list's state (0 all shown,
 * 1 loading, 2 more to load). Tapping a row picks it alone and tells the listener.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnFinish {
		void onChoose(GroupItem item);
	}

	private static final String[] LAST = { "没有更多配音了", "加载中...", "上拉加载更多" };
	private final Activity activity;
	private final List<GroupItem> items;
	private OnFinish onFinish;
	/**
	 * Shown after each row's author; empty until setGver is called.
	 */
	private String gameVer = "";
	/**
	 * Must stay 0, 1 or 2, since it indexes LAST when the status row binds.
	 */
	private int lastStatus;

	public GroupAdapter(Activity activity, List<GroupItem> items, RecordChooseLayout layout) {
		this.activity = activity;
		this.items = items;
	}

	public void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	/** The game version the dubbings are for. */
	public void setGver(String gameVer) {
		this.gameVer = gameVer;
	}

	public void changeLastStatus(int status) {
		lastStatus = status;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// One extra row for the status text, so an empty list still shows one row.
		return items.size() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.alone_item_game, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView name = (TextView) holder.itemView.findViewById(R.id.alone_item_name);
		TextView info = (TextView) holder.itemView.findViewById(R.id.alone_item_info);
		// This is the status row. Its click listener is cleared because holders are recycled and
		// would otherwise keep a dubbing row's listener.
		if (position == items.size()) {
			name.setText(LAST[lastStatus]);
			info.setText("");
			holder.itemView.setOnClickListener(null);
			return;
		}
		final GroupItem item = items.get(position);
		name.setText((item.selected ? "✓ " : "") + item.workName);
		info.setText(item.author + "  版本 " + gameVer);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (GroupItem other : items) {
					// Compares references, so exactly the tapped item ends up selected.
					other.selected = other == item;
				}
				notifyDataSetChanged();
				if (onFinish != null) {
					onFinish.onChoose(item);
				}
			}
		});
	}
}
