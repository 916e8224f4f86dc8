package main.box;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the five tab pages of MainActive from its fragments list, which must be filled before
 * this adapter is set.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
	final MainActive activity;

	public MainPagerAdapter(MainActive activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
