/*
 * Binds the follow list: one row per followed user, plus a last footer row that shows whether more
 * remain and, when it is bound, asks the presenter for the next page. The adapter holds the page
 * number and server total it was given; later pages are expected to grow items and call setCount.
 * Row taps on the follow label go to the presenter with the row's position. Without a login, the
 * position goes to the fragment and the login opens with request code 5202.
 */
package main.alone.aselffocuslist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.alone.aselffocuslist.model.FocusItem;
import main.alone.aselffocuslist.model.FocusStatus;
import main.alone.aselffocuson.mvp.FocusOnFragment;
import main.alone.aselffocuson.mvp.FocusPresenter;
import main.box.data.DRemberValue;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The follow list's rows (avatar, name, a followed switch) and a footer that loads the next page
 * while rows remain. Unfollowing needs a login: without one the row waits and the login opens.
 */
public class FocusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int ROW = 1, FOOTER = 2;

	private final Context context;
	private final List<FocusItem> items;
	private final FocusPresenter presenter;
	private final FocusOnFragment fragment;
	/**
	 * Number of the last page asked for; it goes up by one before each request.
	 */
	private int page;
	private int count;
	/**
	 * List length at which the next page was last asked for; -1 means no page has been asked for
	 * yet.
	 */
	private int requestedAt = -1;

	public FocusListAdapter(Context context, List<FocusItem> items, FocusPresenter presenter, int page, int count,
			FocusOnFragment fragment) {
		this.context = context;
		this.items = items;
		this.presenter = presenter;
		this.page = page;
		this.count = count;
		this.fragment = fragment;
	}

	/** The list's total on the server, which decides whether the footer asks for more. */
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getItemCount() {
		// One more than the rows, for the footer, so an empty list still shows it.
		return items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == items.size() ? FOOTER : ROW;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == FOOTER ? R.layout.recyclerview_loading_view : R.layout.item_focus_on;
		// ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		View view = holder.itemView;
		if (getItemViewType(position) == FOOTER) {
			// With 20 rows and a total of 45, the footer spins and page+1 is asked for. Binding it
			// again at 20 rows asks for nothing. At 40 rows it asks once more, and at 45 it shows
			// no-more.
			boolean more = items.size() < count;
			view.findViewById(R.id.loading_progress).setVisibility(more ? View.VISIBLE : View.GONE);
			((TextView) view.findViewById(R.id.loading_text)).setText(more ? R.string.loading : R.string.no_more_load);
			if (more && requestedAt != items.size()) {
				// The next page is asked for once per list length.
				requestedAt = items.size();
				presenter.ongetFocusonData(++page);
			}
			return;
		}
		final FocusItem item = items.get(position);
		ImageLoad.getInstance().loadImage(context, 3, item.avatar, (ImageView) view.findViewById(R.id.focus_on_face_iv), true);
		((TextView) view.findViewById(R.id.focus_on_name_tv)).setText(item.name);
		TextView follow = (TextView) view.findViewById(R.id.focus_on_follow_tv);
		follow.setText(R.string.my_follow_already_follow);
		follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DRemberValue.isLogin) {
					presenter.changeFocus(new FocusStatus(false), item.userId, position);
				} else {
					// The row's position is kept on the fragment so it can be read when the login
					// result for 5202 comes back.
					fragment.pendingPosition = position;
					fragment.startActivityForResult(new Intent(context, MainAlone.class).putExtra("type", 1), 5202);
				}
			}
		});
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUser(context, item.userId);
			}
		};
		view.findViewById(R.id.focus_on_face_iv).setOnClickListener(open);
		view.findViewById(R.id.focus_on_name_tv).setOnClickListener(open);
	}

	/** Opens the user's page in the old router. */
	static void openUser(Context context, String userId) {
		try {
			// A user id that is not a number prints the error and opens nothing.
			context.startActivity(new Intent(context, MainAlone.class).putExtra("type", 28)
					.putExtra("uid", Integer.parseInt(userId)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
