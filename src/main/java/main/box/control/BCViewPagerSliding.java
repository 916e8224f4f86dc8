package main.box.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager under a shared header that scrolls away with its pages' lists (the sliding-tab
 * pages). It pages as a ViewPager does; setSroll keeps how far the header has moved up.
 */
public class BCViewPagerSliding extends ViewPager {
	int headerScroll;

	public BCViewPagerSliding(Context context) {
		super(context);
	}

	public BCViewPagerSliding(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSroll(int scroll) {
		headerScroll = scroll;
	}
}
