/*
 * Binds the five views of a normal-card row: the card image, the voice container, the playing
 * spinner, the idle voice icon and the level image. Every id is required and each view is cast to
 * its field's type. The unbinder keeps the holder until unbind is called once, then nulls all five
 * fields in the same set.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserCardAdapter$NorMolHolder$$ViewBinder<T extends UserCardAdapter.NorMolHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // The card image id here differs from the love and special rows, while the three voice ids
        // are shared by all three card layouts.
        view = finder.findRequiredView(source, R.id.fragment_mycard_item_card_img, "field 'mIvBadge'");
        target.mIvBadge = finder.castView(view, R.id.fragment_mycard_item_card_img, "field 'mIvBadge'");
        view = finder.findRequiredView(source, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
        target.llVoice = finder.castView(view, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
        view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
        target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
        // The level image is bound only for this holder type; the adapter sets its picture from
        // the card's kindShowCard value.
        view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardlv_img, "field 'imgLV'");
        target.imgLV = finder.castView(view, R.id.fragment_mycard_item_cardlv_img, "field 'imgLV'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends UserCardAdapter.NorMolHolder> implements Unbinder {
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
         * The list of nulled fields must mirror the assignments in bind so that no view outlives
         * the unbind call.
         */
        protected void unbind(T target) {
            target.mIvBadge = null;
            target.llVoice = null;
            target.progressBar = null;
            target.imgVoice = null;
            target.imgLV = null;
        }
    }
}
