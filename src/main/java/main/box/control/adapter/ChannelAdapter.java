package main.box.control.adapter;

import android.content.Context;

import com.example.android.bitmapfun.util.ImageFetcher;

import mian.box.control.waterfull.XListView;

/**
 * The all-channels page's waterfall of games: the staggered game list under the name that page
 * uses, loading its covers through its own fetcher.
 */
public class ChannelAdapter extends BCStaggeredAdapter {

	public ChannelAdapter(Context context, XListView listView, boolean canClick, boolean isFade) {
		super(context, listView, new ImageFetcher(context, 0), canClick, isFade);
	}
}
