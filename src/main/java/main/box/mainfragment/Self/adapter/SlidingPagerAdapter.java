/*
 * Pages a fixed array of ScrollTabHolderFragment instances supplied by the caller, with titles
 * taken from a parallel array that setTitle can change. Each getItem call records the fragment in
 * a position-keyed holder map and, if a scrolling listener is set by then, attaches it to the
 * fragment. Because FragmentPagerAdapter calls getItem only for pages it has not created yet,
 * setTabHolderScrollingListener has to come before those pages are created to reach them.
 */
package main.box.mainfragment.Self.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import main.box.control.refreashtabview.fragment.ScrollTabHolder;
import main.box.control.refreashtabview.fragment.ScrollTabHolderFragment;

public class SlidingPagerAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
	private ScrollTabHolder mListener;
	private ScrollTabHolderFragment[] fragments ;
	public String[] tabTitle;
	public SlidingPagerAdapter(FragmentManager fm,Context context,String[] tabTitle  , ScrollTabHolderFragment[] fragments) {
		super(fm);
		mContext = context;
		this.tabTitle = tabTitle ;
		this.fragments = fragments ;
		mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();

	}

	public void setTabHolderScrollingListener(ScrollTabHolder listener) {
		mListener = listener;
	}
	
	@Override
	public ScrollTabHolderFragment getItem(int position) {
		// Positions past the array give null rather than throwing; a negative position still
		// throws.
		if(position>=fragments.length){
			return null ;
		}
		ScrollTabHolderFragment fragment = fragments[position] ;
		mScrollTabHolders.put(position, fragment);
		if (mListener != null && fragment!=null) {
			fragment.setScrollTabHolder(mListener);
		}
		return fragment;
	}

	
	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitle[position];
	}
	
	/**
	 * Only the array changes and nothing is notified, so a tab strip sees the new title only when
	 * it next calls getPageTitle.
	 */
	public void setTitle(int pos , String title){
		if(pos<0 || pos>= tabTitle.length){
			return ;
		}
		tabTitle[pos] = title ;
	}
}
