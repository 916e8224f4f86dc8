/*
 * Feeds BDMyGame's fragments list to its ViewPager, one page per element in list order; owner must
 * be set before the pager asks for pages.
 */
package main.box;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 设置ViewPager适配器
 */
public class BDMyGame$MyViewPagerAdapter extends FragmentStatePagerAdapter {
    BDMyGame owner;

    @Override
    public Fragment getItem(int position) {
        return (Fragment) owner.fragments.get(position);
    }

    @Override
    public int getCount() {
    	return owner.fragments.size();
    }

    protected BDMyGame$MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
