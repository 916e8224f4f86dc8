/*
 * Base adapter for a carousel ViewPager. Subclasses supply the real item count and build each
 * page. When loop is on and there is more than one item, the pager is told it has
 * Integer.MAX_VALUE pages, and every position is folded back onto a real index by modulo.
 */
package main.opalyer.cmscontrol.control.carousel;

import android.support.annotation.IntRange;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoopPagerAdapter<V extends ViewPager> extends PagerAdapter {

    public boolean loop;

    public LoopPagerAdapter(boolean loop){
        this.loop = loop;
    }
    @IntRange(from = 0L)
    public abstract int getRealCount();

    public abstract Object createItem(ViewGroup container, int position);

    @Override
    public final int getCount() {
        long count = getRealCount();
        //如果列表数量大于1，将count扩大至Integer.MAX_VALUE，实现无限轮播效果
       return (int) ((count > 1&&loop) ? Integer.MAX_VALUE:count);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // createItem must return the page View itself, because this check compares by identity and
        // destroyItem casts the object to View.
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // With 3 real items, position 7 creates item 1 (7 % 3).
        return createItem(container, position % getRealCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
