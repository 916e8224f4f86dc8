/*
 * Binds the links-section row holder to its widgets. bind finds four views by resource id in the
 * given source, casts each one to its widget type and stores it in the holder, then returns an
 * unbinder tied to that holder. The unbinder clears the same four fields and can be used only
 * once.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameRelatedAdapter$LinksHolder$$ViewBinder<T extends GameRelatedAdapter.LinksHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first but returned only after all four fields are set, so a
        // failed lookup leaves the caller without an unbinder.
        LinksHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView fails when the id is absent from source, so the row layout must contain
        // all four ids. The quoted field name only labels that failure message.
        target.txtContent = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_content, "field \'txtContent\'"), R.id.fragment_details_item_gamedetail_item_content, "field \'txtContent\'"));
        target.txtTitle = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field \'txtTitle\'"), R.id.fragment_details_item_gamedetail_item_title, "field \'txtTitle\'"));
        target.txtMore = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field \'txtMore\'"), R.id.fragment_details_item_gamedetail_item_more, "field \'txtMore\'"));
        target.llBack = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.fragment_details_back_ll, "field \'llBack\'"), R.id.fragment_details_back_ll, "field \'llBack\'"));
        return unbinder;
    }

    protected LinksHolderUnbinder<T> createUnbinder(T target) {
        return new LinksHolderUnbinder<>(target);
    }

    protected static class LinksHolderUnbinder<T extends GameRelatedAdapter.LinksHolder> implements Unbinder {
        private T target;

        protected LinksHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder has already run, so a second unbind throws instead
            // of touching a holder it no longer owns.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                this.target = null;
            }
        }

        /**
         * Clears exactly the four fields that bind set.
         */
        protected void unbindFields(T target) {
            target.txtContent = null;
            target.txtTitle = null;
            target.txtMore = null;
            target.llBack = null;
        }
    }
}
