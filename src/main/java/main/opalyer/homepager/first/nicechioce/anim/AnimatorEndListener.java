package main.opalyer.homepager.first.nicechioce.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that passes only the end of an animation on to its callback.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {

    private AnimatorEndCallback callback;

    public AnimatorEndListener(AnimatorEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    public interface AnimatorEndCallback {
        void onAnimationEnd();
    }
}
