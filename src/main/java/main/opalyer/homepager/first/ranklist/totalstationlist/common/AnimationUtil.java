/*
 * Builds short view animations for the rank list: vertical slides between an offset and the
 * resting position, and quick alpha fades. Each factory creates a new AnimationSet, puts one child
 * animation in it and turns fill-after on, so the view keeps the last frame after the animation
 * ends. Every call returns a new instance, which the caller starts on a view.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    public static final int SLIDE_DURATION = 300;
    public static final int FADE_DURATION = 300;

    /**
     * 从纵向偏移位置滑回原位
     */
    public static Animation createSlideInFromOffset(Context context, int offset) {
        // The slide runs from (0, offset) to (0, 0). A positive offset starts the view below its
        // place and a negative one above. The decelerate interpolator slows the motion as the view
        // settles.
        AnimationSet anim = new AnimationSet(context, null);
        anim.setFillAfter(true);
        TranslateAnimation openHeader = new TranslateAnimation(0, 0, offset, 0);
        openHeader.setDuration(SLIDE_DURATION);
        openHeader.setInterpolator(new DecelerateInterpolator());
        anim.addAnimation(openHeader);

        return anim;
    }

    /**
     * 从原位滑到纵向偏移位置
     */
    public static Animation createSlideOutToOffset(Context context, int offset) {
        AnimationSet anim = new AnimationSet(context, null);
        anim.setFillAfter(true);
        // This is the reverse of the slide-in. Because fill-after is set, the view stays offset
        // pixels away after the animation ends.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, offset);
        animation.setDuration(SLIDE_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        anim.addAnimation(animation);

        return anim;
    }

    public static Animation createFadeIn(Context context) {
        AnimationSet anim = new AnimationSet(context, null);
        anim.setFillAfter(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // 300 / 10 gives a 30 ms fade, a tenth of the 300 ms slides.
        fadeIn.setDuration(FADE_DURATION/10);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        anim.addAnimation(fadeIn);
        return anim;
    }

    public static Animation createFadeOut(Context context) {
        AnimationSet anim = new AnimationSet(context, null);
        anim.setFillAfter(true);
        AlphaAnimation fadeIn = new AlphaAnimation(1, 0);
        fadeIn.setDuration(FADE_DURATION/10);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        anim.addAnimation(fadeIn);
        return anim;
    }

}
