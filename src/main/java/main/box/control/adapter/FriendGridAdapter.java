/*
 * Shows the picked users as grid cells and follows one on tap. getView sizes each cell to
 * itemWidth and fills the avatar and the name, marked once the user is followed. A tap adds the
 * item to pending and then calls follow. follow sends the request off the main thread, and back on
 * the main thread it clears pending. It then either toasts the failure text or marks the item
 * followed, redraws and tells the listener.
 */
package main.box.control.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.FriendGroupItem;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

/**
 * The grid of users the editors pick to follow, one cell (avatar over name) a fifth of the screen
 * wide. Tapping a cell not yet followed follows that user, then tells the listener.
 */
public class FriendGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<FriendGroupItem> items;
	private final int itemWidth;
	private final FriendListener listener;
	/**
	 * Holds the items whose follow request is in flight, matched by identity rather than equals.
	 * When add returns false, a second tap sends no duplicate request.
	 */
	private final Set<FriendGroupItem> pending = Collections.newSetFromMap(new IdentityHashMap<FriendGroupItem, Boolean>());

	public FriendGridAdapter(Context context, List<FriendGroupItem> items, int itemWidth, FriendListener listener) {
		this.context = context;
		this.items = items;
		this.itemWidth = itemWidth;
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
		View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.alone_friend_cell, parent, false);
		// The layout params are set on every bind so that each cell, new or reused, is exactly
		// itemWidth wide.
		cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
		final FriendGroupItem item = items.get(position);
		ImageLoad.getInstance().loadImage(context, 3, item.avatarUrl, (ImageView) cell.findViewById(R.id.alone_cell_icon), true);
		((TextView) cell.findViewById(R.id.alone_cell_name)).setText(item.followed ? item.name + "(已关注)" : item.name);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!item.followed && pending.add(item)) follow(item);
			}
		});
		return cell;
	}

	private void follow(final FriendGroupItem item) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					JSONObject json = new JSONObject(OWeb.GetUrl(DWebConfig.newApiBase + "?action=create_follow&target_uid="
							+ item.uid + "&platform=2&token=" + DRemberValue.Login.token));
					// A null result means success (status 1). Otherwise the server's msg becomes
					// the toast, or 关注失败 when msg is absent; for example, {"status":0} gives 关注失败.
					return json.optInt("status") == 1 ? null : json.optString("msg", "关注失败");
				} catch (Exception e) {
					e.printStackTrace();
					return "网络异常";
				}
			}

			@Override
			protected void onPostExecute(String fail) {
				// Removing the item first lets a failed item be tapped again. pending is touched
				// only on the main thread, in onClick and onPostExecute, so it needs no locking.
				pending.remove(item);
				if (fail != null) {
					ToastUtil.showToast(context, fail);
					return;
				}
				item.followed = true;
				notifyDataSetChanged();
				listener.onGridItemClick();
			}
		}.execute();
	}
}
