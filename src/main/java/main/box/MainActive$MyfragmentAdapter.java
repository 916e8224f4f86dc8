/*
 * Feeds the welcome-guide ViewPager its pages straight from the activity's welcomePagers list, so
 * that list must be filled before this adapter is set.
 */
package main.box;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MainActive$MyfragmentAdapter extends FragmentStatePagerAdapter {
	final MainActive activity;

	public MainActive$MyfragmentAdapter(MainActive activity,FragmentManager fm) {
		super(fm);
		this.activity=activity;
	}

	@Override
	public Fragment getItem(int position) {

		return activity.welcomePagers.get(position);
	}

	@Override
	public int getCount() {
		return activity.welcomePagers.size();
	}

}
