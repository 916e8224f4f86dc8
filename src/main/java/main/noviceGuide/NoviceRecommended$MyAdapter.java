/*
 * Pager adapter that shows the owner's NewbiePage views as a fixed set of three pages, adding and
 * removing the same view objects from the container by position.
 */
package main.noviceGuide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class NoviceRecommended$MyAdapter extends PagerAdapter {

    final NoviceRecommended owner;

    public NoviceRecommended$MyAdapter(NoviceRecommended noviceRecommended) {
        owner = noviceRecommended;
    }

    @Override
    public int getCount() {
        // Fixed at three, so owner.pageViews must hold at least three entries or get(position)
        // throws.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as the key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(owner.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(owner.pageViews.get(position));
        return owner.pageViews.get(position);
    }
}
