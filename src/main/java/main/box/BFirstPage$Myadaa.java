/*
 * Serves BFirstPage's fragments list to a ViewPager: the count is the list's size, and position n
 * returns element n. owner must be set before the pager queries it.
 */
package main.box;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class BFirstPage$Myadaa extends FragmentStatePagerAdapter {
    BFirstPage owner;

    @Override
    public int getCount() {
        return this.owner.fragments.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return (Fragment) this.owner.fragments.get(arg0);
    }

    protected BFirstPage$Myadaa(FragmentManager fm) {
        super(fm);
    }
}
