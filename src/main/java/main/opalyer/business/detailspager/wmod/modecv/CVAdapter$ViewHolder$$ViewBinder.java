/*
 * Attaches the two TextViews of a CVAdapter.ViewHolder row to its fields and later detaches them.
 * bind looks up each required view by id, casts it to TextView and returns an Unbinder that holds
 * the target. unbind nulls both fields and then the target.
 */
package main.opalyer.business.detailspager.wmod.modecv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CVAdapter$ViewHolder$$ViewBinder<T extends CVAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field name is used only in the error raised when the id is missing from the
        // row layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.textView_roleName, "field 'textViewRoleName'");
        target.textViewRoleName = (TextView) finder.castView(view, R.id.textView_roleName, "field 'textViewRoleName'");
        view = finder.findRequiredView(source, R.id.textView_authorName, "field 'textViewAuthorName'");
        target.textViewAuthorName = (TextView) finder.castView(view, R.id.textView_authorName, "field 'textViewAuthorName'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends CVAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.textViewRoleName = null;
            target.textViewAuthorName = null;
        }
    }
}
