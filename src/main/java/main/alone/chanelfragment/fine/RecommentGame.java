/*
 * Pager adapter for a looping carousel of classify items. It reports Integer.MAX_VALUE pages, maps
 * each position onto items by modulo cycleCount, inflates a new item layout for every page, and
 * removes that view when the pager destroys the page.
 */
package main.alone.chanelfragment.fine;

import main.opalyer.R;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.box.data.ClassifyItem;
import main.box.root.image.ImageLoader;

public class RecommentGame extends PagerAdapter {

	/**
	 * Read at position % cycleCount, so it needs at least cycleCount entries.
	 */
	List<ClassifyItem> items;
	Context context;
	private LayoutInflater inflater;
	private int cycleCount;
	public boolean looping = false;

	public RecommentGame(Context context, int cycleCount, boolean looping,
			List<ClassifyItem> items) {
		this.context = context;
		this.cycleCount = cycleCount;
		this.looping = looping;
		this.items = items;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, as instantiateItem returns.
		return view == object;
	}

	@Override
	public int getCount() {
		// Gives a practically endless page range, so swiping can go on while the modulo in
		// instantiateItem wraps around.
		return Integer.MAX_VALUE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}



	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout view = null;
		// With cycleCount 0 a blank item is inflated, which avoids a modulo by zero.
		if (this.cycleCount == 0) {
			view = (LinearLayout) this.inflater.inflate(
					R.layout.item_fragment_game_classify, null);
			container.addView(view, 0);
		} else {
			// For example, position 7 with cycleCount 3 shows item 1.
			final int newpos = position % this.cycleCount;
			view = (LinearLayout) this.inflater.inflate(
					R.layout.item_fragment_game_classify, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.classify_item_image);

			ImageLoader.getInstance().displayImage(items.get(newpos).imageUrl, imageView);
			TextView nameView = (TextView) view
					.findViewById(R.id.classify_item_name);
			TextView tagView = (TextView) view
					.findViewById(R.id.classify_item_tag);
			// Hides the tag, sets the name and attaches a click listener that gets the wrapped
			// index rather than the raw pager position.
			if (items.get(newpos) != null && items.size() > 0) {
				tagView.setVisibility(View.GONE); // 不显示
				ImageLoader.getInstance().displayImage(items.get(newpos).imageUrl, imageView);
				nameView.setText(items.get(newpos).name);
				imageView.setOnClickListener(new ClassifyItemClickListener(this, newpos));
			}

			container.addView(view, 0);
		}

		return view;
	}
}
