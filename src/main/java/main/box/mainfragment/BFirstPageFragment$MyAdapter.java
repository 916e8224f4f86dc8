/*
 * Backs the first-page ViewPager with the enclosing fragment's fragmentList. Page count and page
 * lookup both read that list live, so clearing it leaves the adapter reporting zero pages.
 */
package main.box.mainfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class BFirstPageFragment$MyAdapter extends FragmentStatePagerAdapter{
	final BFirstPageFragment fragment;


	public BFirstPageFragment$MyAdapter(BFirstPageFragment aFirstPageFragment,
			FragmentManager fm) {
		super(fm); 
		 fragment = aFirstPageFragment;
	}

	@Override
	public Fragment getItem(int arg0) { 
		return fragment.fragmentList.get(arg0);
	}

	@Override
	public int getCount() { 
		return fragment.fragmentList.size();
	}
	
	
}
