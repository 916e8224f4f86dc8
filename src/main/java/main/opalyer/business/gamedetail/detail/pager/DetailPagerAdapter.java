/*
 * Supplies a fixed list of fragments to a ViewPager and builds the tab titles, adding a bracketed
 * count to the tabs after the first when exactly two counts are given.
 */
package main.opalyer.business.gamedetail.detail.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DetailPagerAdapter extends  FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;
    private List<Integer> counts;

    public void setCounts(List<Integer>  counts){
        this.counts=counts;
        notifyDataSetChanged();
    }

    public DetailPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments,List<Integer> commentCount) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
        this.counts=commentCount;
    }
    @Override
    public Fragment getItem(int gindex) {
        // Returns null for an index past the end of the list rather than throwing.
        if(gindex>=fragments.size()){
            return null;
        }
        return fragments.get(gindex);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(counts==null||counts.size()!=2){
            if(position < titles.length) {
                return titles[position];
            }else {
                return "";
            }
        }else {
            // With exactly two counts, tab 1 shows counts[0] and tab 2 shows counts[1], so title
            // "A" with count 5 becomes "A(5)"; tab 0 shows its plain title.
            return position==0?titles[position]:(titles[position]+"("+String.valueOf(counts.get(position-1))+")");
        }
    }
}
