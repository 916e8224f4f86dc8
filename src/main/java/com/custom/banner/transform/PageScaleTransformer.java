/*
 * Shrinks each ViewPager page vertically as it moves off centre, never going below 90% height.
 */
package com.custom.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageScaleTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position)
    {
        if (position < -1)
        {
            page.setScaleY(MIN_SCALE);
        }
        else if (position <= 1)
        {
            // Example: position -0.05 gives scale 0.95, and past ±0.1 the 0.9 floor applies.
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
        }
        else
        {
            page.setScaleY(MIN_SCALE);
        }
    }

}
