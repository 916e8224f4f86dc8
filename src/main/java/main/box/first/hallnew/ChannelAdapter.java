/*
 * Binds one ChannelData2 per row, reusing the recycled row view: it sets the channel's name and
 * colour, wires the more link, rebuilds the game strip from data.shown() and restores the strip's
 * offset. The offset lives on the ChannelData2 rather than on the view, so it survives recycling,
 * and the touch listener writes it back when a drag ends. Only the context, channel list and
 * refresh layout are kept from the constructor.
 */
package main.box.first.hallnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.b.ChannelData2;
import main.box.b.ChannelKind;
import main.box.b.GameItem2;
import main.box.first.fragment.BFirstHallNew;
import main.box.mainfragment.BFirstPageFragment;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The hall's channel rows: per channel its name in its colour, a link to the whole channel and a
 * sideways row of the games of the sort chosen for it (a tap opens the game). The row keeps the
 * sideways offset the channel was left at; dragging it does not start the page's pull-refresh.
 */
public class ChannelAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private final List<ChannelData2> channels;
	private final SwipeRefreshLayout refreshLayout;

	public ChannelAdapter(BFirstPageFragment firstPage, Context context, BFirstHallNew hall,
			List<ChannelKind> kinds, List<ChannelData2> channels, SwipeRefreshLayout refreshLayout) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.channels = channels;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.hall_channel_row, parent, false);
		}
		final ChannelData2 data = channels.get(position);
		TextView name = (TextView) view.findViewById(R.id.hall_channel_name);
		name.setText(data.kind.name);
		// A titleColor of 0 counts as unset and gives the fixed orange.
		name.setTextColor(data.kind.titleColor != 0 ? data.kind.titleColor : Color.parseColor("#FF9f39"));
		view.findViewById(R.id.hall_channel_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MainAlone.class);
				// Type 25 with the channel's tid (always sent as a string) and name opens the
				// whole channel; the game cells use type 0 with a gindex.
				intent.putExtra("type", 25);
				intent.putExtra("tname", data.kind.name);
				intent.putExtra("tid", String.valueOf(data.kind.tid));
				context.startActivity(intent);
			}
		});
		LinearLayout games = (LinearLayout) view.findViewById(R.id.hall_channel_games);
		// A recycled row still holds the previous channel's cells, so they are cleared before this
		// channel's are added.
		games.removeAllViews();
		for (GameItem2 game : data.shown()) {
			games.addView(gameView(game, games));
		}
		final HorizontalScrollView scroll = (HorizontalScrollView) view.findViewById(R.id.hall_channel_scroll);
		// Posted so the scroll runs after layout: a HorizontalScrollView clamps scrollTo to its
		// measured content, which a freshly bound row does not have yet.
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.scrollTo((int) data.scrollX, 0);
			}
		});
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the strip is dragged sideways the pull-refresh is off; release or cancel
				// turns it back on and saves the offset, which is stored as a float and cast back
				// to int on restore.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					refreshLayout.setEnabled(false);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					refreshLayout.setEnabled(true);
					data.scrollX = scroll.getScrollX();
				}
				// Returning false leaves the event to the scroll view, so the strip still scrolls.
				return false;
			}
		});
		return view;
	}

	private View gameView(final GameItem2 game, ViewGroup parent) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(MainActive.dpToPixels(4), 0, MainActive.dpToPixels(4), 0);
		ImageView cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cover.setImageResource(R.drawable.default_game);
		item.addView(cover, new LinearLayout.LayoutParams(MainActive.dpToPixels(100), MainActive.dpToPixels(56)));
		// A null or empty cover URL keeps the default picture.
		if (!TextUtils.isEmpty(game.coverUrl)) {
			ImageLoad.getInstance().loadImage(context, 1, game.coverUrl, cover, false);
		}
		TextView name = new TextView(context);
		name.setSingleLine();
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setTextSize(12f);
		name.setTextColor(Color.rgb(51, 51, 51));
		name.setText(game.name);
		item.addView(name, new LinearLayout.LayoutParams(MainActive.dpToPixels(100), ViewGroup.LayoutParams.WRAP_CONTENT));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", game.gindex);
				context.startActivity(intent);
			}
		});
		return item;
	}
}
