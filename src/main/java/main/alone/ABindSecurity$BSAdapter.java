/*
 * Feeds the ViewPager of ABindSecurity, reading each page and the count from that view's fragments
 * list on every call, so the list must be built before this adapter is set.
 */
package main.alone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ABindSecurity$BSAdapter extends FragmentStatePagerAdapter{

	final ABindSecurity security;

	public ABindSecurity$BSAdapter(ABindSecurity sec, FragmentManager arg0) {
		super(arg0);
		security = sec;
	}

	@Override
	public Fragment getItem(int arg0) {
		return security.fragments.get(arg0);
	}

	@Override
	public int getCount() {
		return security.fragments.size();
	}
	
}
