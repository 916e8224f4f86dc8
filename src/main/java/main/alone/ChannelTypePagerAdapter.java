/*
 * Serves the channel page's tab fragments to a ViewPager by reading the page's fragments list each
 * time, so the tabs follow whatever that list holds.
 */
package main.alone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The channel page's two tabs: all games and the fine selection.
 */
class ChannelTypePagerAdapter extends FragmentPagerAdapter {

	private final AChannelType page;

	ChannelTypePagerAdapter(AChannelType page, FragmentManager manager) {
		super(manager);
		this.page = page;
	}

	@Override
	public Fragment getItem(int position) {
		return page.fragments.get(position);
	}

	@Override
	public int getCount() {
		return page.fragments.size();
	}
}
