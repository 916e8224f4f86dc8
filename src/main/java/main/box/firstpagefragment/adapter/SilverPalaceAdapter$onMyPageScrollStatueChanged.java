/*
 * Drives a banner's dot indicator from its pager's scrolling. On each scroll callback it passes
 * the current page and the fractional offset between pages, so the indicator can follow a swipe as
 * it happens. The page-selected and state-change callbacks do nothing.
 */
package main.box.firstpagefragment.adapter;

import android.support.v4.view.ViewPager;

import main.box.control.BCPointView;

public class SilverPalaceAdapter$onMyPageScrollStatueChanged implements ViewPager.OnPageChangeListener{

    final SilverPalaceAdapter adapter;
    private BCPointView pointView;

    public SilverPalaceAdapter$onMyPageScrollStatueChanged(SilverPalaceAdapter adapter, BCPointView pointView){
        this.adapter = adapter;
        this.pointView = pointView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The page position is passed on unreduced. It can be many times the banner count, because
        // the adapter starts the pager at count * 100.
        if (this.pointView != null){
            this.pointView.setSelection(position);
            this.pointView.setValue(positionOffset);
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

}
