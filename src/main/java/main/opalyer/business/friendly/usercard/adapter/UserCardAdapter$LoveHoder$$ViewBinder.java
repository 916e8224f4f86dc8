/*
 * Binds the four views a love-card row needs: the card image, the voice container, the spinner
 * shown while audio plays, and the idle voice icon. Each id must exist in the inflated layout,
 * otherwise findRequiredView fails. The returned unbinder holds the holder until its single unbind
 * call, which nulls the same four fields.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserCardAdapter$LoveHoder$$ViewBinder<T extends UserCardAdapter.LoveHoder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // Each lookup reuses the local view variable and the cast decides the concrete widget
        // type, so a layout change to a different widget class surfaces here as a cast failure.
        view = finder.findRequiredView(source, R.id.usecard_img, "field 'mIvBadge'");
        target.mIvBadge = finder.castView(view, R.id.usecard_img, "field 'mIvBadge'");
        view = finder.findRequiredView(source, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
        target.llVoice = finder.castView(view, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
        view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
        target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends UserCardAdapter.LoveHoder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * The fields cleared here must match the ones assigned in bind; any new binding needs a
         * matching null here.
         */
        protected void unbind(T target) {
            target.mIvBadge = null;
            target.llVoice = null;
            target.progressBar = null;
            target.imgVoice = null;
        }
    }
}
