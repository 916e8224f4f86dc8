/*
 * Wires the six views of a notice row holder to their layout ids, and later clears them. bind
 * looks up each required view under source, casts it to the field's type and stores it on the
 * target. It then returns an unbinder that holds the same target; unbind nulls every field once
 * and refuses a second call.
 */
package main.opalyer.business.mynews.systemmessages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class AllMsgAdapter$AllMsgVH$$ViewBinder<T extends AllMsgAdapter.AllMsgVH> implements ViewBinder<T> {
    /**
     * Each lookup is required, so a missing id fails here with the quoted field name in the
     * message rather than later as a null field.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        target.allMsgItemTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_msg_item_type_tv,
                "field 'allMsgItemTypeTv'"), R.id.all_msg_item_type_tv, "field 'allMsgItemTypeTv'");
        target.allMsgItemDetailTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.all_msg_item_detail_tv,
                "field 'allMsgItemDetailTv'"), R.id.all_msg_item_detail_tv, "field 'allMsgItemDetailTv'");
        target.allMsgItemTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_msg_item_time_tv,
                "field 'allMsgItemTimeTv'"), R.id.all_msg_item_time_tv, "field 'allMsgItemTimeTv'");
        target.allMsgItemSignTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_msg_item_sign,
                "field 'allMsgItemSignTv'"), R.id.all_msg_item_sign, "field 'allMsgItemSignTv'");
        target.allMsgItemSignImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.all_msg_item_sign_img,
                "field 'allMsgItemSignImg'"), R.id.all_msg_item_sign_img, "field 'allMsgItemSignImg'");
        target.allMsgItemLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_msg_item_ll,
                "field 'allMsgItemLl'"), R.id.all_msg_item_ll, "field 'allMsgItemLl'");
        return unbinder;
    }

    /**
     * Protected so a subclass can supply an unbinder that clears extra fields; bind calls it
     * before any view lookup.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends AllMsgAdapter.AllMsgVH> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the once-only guard cannot be bypassed; subclasses hook in through clearViews
         * instead.
         */
        @Override public final void unbind() {
            // A null target means unbind has already run.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearViews(target);

            // Dropping the reference both marks the unbinder as spent and stops it keeping the
            // holder reachable.
            target = null;
        }

        /**
         * Must null the same six fields bind sets; a field set in bind but not cleared here stays
         * referenced after unbind.
         */
        protected void clearViews(T target) {
            target.allMsgItemTypeTv = null;
            target.allMsgItemDetailTv = null;
            target.allMsgItemTimeTv = null;
            target.allMsgItemSignTv = null;
            target.allMsgItemSignImg = null;
            target.allMsgItemLl = null;
        }
    }
}
