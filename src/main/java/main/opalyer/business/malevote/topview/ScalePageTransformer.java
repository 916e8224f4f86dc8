/*
 * Scales ViewPager pages so the centred page is 1.2 times its normal size, shrinking linearly back
 * to normal size one page away, and nudges side pages a couple of pixels toward the centre.
 */
package main.opalyer.business.malevote.topview;

import android.support.v4.view.ViewPager;
import android.view.View;

class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { //[-Infinity,-1)
            //页面滑出屏幕范围，设置为最小缩放
            page.setScaleX(1);
            page.setScaleY(1);

        } else if (position <= 1) { // [-1,1]
            // At position 0.5, scale = 1 + 0.5 * 0.2 = 1.1 and translationX = -2.2.
            float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            if (position > 0) { //右切
                page.setTranslationX(-scale * 2);
            } else if (position < 0) { //左切
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);

        } else { // (1,+Infinity]
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
