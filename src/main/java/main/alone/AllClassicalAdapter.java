/*
 * Serves the classic games page's level fragments to a ViewPager by reading the page's fragments
 * list on every call, so the pages' order and count always follow that list.
 */
package main.alone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The classic games page's pager: one level's fragment per page.
 */
class AllClassicalAdapter extends FragmentPagerAdapter {

	private final AClassicalGame page;

	AllClassicalAdapter(AClassicalGame page, FragmentManager manager) {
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
