package main.box.control.refreashtabview.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tab strip of the sliding-tab pages: the served strip with the colour setters by resource and
 * a tab click event that gets the tab's index. The strip follows its pager by itself (setViewPager),
 * so the page events that the pages' owners also hand on change nothing more.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnCheckColorResource(int resId) {
		setTextUnCheckColor(getResources().getColor(resId));
	}

	public void setCheckedTextColorResource(int resId) {
		setTextColor(getResources().getColor(resId));
	}

	public void setOnClikEnent(final OnTabClikEnent event) {
		setOnTabClickEvent(new c_2() {
			@Override
			public void a(View view, int position) {
				event.onClik(position);
			}
		});
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}

	public interface OnTabClikEnent {
		void onClik(int index);
	}
}
