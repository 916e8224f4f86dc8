/*
 * Grows a view into place from a reduced scale to full size by returning two animators that scale
 * its width and height from the same factor up to 1.
 */
package main.opalyer.business.gamedetail.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从小至大放大的效果
 */

public class ScaleInAnimator implements com.chad.library.adapter.base.animation.BaseAnimation {
    private static final float DEFAULT_SCALE = .5f;

    private final float scale;

    public ScaleInAnimator() {
        this(DEFAULT_SCALE);
    }

    public ScaleInAnimator(float scale) {
        this.scale = scale;
    }

    @Override
    public Animator[] getAnimators(View view) {
        // With the default 0.5, the view starts at half size on both axes and ends at normal size.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", scale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1f)
        };
    }
}
